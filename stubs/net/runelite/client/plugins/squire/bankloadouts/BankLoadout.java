package net.runelite.client.plugins.squire.bankloadouts;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Item;

/**
 * Stand-in for one of the client's bank loadouts: a name and the items it withdraws, written as
 * "name:id*quantity,id*quantity".
 */
public class BankLoadout
{
	private final String name;
	private final List<Item> items = new ArrayList<>();

	public BankLoadout(String text)
	{
		String[] parts = text.split(":", 2);
		this.name = parts[0];
		if (parts.length > 1)
		{
			for (String entry : parts[1].split(","))
			{
				String[] idAndQuantity = entry.trim().split("\\*");
				int quantity = idAndQuantity.length > 1 ? Integer.parseInt(idAndQuantity[1]) : 1;
				items.add(new Item(Integer.parseInt(idAndQuantity[0]), "item " + idAndQuantity[0], quantity));
			}
		}
	}

	public String getName()
	{
		return name;
	}

	public List<Item> getItems()
	{
		return items;
	}

	@Override
	public String toString()
	{
		return "loadout \"" + name + "\"";
	}
}
