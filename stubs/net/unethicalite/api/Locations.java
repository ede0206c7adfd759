package net.unethicalite.api;

import java.util.Arrays;

import net.unethicalite.client.Static;

// Stand-in for the client's location helpers.
public final class Locations
{
	private Locations()
	{
	}

	public static boolean isRegionLoaded(int regionId)
	{
		return Arrays.stream(Static.getClient().getMapRegions()).anyMatch(region -> region == regionId);
	}
}
