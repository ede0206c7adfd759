package net.runelite.api.events;

import net.runelite.api.Actor;

// Stand-in for the client event of the same name.
public class AnimationChanged
{
	private final Actor value;

	public AnimationChanged(Actor value)
	{
		this.value = value;
	}

	public Actor getActor()
	{
		return value;
	}
}
