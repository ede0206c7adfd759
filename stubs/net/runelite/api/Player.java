package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

// Stand-in for a player of the stand-in game, the local one or another.
public class Player extends Actor
{
	public boolean moving;

	public Player(String name, WorldPoint location)
	{
		super(name, location);
	}

	public boolean isMoving()
	{
		return moving;
	}

	@Override
	public String toString()
	{
		return "player at " + location;
	}
}
