/*
 * Walks toward a point near the gem rocks until the player is within ROCKS_RANGE tiles of it, but
 * only while gem rocks are chosen and the inventory has room.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to gem rocks", priority = 10, blocking = true)
public class WalkToGemRocksTask extends Task
{
	private static final WorldPoint GEM_ROCKS_POINT = new WorldPoint(2823, 2999, 0);
	private static final int ROCKS_RANGE = 10;

	private final SquireMinerConfig config;

	@Inject
	public WalkToGemRocksTask(final SquireMinerConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.GEM_ROCKS || Inventory.isFull())
		{
			return false;
		}

		// Returning false when near, or when no new walk is wanted, lets MineGemRocksTask act in
		// the same tick.
		if (Players.getLocal().distanceTo(GEM_ROCKS_POINT) <= ROCKS_RANGE || !Movement.shouldWalk())
		{
			return false;
		}

		Movement.walkTo(GEM_ROCKS_POINT);
		return true;
	}
}
