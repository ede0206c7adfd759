package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

// Stand-in for an object on a tile of the stand-in game.
public class TileObject implements Locatable, Interactable
{
	private final int id;
	private final String name;
	private final WorldPoint location;
	private final List<String> actions;
	public boolean nameFromField;

	public TileObject(int id, String name, WorldPoint location, String... actions)
	{
		this.id = id;
		this.name = name;
		this.location = location;
		this.actions = Arrays.asList(actions);
	}

	public int getId()
	{
		return id;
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

	public boolean hasAction(String action)
	{
		return actions.contains(action);
	}

	/**
	 * Here interact() only appends a log line; the real client sends a menu action to the game.
	 */
	@Override
	public void interact(String action)
	{
		Static.getClient().act(Client.withAction("interact", action), this);
	}

	@Override
	public String toString()
	{
		return Client.describe("object", id, name, nameFromField) + " at " + location;
	}
}
