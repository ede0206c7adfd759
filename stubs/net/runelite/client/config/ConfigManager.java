package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the client's config manager: stored values by group and key, and config proxies
 * that answer each @ConfigItem with its stored value or its default.
 */
public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();

	public void setConfiguration(String group, String key, Object value)
	{
		values.put(group + "." + key, String.valueOf(value));
	}

	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		InvocationHandler handler = (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			String stored = values.get(group + "." + item.keyName());
			return stored == null ? InvocationHandler.invokeDefault(proxy, method, args) : convert(stored, method.getReturnType());
		};
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
	}

	/**
	 * This reads back only booleans, ints, enums and types with a String constructor, while
	 * RuneLite's config manager also parses types such as Color and Keybind.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(String value, Class<?> type) throws ReflectiveOperationException
	{
		if (type == boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		if (type == int.class)
		{
			return Integer.parseInt(value);
		}
		if (type.isEnum())
		{
			return Enum.valueOf((Class<Enum>) type, value);
		}
		return type.getConstructor(String.class).newInstance(value);
	}
}
