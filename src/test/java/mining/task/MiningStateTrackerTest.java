package mining.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ItemContainerChanged;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MiningStateTrackerTest
{
	private final Client client = new Client();
	private final MiningStateTracker tracker = new MiningStateTracker(client);

	@BeforeEach
	void setUp()
	{
		// Static is set before each test so anything reaching the client through it sees this
		// test's client.
		Static.setClient(client);
		client.localPlayer = new Player(null, new WorldPoint(3731, 5662, 0));
	}

	private void payDirt(int count)
	{
		for (int i = 0; i < count; i++)
		{
			client.inventory.add(new Item(12011, "Pay-dirt", 1));
		}
		// Every item added has quantity 1 and the event carries inventory id 93, so the tracker
		// recounts once per call.
		tracker.onItemContainerChanged(new ItemContainerChanged(InventoryID.INVENTORY.getId()));
	}

	@Test
	void limitDependsOnVarbit5556()
	{
		// Worked numbers: 108 without varbit 5556, 189 with it set to 1.
		assertEquals(108, tracker.getLimit());
		client.varbits.put(5556, 1);
		assertEquals(189, tracker.getLimit());
	}

	@Test
	void totalIsTheSackPlusPayDirtHeldAndInTheHopper()
	{
		// 40 in the sack plus 6 carried gives 46; after the hopper animation those 6 count as
		// previous and 3 new ones give 49; reset() drops the previous 6, leaving 40 + 3 = 43.
		client.varbits.put(5558, 40);
		payDirt(6);
		assertEquals(46, tracker.getTotalCount());
		animate(client.localPlayer, 832);
		client.inventory.clear();
		payDirt(3);
		assertEquals(49, tracker.getTotalCount());
		tracker.reset();
		assertEquals(43, tracker.getTotalCount());
	}

	@Test
	void overLimitOnlyPastTheLimit()
	{
		// At exactly the limit of 108 capacity is reached but not exceeded; 110 is over.
		client.varbits.put(5558, 108);
		assertFalse(tracker.isOverLimit());
		assertTrue(tracker.isCapacityReached());
		client.varbits.put(5558, 110);
		assertTrue(tracker.isOverLimit());
	}

	@Test
	void dropsPayDirtWhenFullOrAtTheLimit()
	{
		// Cases: sack 200 with nothing carried, false; sack 0 with 3, false; sack 105 with 3
		// reaches 108, true; sack 0 with 28 carried fills the 28-slot inventory, true.
		client.varbits.put(5558, 200);
		assertFalse(tracker.shouldDropItems());
		client.varbits.put(5558, 0);
		payDirt(3);
		assertFalse(tracker.shouldDropItems());
		client.varbits.put(5558, 105);
		assertTrue(tracker.shouldDropItems());
		client.varbits.put(5558, 0);
		payDirt(25);
		assertTrue(tracker.shouldDropItems());
	}

	@Test
	void regionCheckNeedsEveryLoadedRegionInTheMine()
	{
		// An empty region array passes, so the check only fails when some loaded region is outside
		// the set; 12850 makes it fail.
		assertTrue(tracker.isInRestrictedRegion());
		client.mapRegions = new int[]{14936, 15193};
		assertTrue(tracker.isInRestrictedRegion());
		client.mapRegions = new int[]{14936, 12850};
		assertFalse(tracker.isInRestrictedRegion());
	}

	@Test
	void onlyTheLocalPlayersHopperAnimationMovesPayDirt()
	{
		payDirt(4);
		// Animation 832 from another player or an NPC, and 625 from the local player, must leave
		// the 4 carried items uncounted as previous.
		animate(new Player(null, new WorldPoint(3731, 5663, 0)), 832);
		animate(new NPC(1, "Miner", new WorldPoint(3731, 5663, 0)), 832);
		animate(client.localPlayer, 625);
		assertEquals(0, tracker.getPreviousCount());
		assertEquals(4, tracker.getInventoryCount());
		// 104 in the sack plus the 4 moved by the hopper reaches the 108 limit.
		client.varbits.put(5558, 104);
		animate(client.localPlayer, 832);
		assertTrue(tracker.isFull());
	}

	@Test
	void gameMessageClearsTheHopperCount() throws ReflectiveOperationException
	{
		payDirt(4);
		animate(client.localPlayer, 832);
		// The message is built from the tracker's own private text by reflection, so the test does
		// not spell it out.
		final Field strings = MiningStateTracker.class.getDeclaredField("strings");
		strings.setAccessible(true);
		final String message = "The " + ((String[]) strings.get(null))[0] + ".";

		// The same text as public chat is ignored; only a game message clears the previous count.
		tracker.onChatMessage(new ChatMessage(ChatMessageType.PUBLICCHAT, message));
		assertEquals(4, tracker.getPreviousCount());
		tracker.onChatMessage(new ChatMessage(ChatMessageType.GAMEMESSAGE, message));
		assertEquals(0, tracker.getPreviousCount());
	}

	private void animate(net.runelite.api.Actor actor, int animation)
	{
		// The field is set first because the handler reads the actor's animation, not a value in
		// the event.
		actor.animation = animation;
		tracker.onAnimationChanged(new AnimationChanged(actor));
	}
}
