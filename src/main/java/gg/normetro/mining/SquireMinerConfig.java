/*
 * Declares the plug-in's settings under the "squireminer" group, each with the default returned
 * when nothing is stored. The keyName values are the keys that world-file "config" lines and the
 * tests set, such as "config craft ARROWTIPS" or "config hop true".
 */
package gg.normetro.mining;

import mining.task.CraftMode;
import mining.task.FloorLevel;
import mining.task.MineLocation;
import mining.task.MiningActivity;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.BankLoadouts;

/**
 * This group name must match the "squireminer" group that readWorld and the tests write to, or
 * their settings are never read.
 */
@ConfigGroup("squireminer")
public interface SquireMinerConfig extends Config
{
	@ConfigItem(keyName = "activity", name = "Activity", description = "What to mine", position = 0)
	default MiningActivity activity()
	{
		return MiningActivity.MOTHERLODE_MINE;
	}

	/**
	 * Off by default. The hop test shows that hopping stays off until this is true, even when
	 * enough messages have been counted.
	 */
	@ConfigItem(keyName = "hop", name = "Hop worlds", description = "Hop to another members' world after a few counted game messages", position = 1)
	default boolean hop()
	{
		return false;
	}

	@ConfigItem(keyName = "mlmArea", name = "Motherlode floor", description = "The floor of the Motherlode Mine whose veins are mined", position = 2)
	default FloorLevel mlmArea()
	{
		return FloorLevel.LOWER_FLOOR;
	}

	@ConfigItem(keyName = "depositUpstairs", name = "Deposit upstairs", description = "Use the hopper of the upper floor", position = 3)
	default boolean depositUpstairs()
	{
		return false;
	}

	/**
	 * An int, not a flag: the description gives 0 as the value that leaves struts alone, and the
	 * default is 1.
	 */
	@ConfigItem(keyName = "strutRepairMode", name = "Repair struts", description = "0 leaves broken struts alone", position = 4)
	default int strutRepairMode()
	{
		return 1;
	}

	@ConfigItem(keyName = "area", name = "Quarry area", description = "The rocks of the desert quarry to mine", position = 5)
	default MineLocation area()
	{
		return MineLocation.SOUTH_FOUR;
	}

	@ConfigItem(keyName = "deposit", name = "Fill the grinder", description = "Deposit sandstone in the grinder when the inventory is full", position = 6)
	default boolean deposit()
	{
		return true;
	}

	@ConfigItem(keyName = "waterskins", name = "Waterskins", description = "Waterskins to carry in the desert; 0 goes without", position = 7)
	default int waterskins()
	{
		return 4;
	}

	@ConfigItem(keyName = "humidify", name = "Humidify", description = "Refill waterskins with the Humidify spell", position = 8)
	default boolean humidify()
	{
		return false;
	}

	/**
	 * DISABLE is the default, so amethyst is banked unless a product is chosen. The amethyst test
	 * switches from ARROWTIPS back to DISABLE and then sees banking.
	 */
	@ConfigItem(keyName = "craft", name = "Chisel amethyst", description = "What to chisel the amethyst into instead of banking it", position = 9)
	default CraftMode craft()
	{
		return CraftMode.DISABLE;
	}

	@ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to withdraw when superheating", position = 10)
	default BankLoadouts bankLoadout()
	{
		return new BankLoadouts("");
	}
}
