package mining.task;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

/**
 * The floors of the Motherlode Mine: the area that holds a floor's veins, and where to walk to
 * reach them.
 */
public enum FloorLevel
{
	LOWER_FLOOR(new RectangularArea(3712, 5632, 3745, 5695), new WorldPoint(3731, 5660, 0)),
	UPPER_FLOOR(new RectangularArea(3746, 5673, 3775, 5695), new WorldPoint(3757, 5677, 0));

	private final RectangularArea area;
	private final WorldPoint[] walkPoints;

	FloorLevel(RectangularArea area, WorldPoint... walkPoints)
	{
		this.area = area;
		this.walkPoints = walkPoints;
	}

	public RectangularArea getArea()
	{
		return area;
	}

	public WorldPoint[] getWalkPoints()
	{
		return walkPoints;
	}
}
