package mining.task;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

/**
 * The rock groups of the desert quarry; SOUTH_FOUR holds the four granite rocks that
 * GraniteMiningTask works.
 */
public enum MineLocation
{
	SOUTH_FOUR(new RectangularArea(3165, 2908, 3167, 2911), new WorldPoint(3166, 2909, 0));

	private final RectangularArea area;
	private final WorldPoint point;

	MineLocation(RectangularArea area, WorldPoint point)
	{
		this.area = area;
		this.point = point;
	}

	public WorldPoint getPoint()
	{
		return point;
	}

	public boolean contains(WorldPoint worldPoint)
	{
		return area.contains(worldPoint);
	}
}
