/*
 * Runs the Motherlode Mine activity end to end on a world with the hopper, sack and deposit box at
 * fixed points and two loaded regions. Each test places the player and veins, ticks, and checks
 * the logged calls per task: mining one vein, walking or climbing to the chosen floor, carrying
 * pay-dirt to the hopper, and emptying a full sack into the deposit box.
 */
package mining.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class MotherlodeTest extends PluginTestBase
{
	/**
	 * The vein name is the second entry of MiningStateTracker.strings, given as a reference rather
	 * than as text.
	 */
	private static final String VEIN_NAME = "@mining.task.MiningStateTracker.strings[1]";

	private void mine(String... lines)
	{
		world("regions 14936 14935", "object 26674 3749 5672 0 Hopper", "object 26688 3748 5659 0 Sack",
				"object 25937 3759 5664 0 Bank deposit box");
		start("MOTHERLODE_MINE", lines);
	}

	@Test
	void minesAVeinOfTheChosenFloorAndKeepsAtIt()
	{
		mine("me 3731 5662 0", "object 26661 3760 5680 0 " + VEIN_NAME, "object 26662 3732 5664 0 " + VEIN_NAME);
		// Over 8 ticks the near vein at (3732, 5664) is clicked once and kept, with no walking.
		tick(8);
		final List<String> mined = actions("Mining Ore Vein");
		assertEquals(1, mined.size());
		assertTrue(mined.get(0).contains("object 26662"));
		assertTrue(actions("Walking to veins").isEmpty());
	}

	@Test
	void walksToTheFloorWithNoVeinInReach()
	{
		mine("me 3749 5666 0", "object 26661 3760 5680 0 " + VEIN_NAME);
		tick(1);
		assertEquals(List.of("tick 1 [Walking to veins] walkTo (3731, 5660, 0)"), calls());
	}

	@Test
	void climbsFirstWhenTheUpperFloorIsChosen()
	{
		// With the upper floor chosen, the walk step is an interaction with the ladder object
		// rather than a walkTo.
		mine("config mlmArea UPPER_FLOOR", "me 3749 5666 0", "object 19044 3755 5672 0 Ladder");
		tick(1);
		assertEquals(1, actions("Walking to veins").size());
		assertTrue(actions("Walking to veins").get(0).contains("interact object 19044"));
	}

	@Test
	void takesAFullInventoryOfPayDirtToTheHopper()
	{
		mine("me 3731 5662 0", "item 12011 28 Pay-dirt", "object 26662 3732 5664 0 " + VEIN_NAME);
		tick(2);
		assertEquals(List.of("tick 1 [Walking to hopper] walkTo (3749, 5672, 0)",
				"tick 2 [Depositing in hopper] interact object 26674 \"Hopper\" at (3749, 5672, 0)"), calls());
	}

	@Test
	void emptiesAFullSackAndDepositsTheOres()
	{
		// 108 in the sack equals the default limit, so the sack is emptied first: a walk to (3749,
		// 5659), beside the sack, then a click on it.
		mine("me 3731 5662 0", "varbit 5558 108");
		tick(2);
		assertEquals(List.of("tick 1 [Withdrawing ores] walkTo (3749, 5659, 0)",
				"tick 2 [Withdrawing ores] interact object 26688 \"Sack\" at (3748, 5659, 0)"), calls());

		// With ores carried the deposit box is clicked on tick 3; once it is open, tick 4 deposits
		// all of a fixed id list.
		world("item 453 20 Coal", "item 444 8 Gold ore");
		tick(1);
		client.depositBoxOpen = true;
		tick(1);
		assertEquals(List.of("tick 3 [Depositing ores] interact object 25937 \"Bank deposit box\" at (3759, 5664, 0)",
				"tick 4 [Depositing ores] deposit box depositAll [453, 12012, 444, 447, 449, 451, 1623, 1621, 1619, 1617, 1631]"), actions("Depositing ores"));
	}
}
