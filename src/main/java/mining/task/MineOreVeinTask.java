package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining Ore Vein", priority = 5, blocking = true, register = true)
public class MineOreVeinTask extends MiningTaskBase
{
	// Menu option used on the vein
	private static final String INTERACT_ACTION = xorDecode("", "");

	public static final int MINING_ANIMATION_ID = 832;

	private final Client client;
	private final ObjectTracker veinTracker;

	private boolean animating;
	private int lastAnimationTick;

	@Override
	public boolean doMining()
	{
		if (Players.getLocal() == null || mineContext.shouldDropItems())
		{
			return false;
		}

		if (Inventory.isFull())
		{
			return false;
		}

		if (mineContext.isCapacityReached() || mineContext.isOverLimit())
		{
			return false;
		}

		if (this.animating && client.getTickCount() - lastAnimationTick >= 6)
		{
			veinTracker.setTrackedObject(null);
		}

		TileObject ore = veinTracker.getTrackedObject();

		if (ore == null)
		{
			ore = this.findMotherloadVein();

			if (ore == null || !Reachable.isInteractable(ore))
			{
				return false;
			}

			veinTracker.setTrackedObject(ore);

			ore.interact(INTERACT_ACTION);
			sleep(2);
			return true;
		}

		if (!Reachable.isInteractable(ore))
		{
			veinTracker.setTrackedObject(null);
			return false;
		}

		return true;
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged e)
	{
		final Actor actor = e.getActor();

		if (actor == null || actor != Players.getLocal())
		{
			return;
		}

		// -1: the local player's animation has ended
		if (actor.getAnimation() == -1)
		{
			this.lastAnimationTick = client.getTickCount();
			this.animating = true;
			return;
		}

		this.animating = false;

	}

	@Inject
	public MineOreVeinTask(SquireMinerConfig cfg, SquireMiner miner, MiningStateTracker stateTracker, ObjectTracker veinTracker, Client client)
	{
		super(cfg, miner, stateTracker);
		this.veinTracker = veinTracker;
		this.client = client;
	}

	private static String xorDecode(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}
}
