package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

// Stand-in for an NPC of the stand-in game.
public class NPC extends Actor implements Interactable
{
	private final int id;
	private final List<String> actions;
	public boolean nameFromField;

	public NPC(int id, String name, WorldPoint location, String... actions)
	{
		super(name, location);
		this.id = id;
		this.actions = Arrays.asList(actions);
	}

	public int getId()
	{
		return id;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	/**
	 * Here interact() only logs the call; the real client sends a menu action.
	 */
	@Override
	public void interact(String action)
	{
		Static.getClient().act(Client.withAction("interact", action), this);
	}

	@Override
	public String toString()
	{
		return Client.describe("npc", id, getName(), nameFromField) + " at " + location;
	}
}
