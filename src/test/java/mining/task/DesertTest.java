package mining.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class DesertTest extends PluginTestBase
{
	/**
	 * The quarry point doubles as the walk target: withAWaterAwayFromTheQuarry expects walkTo
	 * (3168, 2912, 0), the same tile.
	 */
	private static final String QUARRY = "me 3168 2912 0";
	private static final String FAR_SIDE = "me 3200 2840 0";
	/**
	 * Two waterskins with id 1823, the same id the shop line in the buying test sells.
	 */
	private static final String WATER = "item 1823 2 Waterskin(4)";

	private void desert(String activity, String... lines)
	{
		// The pass and the two sandstone rocks go in before start() so every test shares them; the
		// rock at (3167, 2909) is the one the sandstone tests expect to be mined.
		world("object 41326 3198 2843 0 Pass; Go-through", "object 11386 3167 2909 0 Sandstone", "object 11386 3180 2920 0 Sandstone");
		start(activity, lines);
	}

	@Test
	void minesSandstoneInTheChosenArea()
	{
		// The extra rock at (3166, 2913) is one tile from the player, yet the expected call
		// targets (3167, 2909), so nearness alone does not pick the rock.
		desert("SANDSTONE", "config waterskins 0", "me 3166 2912 0", "object 11386 3166 2913 0 Sandstone");
		tick(1);
		assertEquals(List.of("tick 1 [Mining sandstone] interact object 11386 \"Sandstone\" at (3167, 2909, 0)"), calls());
	}

	@Test
	void fullInventoryGoesToTheGrinderWhenDepositIsOn()
	{
		desert("SANDSTONE", "config waterskins 0", "me 3166 2912 0", "item 6971 28 Sandstone (1kg)");
		// Ticks 1 to 4 log nothing; the single call, a run toggle under the grinder task, comes on
		// tick 5.
		tick(5);
		assertEquals(List.of("tick 5 [Depositing into grinder] toggleRun"), calls());
	}

	@Test
	void minesTheSouthFourGraniteRocks()
	{
		desert("GRANITE", "equip 26969 Circlet of water", "me 3166 2908 0", "object 11387 3165 2908 0 Rocks", "object 11387 3165 2909 0 Rocks",
				"object 11387 3165 2910 0 Rocks", "object 11387 3167 2911 0 Rocks", "object 11387 3170 2909 0 Rocks");
		// Only ticks 1 and 7 log a Mining call, both on (3165, 2909), so the task neither switches
		// rock nor clicks again in between.
		tick(7);
		assertEquals(List.of("tick 1 [Mining] interact object 11387 \"Rocks\" at (3165, 2909, 0)",
				"tick 7 [Mining] interact object 11387 \"Rocks\" at (3165, 2909, 0)"), actions("Mining"));
	}

	@Test
	void minesTheNearestSouthFourRockWhileTheTargetedOneIsDepleted()
	{
		// With (3165, 2909) absent, the adjacent rock at (3165, 2908) is taken instead of the one
		// at (3167, 2911).
		desert("GRANITE", "equip 26969 Circlet of water", "me 3166 2908 0", "object 11387 3165 2908 0 Rocks", "object 11387 3167 2911 0 Rocks");
		tick(1);
		assertEquals(List.of("tick 1 [Mining] interact object 11387 \"Rocks\" at (3165, 2908, 0)"), actions("Mining"));
	}

	@Test
	void withoutWaterAtTheQuarryItGoesThroughThePass()
	{
		desert("SANDSTONE", QUARRY);
		tick(1);
		assertEquals(List.of("tick 1 [Moving towards Shantay] interact object 41326 \"Pass\" at (3198, 2843, 0)"), calls());
	}

	@Test
	void withoutWaterOnTheFarSideItBuysWaterskins()
	{
		desert("SANDSTONE", FAR_SIDE, "npc 10634 3201 2841 0 Shantay; Buy-pass, Trade", "shop 1823 50 Waterskin(4)");
		tick(1);
		// The pass and an empty waterskin appear only after tick 1, and the shop is marked open,
		// so the next two ticks can sell the 50 empties and buy 50 full ones.
		world("item 1854 1 Shantay pass", "item 1831 1 Waterskin(0)");
		client.shopOpen = true;
		tick(2);
		final List<String> buying = actions("Buying waterskins");
		assertEquals(3, buying.size());
		assertTrue(buying.get(0).contains("interact npc 10634"));
		assertTrue(buying.get(1).contains("sell 50 of item 1831"));
		assertTrue(buying.get(2).contains("buy 50"));
	}

	@Test
	void withWaterOnTheFarSideItGoesBackThroughThePass()
	{
		desert("GRANITE", FAR_SIDE, WATER);
		tick(1);
		assertEquals(List.of("tick 1 [Going back through pass] interact object 41326 \"Pass\" at (3198, 2843, 0)"), calls());
	}

	@Test
	void castsHumidifyOnlyWithoutWater()
	{
		desert("SANDSTONE", "me 3166 2915 0", "config humidify true");
		tick(1);
		assertEquals(List.of("tick 1 [Casting humidify] cast spell HUMIDIFY"), calls());

		// Clearing the log leaves only tick 2's call to compare once water is carried.
		client.log.clear();
		world(WATER);
		tick(1);
		assertEquals(List.of("tick 2 [Mining sandstone] interact object 11386 \"Sandstone\" at (3167, 2909, 0)"), calls());
	}

	@Test
	void withWaterAwayFromTheQuarryItWalksBack()
	{
		desert("SANDSTONE", "me 3196 2870 0", WATER);
		tick(1);
		assertEquals(List.of("tick 1 [Walking to quarry] walkTo (3168, 2912, 0)"), calls());
	}

	@Test
	void waterTasksWaitOutsideTheirGate()
	{
		// Standing at (3180, 2840) with water must not start the walk to the quarry.
		desert("SANDSTONE", "me 3180 2840 0", WATER);
		tick(1);
		assertTrue(actions("Walking to quarry").isEmpty());

		client.localPlayer.location = new WorldPoint(3168, 2912, 0);
		client.inventory.clear();
		configManager.setConfiguration("squireminer", "waterskins", 0);
		tick(1);
		configManager.setConfiguration("squireminer", "waterskins", 4);
		world("equip 26969 Circlet of water");
		tick(1);
		configManager.setConfiguration("squireminer", "activity", "GEM_ROCKS");
		client.equipment.clear();
		tick(1);
		assertTrue(actions("Moving towards Shantay").isEmpty());
		// Switching back to SANDSTONE without water or circlet gives exactly one pass call.
		configManager.setConfiguration("squireminer", "activity", "SANDSTONE");
		tick(1);
		assertEquals(1, actions("Moving towards Shantay").size());
	}
}
