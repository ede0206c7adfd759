/*
 * Each test starts one activity with start(activity, world lines), runs ticks and compares the
 * log. calls() returns the log with the action-text marks removed, and actions(name) keeps only
 * one task's lines. Calling world() after start changes the game in the middle of a run. Clearing
 * client.log makes later assertions see only new calls, and each expected line names its tick and
 * task.
 */
package mining.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class ActivitiesTest extends PluginTestBase
{
	@Test
	void volcanicAshIsMinedThenBanked()
	{
		start("VOLCANIC_ASH", "me 3790 3770 0", "object 30985 3791 3771 0 Ash pile", "object 10562 3795 3775 0 Bank chest; Bank");
		tick(1);
		assertEquals(List.of("tick 1 [Mining volcanic ash] interact object 30985 \"Ash pile\" at (3791, 3771, 0)"), calls());

		// 27 ash plus one hammer make 28 items, which fills the inventory and switches from mining
		// to banking.
		world("item 21622 27 Volcanic ash", "item 2347 1 Hammer");
		client.log.clear();
		tick(2);
		assertEquals(List.of("tick 2 [Banking volcanic ash] open bank", "tick 3 [Banking volcanic ash] bank depositAll [21622]"), calls());
	}

	@Test
	void gemRocksAreReachedMinedAndTheGemsDeposited()
	{
		start("GEM_ROCKS", "me 2850 2960 0", "object 11380 2824 3001 0 Gem rocks; Mine");
		// The player starts far from the rocks, so tick 1 walks to the rock point and tick 2
		// mines.
		tick(2);
		assertEquals(List.of("tick 1 [Walking to gem rocks] walkTo (2823, 2999, 0)",
				"tick 2 [Mining gem rocks] interact object 11380 \"Gem rocks\" at (2824, 3001, 0)"), calls());

		// 20 opals, 7 dragonstones and a chisel fill all 28 slots. With the deposit box open, only
		// the two gem ids are deposited, and the chisel stays.
		world("item 1625 20 Uncut opal", "item 1631 7 Uncut dragonstone", "item 1755 1 Chisel", "open depositbox");
		client.log.clear();
		tick(1);
		assertEquals(List.of("tick 3 [Banking gem rocks] deposit box select quantity all", "tick 3 [Banking gem rocks] interact widget slot of item 1625",
				"tick 3 [Banking gem rocks] interact widget slot of item 1631"), calls());
	}

	@Test
	void guildIsReachedAndEnteredWithRoomInTheInventory()
	{
		start("AMETHYST", "me 3040 3350 0", "object 30367 3020 3340 0 Ladder; Climb-down");
		// Three ticks give only two calls, because the ladder climb sleeps through tick 3.
		tick(3);
		assertEquals(List.of("tick 1 [Walking to guild] walkTo (3020, 3339, 0)",
				"tick 2 [Entering guild] interact object 30367 \"Ladder\" at (3020, 3340, 0)"), calls());
		client.log.clear();
		// Back outside with 28 amethyst, isOutsideGuild is false, so no walk is made.
		client.localPlayer.location = new WorldPoint(3040, 3350, 0);
		world("item 21347 28 Amethyst");
		tick(1);
		assertTrue(actions("Walking to guild").isEmpty());
	}

	@Test
	void amethystIsMinedThenChiselledOrBanked()
	{
		// The other player animates next to rock 11388, which is 6 tiles away, against 12 for rock
		// 11389. The test expects the farther rock 11389.
		start("AMETHYST", "me 3020 9710 0", "config craft ARROWTIPS", "object 11389 3008 9712 0 Crystals", "object 11388 3026 9704 0 Crystals", "object 10562 3013 9718 0 Bank chest; Bank",
				"player 3026 9705 0 625");
		tick(1);
		assertTrue(actions("Mining amethyst").get(0).contains("object 11389"));

		world("item 1755 1 Chisel", "item 21347 27 Amethyst");
		tick(1);
		assertTrue(actions("Chiseling amethyst").get(0).contains("use item 1755 \"Chisel\" x1 on item 21347"));
		client.productionOpen = true;
		tick(1);
		// ARROWTIPS has ordinal 1, so it is production option 1 + 1 = 2.
		assertTrue(actions("Chiseling amethyst").get(1).contains("choose production option 2"));

		configManager.setConfiguration("squireminer", "craft", "DISABLE");
		tick(3);
		assertEquals(List.of("tick 6 [Banking at guild] open bank"), actions("Banking at guild"));
	}

	@Test
	void guildIronIsMinedFromItsSpot()
	{
		// The walk target (3021, 9721) is not the player's spot, and the rock mined is the one at
		// (3022, 9722), not the nearer (3030, 9716).
		start("GUILD_IRON", "me 3030 9715 0", "object 11364 3022 9722 0 Iron rocks", "object 11364 3030 9716 0 Iron rocks");
		tick(2);
		assertEquals(List.of("tick 1 [Mining guild iron] walkTo (3021, 9721, 0)",
				"tick 2 [Mining guild iron] interact object 11364 \"Iron rocks\" at (3022, 9722, 0)"), calls());
	}

	@Test
	void essenceIsMinedTakenOutBankedAndWalkedBackFor()
	{
		start("ESSENCE", "me 2910 4830 0", "regions 11595", "object 34773 2912 4832 0 Essence",
				"npc 2886 2909 4830 0 @mining.task.LeaveMineTask.strings[2]; Exit", "object 10355 2653 3284 0 Bank booth; Bank");
		tick(1);
		assertTrue(actions("Mining essenece").get(0).contains("object 34773"));

		world("item 7936 28 Pure essence");
		tick(1);
		assertTrue(actions("Leaving essence mine").get(0).contains("interact npc 2886"));

		// Changing the region to 12853 stands for having left the mine, so banking walks to the
		// bank, deposits and walks back.
		client.mapRegions = new int[]{12853};
		tick(3);
		assertEquals(List.of("tick 3 [Handling banking] walkTo (2652, 3283, 0)", "tick 4 [Handling banking] open bank",
				"tick 4 [Handling banking] bank depositAll [7936, 1436]", "tick 5 [Handling banking] walkTo (3252, 3400, 0)"), actions("Handling banking"));
	}

	@Test
	void boneShardsAreMinedWhileTheInventoryHasRoom()
	{
		start("BONE_SHARDS", "me 1500 9900 0",
				"object 41000 1501 9901 0 @mining.task.BoneShardMiningTask.strings[2]; @mining.task.BoneShardMiningTask.strings[3]");
		tick(1);
		assertEquals(1, actions("Mining bone shards").size());
		assertTrue(actions("Mining bone shards").get(0).contains("interact object 41000"));
	}

	@Test
	void daeyaltEssenceIsMinedFromTheActiveRock()
	{
		// Only rock 39095 has a Mine action, so it is chosen over the nearer 39094.
		start("DAEYALT", "me 3685 9755 0", "object 39094 3686 9756 0 Daeyalt Essence", "object 39095 3690 9756 0 Daeyalt Essence; Mine");
		tick(1);
		assertEquals(List.of("tick 1 [Mining Daeyalt Essence] interact object 39095 \"Daeyalt Essence\" at (3690, 9756, 0)"), calls());
	}

	@Test
	void superheatBanksWithTheChosenLoadout()
	{
		// 28 iron ore is a full inventory. The bank is walked to, opened, the loadout withdrawn,
		// and then the bank is opened again on the same tick.
		start("SUPERHEAT_MINE", "me 2670 3300 0", "object 10355 2653 3284 0 Bank booth; Bank", "item 440 28 Iron ore", "config bankLoadout Superheat:561*27,1387*1");
		tick(3);
		assertEquals(List.of("tick 1 [Banking (Superheat)] walkTo (2652, 3283, 0)", "tick 2 [Banking (Superheat)] open bank",
				"tick 3 [Banking (Superheat)] withdraw loadout \"Superheat\"", "tick 3 [Banking (Superheat)] open bank"), calls());
	}

	@Test
	void hopsToAnotherMembersWorldOnceTheMessageCountIsReached() throws ReflectiveOperationException
	{
		// 301 is not members, 302 is the current world and 303 is special, so 304 is the only
		// world to hop to.
		start("GEM_ROCKS", "me 2824 3000 0", "world 301", "world 302 members", "world 303 members special", "world 304 members",
				"current-world 302", "config hop true");
		tick(1);
		assertTrue(actions("Hopping Worlds").isEmpty());

		final Field messageCount = WorldHopTask.class.getDeclaredField("messageCount");
		messageCount.setAccessible(true);
		// Setting the private counter to 5 reaches the hop threshold without posting any messages.
		messageCount.setInt(task(WorldHopTask.class), 5);
		configManager.setConfiguration("squireminer", "hop", false);
		tick(1);
		// With hop off, the count alone causes no hop.
		assertTrue(actions("Hopping Worlds").isEmpty());
		configManager.setConfiguration("squireminer", "hop", true);
		tick(2);
		// Hopping back on hops on the next tick, and the client's current world becomes 304.
		assertEquals(List.of("tick 3 [Hopping Worlds] hopTo world 304"), actions("Hopping Worlds"));
		assertEquals(304, client.currentWorld);
	}
}
