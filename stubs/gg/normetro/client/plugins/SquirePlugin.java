package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Module;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

/**
 * Stand-in for the framework's plug-in base. startUp() calls onStart(), creates each class of
 * tasks() through the injector and registers the plug-in and each @TaskDesc(register = true) task
 * on the event bus; each game tick runs the tasks by priority, higher first, and stops after a
 * blocking task whose run() returned true. shutDown() calls onStop() and unregisters them.
 */
public abstract class SquirePlugin implements Module
{
	@Inject
	private Injector injector;

	@Inject
	private EventBus bus;

	@Inject
	private Client client;

	private final List<Task> tasks = new ArrayList<>();
	private int skipTicks;

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();

	@Override
	public void configure(Binder binder)
	{
	}

	public List<Task> getTasks()
	{
		return tasks;
	}

	public void startUp()
	{
		onStart();
		for (Class<?> type : tasks())
		{
			tasks.add((Task) injector.getInstance(type));
		}
		tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
		bus.register(this);
		tasks.stream().filter(task -> desc(task).register()).forEach(bus::register);
	}

	public void shutDown()
	{
		onStop();
		bus.unregister(this);
		tasks.forEach(bus::unregister);
		tasks.clear();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		collectSleeps();
		if (skipTicks > 0)
		{
			skipTicks--;
			return;
		}
		for (Task task : tasks)
		{
			client.currentTask = desc(task).name();
			if (runSafely(task) && desc(task).blocking())
			{
				break;
			}
		}
		client.currentTask = "-";
		collectSleeps();
	}

	private static boolean runSafely(Task task)
	{
		try
		{
			return task.run();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	private void collectSleeps()
	{
		for (Task task : tasks)
		{
			skipTicks = Math.max(skipTicks, task.takeSleep());
		}
	}

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
