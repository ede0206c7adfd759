package net.unethicalite.api.movement;

import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

// Stand-in for the client's reachability check: the stand-in has no walls, so anything on the local player's plane can be reached.
public final class Reachable
{
	private Reachable()
	{
	}

	public static boolean isInteractable(Locatable target)
	{
		return target != null && target.getWorldLocation().getPlane() == Static.getClient().getLocalPlayer().getWorldLocation().getPlane();
	}
}
