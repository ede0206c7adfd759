package mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;

public abstract class MiningTaskBase extends Task
{
	protected final SquireMinerConfig config;
	protected final SquireMiner miner;
	protected final MiningStateTracker mineContext;

	public abstract boolean doMining();

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.MOTHERLODE_MINE)
		{
			return false;
		}

		if (!mineContext.isInRestrictedRegion())
		{
			return false;
		}

		return doMining();
	}

	@Inject
	public MiningTaskBase(SquireMinerConfig cfg, SquireMiner miner, MiningStateTracker stateTracker)
	{
		this.config = cfg;
		this.miner = miner;
		this.mineContext = stateTracker;
	}

	protected TileObject findNextTarget()
	{
		if (mineContext.getRemaining() <= 0)
		{
			return this.findHopper();
		}

		if (config.depositUpstairs())
		{
			return this.findUpstairsHopper();
		}

		return this.findHopper();
	}

	protected TileObject findMotherloadVein()
	{
		return mineContext.getNearestObject(config.mlmArea());
	}

	protected TileObject findHopper()
	{
		final WorldPoint hopperPoint = new WorldPoint(3749, 5672, 0);
		return TileObjects.getNearest(hopperPoint, 26674);
	}

	protected TileObject findUpstairsHopper()
	{
		final WorldPoint upstairsHopperPoint = new WorldPoint(3755, 5676, 0);
		return TileObjects.getNearest(upstairsHopperPoint, 26674);
	}
}
