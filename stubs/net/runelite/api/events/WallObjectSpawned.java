package net.runelite.api.events;

import net.runelite.api.WallObject;

// Stand-in for the client event of the same name.
public class WallObjectSpawned
{
	private final WallObject value;

	public WallObjectSpawned(WallObject value)
	{
		this.value = value;
	}

	public WallObject getWallObject()
	{
		return value;
	}
}
