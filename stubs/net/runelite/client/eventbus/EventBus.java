package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the client's event bus: register, unregister and post by the parameter type of
 * each @Subscribe method. An exception thrown in a subscriber is caught and printed.
 */
public class EventBus
{
	private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();

	public void register(Object subscriber)
	{
		List<Method> methods = new ArrayList<>();
		for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
				{
					method.setAccessible(true);
					methods.add(method);
				}
			}
		}
		subscribers.put(subscriber, methods);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public void post(Object event)
	{
		for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(subscribers.entrySet()))
		{
			for (Method method : entry.getValue())
			{
				// This also matches subtypes of the parameter type, while RuneLite's bus delivers
				// an event only to subscribers of its exact class, in priority order.
				if (method.getParameterTypes()[0].isInstance(event))
				{
					invoke(entry.getKey(), method, event);
				}
			}
		}
	}

	private static void invoke(Object subscriber, Method method, Object event)
	{
		try
		{
			method.invoke(subscriber, event);
		}
		catch (InvocationTargetException e)
		{
			e.getCause().printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
	}
}
