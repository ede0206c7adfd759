package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;

// Stand-in for the client's table of banks: the one bank the plug-in names.
public enum BankLocation
{
	ARDOUGNE_SOUTH_BANK(new RectangularArea(2649, 3280, 2655, 3287));

	private final RectangularArea area;

	BankLocation(RectangularArea area)
	{
		this.area = area;
	}

	public RectangularArea getArea()
	{
		return area;
	}

	public static BankLocation getNearest()
	{
		// With only one value in this stub, the Ardougne bank is always returned, however far away
		// the player stands.
		return Arrays.stream(values()).min(Comparator.comparingInt(bank -> bank.area.getCenter().distanceTo(Players.getLocal()))).orElse(null);
	}
}
