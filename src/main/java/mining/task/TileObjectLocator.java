package mining.task;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

public final class TileObjectLocator
{
	private TileObjectLocator()
	{
	}

	/** The Daeyalt essence rock to mine now: the nearest one that can be mined, or null. */
	public static TileObject locate()
	{
		return TileObjects.getNearest(object -> "Daeyalt Essence".equals(object.getName()) && object.hasAction("Mine"));
	}
}
