package net.runelite.api.events;

import net.runelite.api.GameObject;

// Stand-in for the client event of the same name.
public class GameObjectDespawned
{
	private final GameObject value;

	public GameObjectDespawned(GameObject value)
	{
		this.value = value;
	}

	public GameObject getGameObject()
	{
		return value;
	}
}
