package net.unethicalite.api.coords;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

// Stand-in for the client's rectangle of tiles on plane 0, corners included in either order.
public class RectangularArea
{
	private final int minX;
	private final int minY;
	private final int maxX;
	private final int maxY;

	public RectangularArea(int x1, int y1, int x2, int y2)
	{
		this.minX = Math.min(x1, x2);
		this.minY = Math.min(y1, y2);
		this.maxX = Math.max(x1, x2);
		this.maxY = Math.max(y1, y2);
	}

	public boolean contains(Locatable locatable)
	{
		WorldPoint point = locatable.getWorldLocation();
		return point.getPlane() == 0 && point.getX() >= minX && point.getX() <= maxX && point.getY() >= minY && point.getY() <= maxY;
	}

	public WorldPoint getCenter()
	{
		return new WorldPoint((minX + maxX) / 2, (minY + maxY) / 2, 0);
	}
}
