package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

// Stand-in for the client's production (make-x) window over the stand-in game.
public final class Production
{
	private Production()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().productionOpen;
	}

	public static void chooseOption(int option)
	{
		Client client = Static.getClient();
		client.act("choose production option " + option, null);
		client.productionOpen = false;
	}
}
