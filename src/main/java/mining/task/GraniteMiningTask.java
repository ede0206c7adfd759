/*
 * Mines granite by stepping through four fixed rocks. Each call to run first checks the setup:
 * activity, waterskins, run energy, dialogs, a full inventory and an ongoing mining animation. It
 * then picks the next rock from the player's current tile. Chat messages set the pending and
 * waiting flags that run reads. Game ticks raise idleTicks and mining experience resets it, so 12
 * ticks with no mining experience near the mine switch the task back to waiting.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Mining", register = true)
public class GraniteMiningTask extends Task
{

	// Encrypted string table, decoded once when the class is loaded
	private static String[] strings;

	static
	{
		// Indices 0 to 11 are read by run and onChatMessage; an entry is null when its
		// decryptCipher or decryptDes call throws, because both return null on any exception.
		strings = new String[12];
		strings[0] = decryptXor("", "");
		strings[1] = decryptCipher("", "");
		strings[2] = decryptDes("", "");
		strings[3] = decryptXor("", "");
		strings[4] = decryptXor("", "");
		strings[5] = decryptDes("", "");
		strings[6] = decryptXor("", "");
		strings[7] = decryptDes("", "");
		strings[8] = decryptCipher("", "");
		strings[9] = decryptXor("", "");
		strings[10] = decryptDes("", "");
		strings[11] = decryptXor("", "");
	}

	/**
	 * Holding any of these ids passes the check in run, but only the first id is counted when
	 * deciding how many to use.
	 */
	private final int[] waterskinIds = new int[] { 1823, 1825, 1827, 1829 };
	private final SquireMinerConfig config;
	private final SquireMiner miner;
	/**
	 * Set by a matching chat message and cleared whenever run clicks a rock, so one message allows
	 * one step along the rock chain.
	 */
	private boolean pending;
	/**
	 * Starts true, so the first rock click always goes through the start-tile branch.
	 */
	private boolean waiting;
	private int idleTicks = 0;

	@Inject
	public GraniteMiningTask(SquireMiner miner, SquireMinerConfig config)
	{
		this.waiting = true;
		this.miner = miner;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.GRANITE)
		{
			return false;
		}

		// A waterskins setting of zero skips this check; otherwise the task stops when neither the
		// inventory holds a listed id nor item 26969 is equipped.
		if (config.waterskins() != 0 && !Inventory.contains(waterskinIds) && !Equipment.contains(26969))
		{
			System.out.println(strings[0]);
			return false;
		}

		// Example: with the setting at 2 and three of item 1823 held, one is used per run call
		// until two remain.
		if (Inventory.getCount(1823) > config.waterskins())
		{
			Inventory.getFirst(1823).interact(strings[1]);
			return true;
		}

		// Drops items only when two or fewer slots are free and some item matches strings[11]; run
		// then carries on without returning.
		if (Inventory.getFreeSlots() <= 2)
		{
			if (Inventory.contains(i -> i.getName().contains(strings[11])))
			{
				Inventory.dropAll(i -> i.getName().contains(strings[10]));
			}
		}

		if (!Movement.isRunEnabled() && Movement.getRunEnergy() > 10)
		{
			Movement.toggleRun();
			return true;
		}

		if (Dialog.canContinue())
		{
			Dialog.continueSpace();
			return false;
		}


		Player local = Players.getLocal();
		if (local == null)
		{
			return false;
		}

		// Reaching 12 idle ticks within 15 tiles of the mine forces the start-tile branch below.
		if (idleTicks >= 12 && local.distanceTo(MineLocation.SOUTH_FOUR.getPoint()) <= 15)
		{
			Log.info(strings[2]);
			waiting = true;
		}

		if (Inventory.isFull() || (local.isAnimating() && isMiningAnimation(local)))
		{
			return false;
		}

		// An empty list means no object 11387 stands on that tile, and the branch using it falls
		// back to nearest.
		List<TileObject> rocksAt2908 = TileObjects.getAt(new WorldPoint(3165, 2908, 0), 11387);
		List<TileObject> rocksAt2909 = TileObjects.getAt(new WorldPoint(3165, 2909, 0), 11387);
		List<TileObject> rocksAt2910 = TileObjects.getAt(new WorldPoint(3165, 2910, 0), 11387);
		List<TileObject> rocksAt2911 = TileObjects.getAt(new WorldPoint(3167, 2911, 0), 11387);
		TileObject nearest = TileObjects.getNearest(o -> o.getId() == 11387
				&& MineLocation.SOUTH_FOUR.contains(o.getWorldLocation()));

		if (nearest == null)
		{
			Movement.walkTo(WalkToQuarryTask.QUARRY_POINT);
			return true;
		}

		if (!Reachable.isInteractable(nearest))
		{
			Movement.walkTo(WalkToQuarryTask.QUARRY_POINT);
			return true;
		}

		if (waiting && Players.getLocal().isAnimating())
		{
			return false;
		}

		WorldPoint startTile = new WorldPoint(3166, 2908, 0);

		// Java groups this as (on the start tile and pending) or waiting or more than 12 tiles
		// away, so waiting alone is enough to take this branch.
		if (localLocation().equals(startTile) && pending || waiting || startTile.distanceTo2D(localLocation()) > 12)
		{
			sleep(5);
			pending = false;
			miner.handleInventory();
			(rocksAt2909.isEmpty() ? nearest : rocksAt2909.get(0)).interact(strings[3]);
			return false;
		}

		// Chain: from 3166,2909 click 3165,2910; from 3166,2910 click 3167,2911; from 3167,2910
		// click 3165,2908.
		if (localLocation().equals(new WorldPoint(3166, 2909, 0)) && pending)
		{
			pending = false;
			waiting = false;
			miner.handleInventory();
			(rocksAt2910.isEmpty() ? nearest : rocksAt2910.get(0)).interact(strings[4]);
			return false;
		}

		if (localLocation().equals(new WorldPoint(3166, 2910, 0)) && pending)
		{
			pending = false;
			waiting = false;
			miner.handleInventory();
			(rocksAt2911.isEmpty() ? nearest : rocksAt2911.get(0)).interact(strings[5]);
			return false;
		}

		if (localLocation().equals(new WorldPoint(3167, 2910, 0)) && pending)
		{
			pending = false;
			waiting = false;
			miner.handleInventory();
			(rocksAt2908.isEmpty() ? nearest : rocksAt2908.get(0)).interact(strings[6]);
			return false;
		}

		return true;
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		idleTicks++;
	}

	private WorldPoint localLocation()
	{
		return Players.getLocal().getWorldLocation();
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		// The three checks are independent, so one message can set pending and also change
		// waiting.
		String message = event.getMessage();
		if (message.contains(strings[7]))
		{
			pending = true;
			// Sleeps 1 with run on and 2 with it off.
			if (Movement.isRunEnabled())
			{
				sleep(1);
			}
			else
			{
				sleep(2);
			}
		}

		if (message.contains(strings[8]))
		{
			waiting = false;
		}

		if (message.contains(strings[9]))
		{
			waiting = true;
		}
	}

	@Subscribe
	public void onExperienceGained(ExperienceGained event)
	{
		if (event.getSkill() == Skill.MINING)
		{
			idleTicks = 0;
		}
	}

	private boolean isMiningAnimation(Player player)
	{
		// True only for animation 5249; the second test adds nothing once the first holds.
		return player.getAnimation() == 5249 && player.getAnimation() != 1248;
	}

	/**
	 * Base64-decodes the input into UTF-8 text, then XORs each char with the key char at its index
	 * modulo the key length; with a three-char key, the fourth char reuses key[0].
	 */
	private static String decryptXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	/**
	 * Uses the digest of the key bytes as the secret key, then Base64-decodes and decrypts the
	 * input; any failure prints the stack trace and returns null.
	 */
	private static String decryptCipher(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String encoded, String key)
	{
		try
		{
			// DES needs an 8-byte key, so only the first 8 bytes of the digest are kept.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

}
