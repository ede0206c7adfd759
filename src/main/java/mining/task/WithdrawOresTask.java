package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Withdrawing ores", priority = 20, blocking = true)
public class WithdrawOresTask extends MiningTaskBase
{
	private final WorldPoint sackPoint = new WorldPoint(constants[0], constants[1], constants[2]);
	private static String[] actions;
	private static final int sackId;
	private static int[] constants;

	private static void initActions()
	{
		actions = new String[constants[3]];
		actions[constants[0x6D ^ 0x6F]] = decryptString("", "");
	}

	private static boolean isNonZero(final int n)
	{
		return n != 0;
	}

	@Override
	public boolean doMining()
	{
		if (isZero(mineContext.isFull() ? 1 : 0))
		{
			return constants[0x9C ^ 0x9E] != 0;
		}
		final int[] payDirtIds = new int[constants[0x97 ^ 0x94]];
		payDirtIds[constants[0x80 ^ 0x82]] = constants[0x61 ^ 0x65];
		if (isNonZero(Inventory.contains(payDirtIds)
				? 1
				: 0))
		{
			return constants[0x3A ^ 0x38] != 0;
		}
		if (isZero(Inventory.isFull() ? 1 : 0) && isNonZero(mineContext.getTotalCount()) && !isGreaterThan(mineContext.getPreviousCount(), constants[3]))
		{
			final int[] sackIds = new int[constants[3]];
			sackIds[constants[0x7 ^ 0x5]] = constants[0x10 ^ 0x15];
			final TileObject sack = TileObjects.getNearest(sackIds);
			if (isNull(sack))
			{
				return constants[0x3C ^ 0x3E] != 0;
			}
			if (isGreaterThan(sack.distanceTo(Players.getLocal()), constants[0x6F ^ 0x69]))
			{
				Movement.walkTo(sackPoint);
				"   ".length();
				return constants[0x63 ^ 0x60] != 0;
			}
			sack.interact(actions[constants[0x71 ^ 0x73]]);
			return constants[3] != 0;
		}
		else
		{
			return constants[0x8C ^ 0x8E] != 0;
		}
	}

	// Base64-decodes the string and decrypts it with Blowfish, keyed by a digest of the key string
	private static String decryptString(final String encoded, final String key)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[7], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isGreaterThan(final int n, final int n2)
	{
		return n > n2;
	}

	private static boolean isZero(final int n)
	{
		return n == 0;
	}

	@Inject
	public WithdrawOresTask(final SquireMinerConfig squireMinerConfig, final SquireMiner squireMiner, final MiningStateTracker miningStateTracker)
	{
		super(squireMinerConfig, squireMiner, miningStateTracker);
	}

	private static boolean isNull(final Object o)
	{
		return o == null;
	}

	// coordinates, array sizes, indices and the item and object ids used by this task
	private static void initConstants()
	{
		constants = new int[8];
		WithdrawOresTask.constants[0] = 3749;
		WithdrawOresTask.constants[1] = 5659;
		WithdrawOresTask.constants[2] = 0;
		WithdrawOresTask.constants[3] = 1;
		WithdrawOresTask.constants[4] = 12011;
		WithdrawOresTask.constants[5] = 26688;
		WithdrawOresTask.constants[6] = 5;
		WithdrawOresTask.constants[7] = 2;
	}

	static
	{
		initConstants();
		initActions();
		sackId = WithdrawOresTask.constants[0x8 ^ 0xD];
	}
}
