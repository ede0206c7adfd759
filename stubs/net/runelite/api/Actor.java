package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

// Stand-in for a player or NPC of the stand-in game.
public abstract class Actor implements Locatable
{
	private final String name;
	/**
	 * In this stub location and animation are public fields tests set directly.
	 */
	public WorldPoint location;
	public int animation = -1;

	protected Actor(String name, WorldPoint location)
	{
		this.name = name;
		this.location = location;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public int getAnimation()
	{
		return animation;
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}
}
