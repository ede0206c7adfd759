package mining.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.ChatMessageType;
import net.runelite.api.InventoryID;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.ui.overlay.components.LineComponent;

import org.junit.jupiter.api.Test;

class SquireMinerTest extends PluginTestBase
{
	@Test
	void startCreatesEveryTaskInPriorityOrderAndStopUndoesIt()
	{
		world("me 3731 5662 0", "item 12011 3 Pay-dirt", "varbit 5558 10", "object 26661 3732 5664 0 Vein");
		final TileObject vein = client.objects.get(0);
		final SquireMiner miner = start();

		final List<Task> tasks = miner.getTasks();
		assertEquals(35, tasks.size());
		assertEquals(35, tasks.stream().map(Object::getClass).distinct().count());
		final List<Integer> priorities = tasks.stream().map(task -> task.getClass().getAnnotation(TaskDesc.class).priority()).collect(Collectors.toList());
		for (int i = 1; i < priorities.size(); i++)
		{
			assertTrue(priorities.get(i - 1) >= priorities.get(i));
		}
		assertEquals(1, host.getOverlayManager().getOverlays().size());
		assertTrue(host.getOverlayManager().getOverlays().get(0) instanceof MiningInfoBox);

		// The trackers were reset and registered: the hopper animation moves the carried pay-dirt,
		// and a changed game state lets go of the tracked object on the next tick
		final MiningStateTracker tracker = task(MineOreVeinTask.class).mineContext;
		final ObjectTracker objectTracker = host.getInjector().getInstance(ObjectTracker.class);
		assertEquals(13, tracker.getTotalCount());
		client.localPlayer.animation = 832;
		post(new AnimationChanged(client.localPlayer));
		assertEquals(3, tracker.getPreviousCount());
		objectTracker.setTrackedObject(vein);
		post(new GameStateChanged());
		post(new GameTick());
		assertNull(objectTracker.getTrackedObject());

		miner.shutDown();
		assertTrue(host.getOverlayManager().getOverlays().isEmpty());
		world("item 12011 2 Pay-dirt");
		post(new ItemContainerChanged(InventoryID.INVENTORY.getId()));
		assertEquals(0, tracker.getInventoryCount());
		objectTracker.setTrackedObject(vein);
		post(new GameStateChanged());
		post(new GameTick());
		assertEquals(vein, objectTracker.getTrackedObject());
	}

	@Test
	void blockingTaskThatActedEndsTheTick()
	{
		world("config activity GRANITE", "config humidify true", "me 3168 2912 0", "item 1823 2 Waterskin(4)",
				"object 11387 3165 2909 0 Granite rocks");
		start();
		tick(1);
		assertEquals(1, actions("Casting humidify").size());
		assertTrue(actions("Mining").isEmpty());
	}

	@Test
	void infoBoxShowsRunningTimeAndMinedCount()
	{
		world("me 3731 5662 0");
		final SquireMiner miner = start();
		assertEquals(0, miner.getMineCount());
		post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "a game message"));

		final MiningInfoBox infoBox = (MiningInfoBox) host.getOverlayManager().getOverlays().get(0);
		infoBox.render(null);
		final List<LineComponent> lines = infoBox.getPanelComponent().getChildren();
		assertEquals("Running", lines.get(0).getLeft());
		assertTrue(lines.get(0).getRight().matches("00:00:0\\d"));
		assertEquals("Mined", lines.get(1).getLeft());
		assertEquals(String.valueOf(miner.getMineCount()), lines.get(1).getRight());
	}
}
