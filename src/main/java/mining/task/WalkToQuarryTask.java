/*
 * Walks to the quarry point when the player is in the desert with at least one waterskin, until
 * within QUARRY_RANGE tiles. Those two checks come from MiningTask, and this class overrides
 * execute rather than run.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to quarry", priority = 10, blocking = true)
public class WalkToQuarryTask extends MiningTask
{
	static final WorldPoint QUARRY_POINT = new WorldPoint(3168, 2912, 0);
	private static final int QUARRY_RANGE = 15;

	@Inject
	public WalkToQuarryTask(final SquireMinerConfig config)
	{
		super(config);
	}

	@Override
	public boolean execute()
	{
		// Without water, or on the far side of the pass, the water tasks lead
		if (!isInDesert() || getWaterskinCount() <= 0)
		{
			return false;
		}

		// Returning false when close, or when no new walk is wanted, leaves the tick to later
		// tasks.
		if (Players.getLocal().distanceTo(QUARRY_POINT) <= QUARRY_RANGE || !Movement.shouldWalk())
		{
			return false;
		}

		Movement.walkTo(QUARRY_POINT);
		return true;
	}
}
