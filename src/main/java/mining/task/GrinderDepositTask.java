package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Depositing into grinder")
public class GrinderDepositTask extends Task
{
	private final SquireMinerConfig config;
	private static String[] actions;
	private static int[] constants;
	private int lastInteractTick;

	private static boolean isNotNull(final Object o)
	{
		return o != null;
	}

	private static boolean isAtMost(final int n, final int n2)
	{
		return n <= n2;
	}

	@Override
	public boolean run()
	{
		if (isNotSame(this.config.activity(), MiningActivity.SANDSTONE))
		{
			return GrinderDepositTask.constants[0x7C ^ 0x7C] != 0;
		}
		if (isNonZero(this.config.deposit() ? 1 : 0) && !isZero(Inventory.isFull() ? 1 : 0))
		{
			final int tickCount = Static.getClient().getTickCount();
			// waits a few ticks after the last interaction
			if (isAtMost(tickCount - this.lastInteractTick, GrinderDepositTask.constants[1]))
			{
				return GrinderDepositTask.constants[2] != 0;
			}
			if (isNonZero(Movement.isRunEnabled() ? 1 : 0))
			{
				Movement.toggleRun();
				return GrinderDepositTask.constants[0x6D ^ 0x6F] != 0;
			}
			final String[] names = new String[GrinderDepositTask.constants[0x13 ^ 0x11]];
			names[GrinderDepositTask.constants[0x9D ^ 0x9D]] = GrinderDepositTask.actions[GrinderDepositTask.constants[0]];
			final TileObject grinder = TileObjects.getNearest(names);
			if (isNotNull(grinder) && isZero(Players.getLocal().isMoving() ? 1 : 0))
			{
				grinder.interact(GrinderDepositTask.actions[GrinderDepositTask.constants[0xB7 ^ 0xB5]]);
				this.lastInteractTick = tickCount;
			}
			return GrinderDepositTask.constants[0x99 ^ 0x9B] != 0;
		}
		else
		{
			return GrinderDepositTask.constants[0x52 ^ 0x52] != 0;
		}
	}

	private static boolean isNotSame(final Object o, final Object o2)
	{
		return o != o2;
	}

	private static boolean isNonZero(final int n)
	{
		return n != 0;
	}

	private static boolean isLessThan(final int n, final int n2)
	{
		return n < n2;
	}

	// Base64-decodes the string and decrypts it, keyed by a digest of the key string
	private static String decryptString(final String encoded, final String key)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(GrinderDepositTask.constants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the string, then XORs it with the repeated key
	private static String decodeString(String encoded, final String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = GrinderDepositTask.constants[0x55 ^ 0x55];
		final char[] chars = encoded.toCharArray();
		int length;
		int i;
		char c;
		for (length = chars.length, i = GrinderDepositTask.constants[0x55 ^ 0x55]; isLessThan(i, length); i++)
		{
			c = chars[i];
			sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			"".length();
			if ("   ".length() <= 0)
			{
				return null;
			}
		}
		return String.valueOf(sb);
	}

	private static boolean isZero(final int n)
	{
		return n == 0;
	}

	private static void initActions()
	{
		GrinderDepositTask.actions = new String[GrinderDepositTask.constants[3]];
		GrinderDepositTask.actions[GrinderDepositTask.constants[0xA3 ^ 0xA3]] = decryptString("", "");
		GrinderDepositTask.actions[GrinderDepositTask.constants[0x16 ^ 0x14]] = decodeString("", "");
	}

	@Inject
	public GrinderDepositTask(final SquireMinerConfig config)
	{
		this.config = config;
	}

	private static void initConstants()
	{
		constants = new int[4];
		GrinderDepositTask.constants[0] = 0;
		GrinderDepositTask.constants[1] = 4;
		GrinderDepositTask.constants[2] = 1;
		GrinderDepositTask.constants[3] = 2;
	}

	static
	{
		initConstants();
		initActions();
	}
}
