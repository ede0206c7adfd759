package net.unethicalite.api.items;

import java.util.Arrays;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

// Stand-in for the client's bank window over the stand-in game. The bank opens only where a tile
// object or NPC with a "Bank" action stands within BANK_DISTANCE tiles of the player.
public final class Bank
{
	private static final int BANK_DISTANCE = 10;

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
		Player me = client.getLocalPlayer();
		boolean near = client.objects.stream().anyMatch(object -> object.hasAction("Bank") && object.distanceTo(me) <= BANK_DISTANCE)
				|| client.npcs.stream().anyMatch(npc -> npc.hasAction("Bank") && npc.distanceTo(me) <= BANK_DISTANCE);
		if (near)
		{
			client.act("open bank", null);
			client.bankOpen = true;
		}
		return near;
	}

	public static void depositAll(int... ids)
	{
		Client client = Static.getClient();
		client.act("bank depositAll " + Arrays.toString(ids), null);
		client.inventory.removeIf(Inventory.withId(ids));
	}
}
