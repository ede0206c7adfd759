package net.runelite.api;

import net.unethicalite.client.Static;

// Stand-in for an item of the stand-in game's inventory, equipment or shop.
public class Item
{
	private final int id;
	private final String name;
	private final int quantity;
	public boolean nameFromField;

	public Item(int id, String name, int quantity)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void interact(String action)
	{
		Static.getClient().act(Client.withAction("interact", action), this);
	}

	public void useOn(Item target)
	{
		Static.getClient().act("use " + this + " on", target);
	}

	/**
	 * drop() here removes the item at once; the real client only sends the action.
	 */
	public void drop()
	{
		Static.getClient().act("drop", this);
		Static.getClient().inventory.remove(this);
	}

	@Override
	public String toString()
	{
		return Client.describe("item", id, name, nameFromField) + " x" + quantity;
	}
}
