package net.unethicalite.api.items;

import net.unethicalite.client.Static;

// Stand-in for the client's worn equipment queries over the stand-in game.
public final class Equipment
{
	private Equipment()
	{
	}

	public static boolean contains(int... ids)
	{
		return Static.getClient().equipment.stream().anyMatch(Inventory.withId(ids));
	}
}
