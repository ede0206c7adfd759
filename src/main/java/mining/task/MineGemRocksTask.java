/*
 * Clicks the nearest gem rocks while gem rocks are chosen, the inventory has room and the player
 * is idle. At priority 5 it runs after the priority 10 tasks, and it is not blocking.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining gem rocks", priority = 5)
public class MineGemRocksTask extends Task
{
	private final SquireMinerConfig config;

	@Inject
	public MineGemRocksTask(final SquireMinerConfig config)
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

		// While the mining animation plays it does nothing, so the rock is not clicked again every
		// tick.
		if (Players.getLocal().isAnimating())
		{
			return false;
		}

		final TileObject rock = TileObjects.getNearest("Gem rocks");
		if (rock == null)
		{
			return false;
		}

		rock.interact("Mine");
		return true;
	}
}
