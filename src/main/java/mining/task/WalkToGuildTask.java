/*
 * Holds the guild's underground area and its entrance, which EnterGuildTask also reads, and walks
 * toward the entrance until the player is within ENTRANCE_RANGE tiles. isOutsideGuild gives both
 * tasks the same rule: true only for AMETHYST and GUILD_IRON, with room in the inventory, outside
 * GUILD_AREA.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to guild", priority = 10, blocking = true)
public class WalkToGuildTask extends Task
{
	// The underground Mining Guild, where MineAmethyst and MineGuildIronTask work
	static final RectangularArea GUILD_AREA = new RectangularArea(3000, 9690, 3060, 9760);
	/**
	 * Entrance on the surface. The guild ladder is looked up near this point.
	 */
	static final WorldPoint ENTRANCE_POINT = new WorldPoint(3020, 3339, 0);
	/**
	 * Tiles from ENTRANCE_POINT. Beyond this range this task walks; within it EnterGuildTask
	 * climbs.
	 */
	static final int ENTRANCE_RANGE = 5;

	private final SquireMinerConfig config;

	@Inject
	public WalkToGuildTask(final SquireMinerConfig config)
	{
		this.config = config;
	}

	/** True for the guild's activities while the player is outside the guild with room in the inventory. */
	static boolean isOutsideGuild(final SquireMinerConfig config)
	{
		if (config.activity() != MiningActivity.AMETHYST && config.activity() != MiningActivity.GUILD_IRON)
		{
			return false;
		}

		// A full inventory returns false, so a player carrying a full load outside is not sent
		// back in; the guild test checks this with 28 amethyst.
		return !Inventory.isFull() && !GUILD_AREA.contains(Players.getLocal());
	}

	@Override
	public boolean run()
	{
		if (!isOutsideGuild(config) || Players.getLocal().distanceTo(ENTRANCE_POINT) <= ENTRANCE_RANGE)
		{
			return false;
		}

		// Returns true even when no walk is issued, so as a blocking task it still ends the tick
		// and lower tasks wait while a walk is under way.
		if (Movement.shouldWalk())
		{
			Movement.walkTo(ENTRANCE_POINT);
		}
		return true;
	}
}
