package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

// Stand-in for the client's dialog window over the stand-in game.
public final class Dialog
{
	private Dialog()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().dialogOpen;
	}

	public static boolean canContinue()
	{
		return Static.getClient().dialogOpen;
	}

	public static void continueSpace()
	{
		Client client = Static.getClient();
		client.act("continue dialog", null);
		client.dialogOpen = false;
	}
}
