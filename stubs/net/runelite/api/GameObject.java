package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

// Stand-in for a kind of tile object of the stand-in game.
public class GameObject extends TileObject
{
	public GameObject(int id, String name, WorldPoint location, String... actions)
	{
		super(id, name, location, actions);
	}
}
