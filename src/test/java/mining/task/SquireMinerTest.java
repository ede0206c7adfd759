/*
 * Checks SquireMiner as a whole plug-in through the test host: startUp() builds its tasks and
 * overlay and wires the tracker to events, shutDown() removes them, and the info box reports
 * running time and the mined count.
 */
package mining.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.util.List;

import net.runelite.api.InventoryID;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.ui.overlay.components.LineComponent;

import org.junit.jupiter.api.Test;

class SquireMinerTest extends PluginTestBase
{
	@Test
	void startCreatesEveryTaskAndStopUndoesIt()
	{
		world("me 3731 5662 0", "item 12011 3 Pay-dirt", "varbit 5558 10");
		final SquireMiner miner = start();

		final List<Task> tasks = miner.getTasks();
		// 34 tasks, each of a different class, and exactly one overlay, the info box.
		assertEquals(34, tasks.size());
		assertEquals(34, tasks.stream().map(Object::getClass).distinct().count());
		assertEquals(1, host.getOverlayManager().getOverlays().size());
		assertTrue(host.getOverlayManager().getOverlays().get(0) instanceof MiningInfoBox);

		// The tracker was reset and registered: the hopper animation moves the carried pay-dirt
		final MiningStateTracker tracker = task(MineOreVeinTask.class).mineContext;
		// 10 in the sack plus 3 carried gives 13, which shows the tracker was reset and counted on
		// start.
		assertEquals(13, tracker.getTotalCount());
		client.localPlayer.animation = 832;
		post(new AnimationChanged(client.localPlayer));
		assertEquals(3, tracker.getPreviousCount());

		// After shutDown the overlay is gone and the tracker no longer hears inventory events, so
		// its inventory count stays 0 though pay-dirt was added.
		miner.shutDown();
		assertTrue(host.getOverlayManager().getOverlays().isEmpty());
		world("item 12011 2 Pay-dirt");
		post(new ItemContainerChanged(InventoryID.INVENTORY.getId()));
		assertEquals(0, tracker.getInventoryCount());
	}

	@Test
	void infoBoxShowsRunningTimeAndMinedCount()
	{
		// The game message arrives on tick 1, so the mined count is 0 before that tick and above 0
		// after it.
		world("me 3731 5662 0", "message 1 GAMEMESSAGE @gg.normetro.mining.SquireMiner.decodedStrings[4]");
		final SquireMiner miner = start();
		assertEquals(0, miner.getMineCount());
		tick(1);
		assertTrue(miner.getMineCount() > 0);

		final MiningInfoBox infoBox = (MiningInfoBox) host.getOverlayManager().getOverlays().get(0);
		// Rendering fills the panel; the running time must still be under ten seconds.
		infoBox.render(null);
		final List<LineComponent> lines = infoBox.getPanelComponent().getChildren();
		assertEquals("Running", lines.get(0).getLeft());
		assertTrue(lines.get(0).getRight().matches("00:00:0\\d"));
		assertEquals("Mined", lines.get(1).getLeft());
		assertEquals(String.valueOf(miner.getMineCount()), lines.get(1).getRight());
	}
}
