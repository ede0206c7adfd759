/*
 * Climbs down the ladder nearest the guild entrance when a guild activity is chosen, the player is
 * outside the guild with room in the inventory, and the player is within ENTRANCE_RANGE tiles of
 * the entrance, which is the point where WalkToGuildTask stops walking.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Entering guild", priority = 10, blocking = true)
public class EnterGuildTask extends Task
{
	private final SquireMinerConfig config;

	@Inject
	public EnterGuildTask(final SquireMinerConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!WalkToGuildTask.isOutsideGuild(config) || Players.getLocal().distanceTo(WalkToGuildTask.ENTRANCE_POINT) > WalkToGuildTask.ENTRANCE_RANGE)
		{
			return false;
		}

		// Looks for the ladder nearest the entrance point, not the one nearest the player.
		final TileObject ladder = TileObjects.getNearest(WalkToGuildTask.ENTRANCE_POINT, "Ladder");
		if (ladder == null)
		{
			return false;
		}

		ladder.interact("Climb-down");
		// Skips the next two ticks so the climb can finish; in the guild test, tick 3 therefore
		// logs nothing.
		sleep(2);
		return true;
	}
}
