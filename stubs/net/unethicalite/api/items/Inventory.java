package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

// Stand-in for the client's inventory queries and actions over the stand-in game.
public final class Inventory
{
	private Inventory()
	{
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Static.getClient().inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(withId(ids));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}

	public static List<Item> getAll()
	{
		return new ArrayList<>(Static.getClient().inventory);
	}

	public static int getCount(int... ids)
	{
		return Static.getClient().inventory.stream().filter(withId(ids)).mapToInt(Item::getQuantity).sum();
	}

	public static int getFreeSlots()
	{
		return Client.INVENTORY_SIZE - Static.getClient().inventory.size();
	}

	public static boolean isFull()
	{
		return getFreeSlots() <= 0;
	}

	public static void dropAll(Predicate<Item> filter)
	{
		getAll().stream().filter(filter).forEach(Item::drop);
	}

	public static void dropAll(int... ids)
	{
		dropAll(withId(ids));
	}

	public static void dropAll(String... names)
	{
		dropAll(item -> item.getName() != null && Arrays.asList(names).contains(item.getName()));
	}

	static Predicate<Item> withId(int... ids)
	{
		return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
	}
}
