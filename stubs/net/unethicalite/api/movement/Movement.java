package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

// Stand-in for the client's movement: a walk moves the local player to the point at once.
public final class Movement
{
	private Movement()
	{
	}

	public static void walkTo(Locatable target)
	{
		Client client = Static.getClient();
		WorldPoint point = target.getWorldLocation();
		client.act("walkTo", point);
		// The stub sets the player's tile at once, while the client's walk only starts the player
		// moving there over later ticks.
		client.getLocalPlayer().location = point;
	}

	public static void walkTo(Locatable target, boolean option)
	{
		walkTo(target);
	}

	public static void walkTo(int x, int y)
	{
		walkTo(new WorldPoint(x, y, Static.getClient().getLocalPlayer().getWorldLocation().getPlane()));
	}

	public static boolean shouldWalk()
	{
		return !Static.getClient().getLocalPlayer().isMoving();
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.act("toggleRun", null);
		client.runEnabled = !client.runEnabled;
	}
}
