package net.runelite.client.plugins.squire;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

/**
 * Stand-in for the client's bank loadouts: the config value that names the selected loadout, and
 * the withdrawal of a loadout from an open bank (the inventory becomes the loadout's items).
 */
public class BankLoadouts
{
	private final String stored;

	public BankLoadouts(String stored)
	{
		this.stored = stored;
	}

	public String getSelected()
	{
		return new BankLoadout(stored).getName();
	}

	public <T> T selected(Class<T> type)
	{
		return type.cast(new BankLoadout(stored));
	}

	public static Boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		Client client = Static.getClient();
		if (!client.bankOpen)
		{
			return false;
		}
		client.act("withdraw", loadout);
		client.inventory.clear();
		client.inventory.addAll(loadout.getItems());
		return true;
	}
}
