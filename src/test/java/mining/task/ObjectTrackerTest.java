/*
 * Checks how ObjectTracker keeps or drops the object being mined as game events arrive. Wall
 * objects and game-state changes act on the next game tick, which can swap in a respawned wall
 * object at the same point with the same id. A despawned game object is dropped at once. Each drop
 * records the client tick as the last despawn tick.
 */
package mining.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;

import org.junit.jupiter.api.Test;

class ObjectTrackerTest
{
	private static final WorldPoint VEIN_POINT = new WorldPoint(3732, 5664, 0);

	private final Client client = new Client();
	private final ObjectTracker tracker = new ObjectTracker(client);
	private final WallObject vein = new WallObject(26661, "Vein", VEIN_POINT);

	@Test
	void changedGameStateClearsTheObjectOnTheNextTick()
	{
		// A game-state change does not clear the object at once; the next tick does, recording
		// tick 7.
		tracker.setTrackedObject(vein);
		tracker.onGameStateChanged(new GameStateChanged());
		assertSame(vein, tracker.getTrackedObject());
		client.tickCount = 7;
		tracker.onGameTick(new GameTick());
		assertNull(tracker.getTrackedObject());
		assertEquals(7, tracker.getLastDespawnTick());
	}

	@Test
	void respawnedWallObjectReplacesTheDespawnedOne()
	{
		tracker.setTrackedObject(vein);
		tracker.onWallObjectDespawned(new WallObjectDespawned(vein));
		// A spawn with another id at the same point is not taken; the later spawn with the same id
		// is, by the next tick.
		final WallObject other = new WallObject(26662, "Vein", VEIN_POINT);
		tracker.onWallObjectSpawned(new WallObjectSpawned(other));
		final WallObject respawned = new WallObject(26661, "Vein", VEIN_POINT);
		tracker.onWallObjectSpawned(new WallObjectSpawned(respawned));
		tracker.onGameTick(new GameTick());
		assertSame(respawned, tracker.getTrackedObject());
	}

	@Test
	void despawnedWallObjectWithoutReplacementIsDropped()
	{
		tracker.setTrackedObject(vein);
		tracker.onWallObjectDespawned(new WallObjectDespawned(vein));
		tracker.onGameTick(new GameTick());
		assertNull(tracker.getTrackedObject());
	}

	@Test
	void despawnedGameObjectIsDroppedAtOnce()
	{
		final GameObject rock = new GameObject(11387, "Rocks", VEIN_POINT);
		tracker.setTrackedObject(rock);
		tracker.onGameObjectDespawned(new GameObjectDespawned(new GameObject(11387, "Rocks", VEIN_POINT)));
		assertSame(rock, tracker.getTrackedObject());
		client.tickCount = 3;
		tracker.onGameObjectDespawned(new GameObjectDespawned(rock));
		assertNull(tracker.getTrackedObject());
		assertEquals(3, tracker.getLastDespawnTick());
	}
}
