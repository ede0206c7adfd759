package net.unethicalite.client;

import net.runelite.api.Client;

// Stand-in for the client's static access to the running game; the host sets the client.
public final class Static
{
	private static Client client;

	private Static()
	{
	}

	public static Client getClient()
	{
		return client;
	}

	public static void setClient(Client running)
	{
		client = running;
	}
}
