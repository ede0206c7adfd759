package net.runelite.api.widgets;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

/**
 * Stand-in for an interface widget. The only one the plug-in reads is the deposit box's inventory:
 * the container holds a child a slot, and a slot deposits every item of its id.
 */
public class Widget
{
	private final int itemId;
	private final Widget[] children;

	public Widget(int itemId, Widget[] children)
	{
		this.itemId = itemId;
		this.children = children;
	}

	public int getItemId()
	{
		return itemId;
	}

	public Widget[] getChildren()
	{
		return children;
	}

	public void interact(String action)
	{
		Client client = Static.getClient();
		client.act(Client.withAction("interact", action), this);
		client.inventory.removeIf(item -> item.getId() == itemId);
	}

	@Override
	public String toString()
	{
		return "widget slot of item " + itemId;
	}
}
