package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

// Stand-in for the client's tile object queries over the stand-in game.
public final class TileObjects
{
	private TileObjects()
	{
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return getNearest(Players.getLocal(), filter);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(withId(ids));
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(withName(names));
	}

	public static TileObject getNearest(WorldPoint to, int... ids)
	{
		return getNearest(to, withId(ids));
	}

	public static TileObject getNearest(WorldPoint to, String... names)
	{
		return getNearest(to, withName(names));
	}

	public static TileObject getNearest(Locatable to, Predicate<TileObject> filter)
	{
		return getAll(filter).stream().min(Comparator.comparingInt(object -> object.distanceTo(to))).orElse(null);
	}

	public static List<TileObject> getAll(String... names)
	{
		return getAll(withName(names));
	}

	public static List<TileObject> getAt(WorldPoint point, int... ids)
	{
		return getAll(withId(ids).and(object -> object.getWorldLocation().equals(point)));
	}

	public static TileObject getFirstSurrounding(WorldPoint point, int distance, int... ids)
	{
		return getAll(withId(ids).and(object -> object.distanceTo(point) <= distance)).stream().findFirst().orElse(null);
	}

	private static List<TileObject> getAll(Predicate<TileObject> filter)
	{
		return Static.getClient().objects.stream().filter(filter).collect(Collectors.toList());
	}

	private static Predicate<TileObject> withId(int... ids)
	{
		return object -> Arrays.stream(ids).anyMatch(id -> id == object.getId());
	}

	private static Predicate<TileObject> withName(String... names)
	{
		return object -> object.getName() != null && Arrays.asList(names).contains(object.getName());
	}
}
