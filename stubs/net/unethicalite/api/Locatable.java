package net.unethicalite.api;

import net.runelite.api.coords.WorldPoint;

// Stand-in for the client's interface of things with a place in the world.
public interface Locatable
{
	WorldPoint getWorldLocation();

	default int distanceTo(Locatable other)
	{
		return getWorldLocation().distanceTo(other);
	}
}
