package net.unethicalite.api.items;

import java.util.Arrays;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

// Stand-in for the client's deposit box window over the stand-in game.
public final class DepositBox
{
	private DepositBox()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().depositBoxOpen;
	}

	public static void depositAllItems(int... ids)
	{
		Client client = Static.getClient();
		client.act("deposit box depositAll " + Arrays.toString(ids), null);
		client.inventory.removeIf(Inventory.withId(ids));
	}

	public static void selectQuantityAll()
	{
		// This stub only logs the click and keeps no quantity setting, so depositAllItems removes
		// every matching item whether or not this was called.
		Static.getClient().act("deposit box select quantity all", null);
	}
}
