package net.unethicalite.api.items;

import java.util.Arrays;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

// Stand-in for the client's bank window over the stand-in game.
public final class Bank
{
	private Bank()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().bankOpen;
	}

	public static boolean open()
	{
		Client client = Static.getClient();
		client.act("open bank", null);
		client.bankOpen = true;
		return true;
	}

	public static void depositAll(int... ids)
	{
		Client client = Static.getClient();
		client.act("bank depositAll " + Arrays.toString(ids), null);
		client.inventory.removeIf(Inventory.withId(ids));
	}
}
