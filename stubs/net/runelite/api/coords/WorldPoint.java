package net.runelite.api.coords;

import java.util.Objects;

import net.unethicalite.api.Locatable;

// Stand-in for a tile of the game world: x, y and plane.
public class WorldPoint implements Locatable
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	/** Tiles apart along the longer axis; Integer.MAX_VALUE on another plane. */
	@Override
	public int distanceTo(Locatable other)
	{
		WorldPoint point = other.getWorldLocation();
		return point.plane != plane ? Integer.MAX_VALUE : distanceTo2D(point);
	}

	public int distanceTo2D(WorldPoint other)
	{
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public float distanceToHypotenuse(WorldPoint other)
	{
		return (float) Math.hypot(other.x - x, other.y - y);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof WorldPoint && ((WorldPoint) o).x == x && ((WorldPoint) o).y == y && ((WorldPoint) o).plane == plane;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(x, y, plane);
	}

	/**
	 * RuneLite's WorldPoint prints as WorldPoint(x=…, y=…, plane=…), but this stub prints only the
	 * three numbers in brackets.
	 */
	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ", " + plane + ")";
	}
}
