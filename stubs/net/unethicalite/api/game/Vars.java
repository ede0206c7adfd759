package net.unethicalite.api.game;

import net.unethicalite.client.Static;

// Stand-in for the client's varbit reads over the stand-in game.
public final class Vars
{
	private Vars()
	{
	}

	public static int getBit(int id)
	{
		return Static.getClient().varbits.getOrDefault(id, 0);
	}
}
