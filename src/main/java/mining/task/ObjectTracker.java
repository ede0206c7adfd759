/*
 * Follows one tile object through client events so callers can tell whether it is still present
 * and when it went away. setTrackedObject records the object together with its id and world
 * location. A despawn of that exact game object clears it at once. A despawn of that exact wall
 * object, or any game state change, instead schedules a reset for the next game tick. A wall
 * object that spawns with the same id and location before that tick takes the tracked object's
 * place and cancels the reset.
 */
package mining.task;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class ObjectTracker
{
    /**
     * Client tick count at the last clearing by a game object despawn or a tick reset; it stays 0
     * until the first clearing.
     */
    private int lastDespawnTick;
    private TileObject trackedObject;
    /**
     * Set by a state change or by the tracked wall object despawning, and consumed by the next
     * onGameTick.
     */
    private boolean resetPending;
    /**
     * Holds -1 once setTrackedObject(null) or a tick reset runs; a game object despawn leaves it
     * and trackedLocation in place.
     */
    private int trackedId;
    private WorldPoint trackedLocation;
    private final Client client;

    private static boolean isSameReference(final Object p0, final Object p1)
    {
        return p0 == p1;
    }
    
    private static boolean isSameInt(final int p0, final int p1)
    {
        return p0 == p1;
    }
    
    public TileObject getTrackedObject()
    {
        return this.trackedObject;
    }
    
    private boolean matchesTracked(final TileObject tileObject) {
        // Both the id and the location must match; a null trackedLocation never matches, because
        // equals returns false for null.
        return isSameInt(tileObject.getId(), this.trackedId) && isNonZero(tileObject.getWorldLocation().equals(this.trackedLocation) ? 1 : 0);
    }
    
    @Inject
    public ObjectTracker(final Client client) {
        this.client = client;
    }
    
    @Subscribe
    public void onGameStateChanged(final GameStateChanged gameStateChanged) {
        this.resetPending = true;
    }
    
    public void setTrackedObject(final TileObject trackedObject) {
        // The assignment happens before the null test, so both branches see the new trackedObject
        // already stored.
        if (isNull(this.trackedObject = trackedObject)) {
            this.trackedLocation = null;
            this.trackedId = -1;
        }
        else {
            this.trackedLocation = trackedObject.getWorldLocation();
            this.trackedId = trackedObject.getId();
        }
    }
    
    @Subscribe
    public void onGameObjectDespawned(final GameObjectDespawned gameObjectDespawned) {
        // Matches by reference only, so a distinct but equal object leaves the tracked one in
        // place.
        if (isSameReference(gameObjectDespawned.getGameObject(), this.trackedObject)) {
            this.trackedObject = null;
            // Clears at once, but trackedId and trackedLocation survive, so a matching wall spawn
            // can still refill trackedObject later.
            this.lastDespawnTick = this.client.getTickCount();
        }
    }
    
    public int getLastDespawnTick() {
        return this.lastDespawnTick;
    }
    
    // A pending reset clears the tracked object on the next tick.
    @Subscribe
    public void onGameTick(final GameTick gameTick) {
        if (isNonZero(this.resetPending ? 1 : 0)) {
            this.trackedObject = null;
            this.trackedLocation = null;
            this.trackedId = -1;
            this.resetPending = false;
            // A reset counts as a despawn for callers reading getLastDespawnTick.
            this.lastDespawnTick = this.client.getTickCount();
        }
    }
    
    @Subscribe
    public void onWallObjectDespawned(final WallObjectDespawned wallObjectDespawned) {
        if (isSameReference(wallObjectDespawned.getWallObject(), this.trackedObject)) {
            // Deferring the clear to the next tick lets a matching wall object that spawns
            // meanwhile replace the tracked one instead of losing it.
            this.resetPending = true;
        }
    }
    
    // A wall object with the tracked id and location replaces the tracked one and cancels a pending reset.
    @Subscribe
    public void onWallObjectSpawned(final WallObjectSpawned wallObjectSpawned) {
        final WallObject wallObject = wallObjectSpawned.getWallObject();
        if (isNonZero(this.matchesTracked(wallObject) ? 1 : 0)) {
            this.trackedObject = wallObject;
            this.resetPending = false;
        }
    }
    
    private static boolean isNull(final Object p0) {
        return p0 == null;
    }
    
    private static boolean isNonZero(final int p0) {
        return p0 != 0;
    }
}
