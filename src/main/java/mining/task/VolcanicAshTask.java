/*
 * Mines volcanic ash when the configured activity is VOLCANIC_ASH; unlike the MiningTask
 * subclasses, it extends Task directly and keeps its own config. Each run call returns false if
 * the inventory is full or the local player is missing, animating or moving. Otherwise it turns
 * run on when energy allows and interacts with the nearest object with id constants[3]. Two
 * strings are decoded at class load, one with Blowfish and one with DES, each keyed from the MD5
 * of a short secret.
 */
package mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
		name = "Mining volcanic ash",
		priority = 5
)
public class VolcanicAshTask extends Task {

	private final SquireMinerConfig config;

	private static String[] lookupStrings;

	private static int[] constants;

	static {
		initConstants();
		initStrings();
	}

	private static boolean isAtLeast(int value, int min) {
		return value >= min;
	}

	@Inject
	public VolcanicAshTask(SquireMinerConfig config) {
		this.config = config;
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}

	@Override
	public boolean run() {
		// The activity is compared by reference, which is enough for an enum constant such as
		// MiningActivity.VOLCANIC_ASH.
		if (isNotSame(config.activity(), MiningActivity.VOLCANIC_ASH)) {
			return constants[0] != 0;
		}

		Player local = Players.getLocal();
		// local is tested for null before isAnimating and isMoving read it, and the short-circuit
		// || stops at the first true term, so a null player never reaches those calls.
		if (!isZero(Inventory.isFull() ? 1 : 0) || !isNotNull(local) || !isZero(local.isAnimating() ? 1 : 0) || isNonZero(local.isMoving() ? 1 : 0)) {
			return constants[0] != 0;
		}

		// Run is toggled only when it is off and energy is at least constants[1], which is 25
		// (0x7b ^ 0x62); at 24 energy it stays off.
		if (isZero(Movement.isRunEnabled() ? 1 : 0) && isAtLeast(Movement.getRunEnergy(), constants[1])) {
			Movement.toggleRun();
		}

		int[] ids = new int[constants[2]];
		ids[constants[0]] = constants[3];
		TileObject volcanicAshRock = TileObjects.getNearest(ids);
		if (isNull(volcanicAshRock)) {
			// With no rock found, the decoded string at index 0 is printed to standard output and
			// the call reports that nothing was done.
			System.out.println(lookupStrings[constants[0]]);
			return constants[0] != 0;
		}

		volcanicAshRock.interact(lookupStrings[constants[2]]);
		return constants[2] != 0;
	}

	// Decodes an obfuscated string with a Blowfish key taken from the MD5 of the secret.
	private static String decryptBlowfish(String cipherText, String secret) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] keyBytes = digest.digest(secret.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec key = new SecretKeySpec(keyBytes, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[4], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Decodes an obfuscated string with a DES key cut from the MD5 of the secret.
	private static String decryptDes(String cipherText, String secret) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// MD5 yields 16 bytes; copyOf trims them to constants[5], which is 8 (185 ^ 177), the
			// key length DES accepts.
			byte[] keyBytes = Arrays.copyOf(digest.digest(secret.getBytes(StandardCharsets.UTF_8)), constants[5]);
			SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNotNull(Object obj) {
		return obj != null;
	}

	private static boolean isNotSame(Object a, Object b) {
		return a != b;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static void initStrings() {
		// constants[4] is 2, sizing the table for slots 0 and 1 (constants[2] is 1).
		lookupStrings = new String[constants[4]];
		lookupStrings[constants[0]] = decryptBlowfish("slQjdIoWdaOs4T6JkmJivj8oVhdgDMjqQGGKmdoMk4U=", "JiojP");
		lookupStrings[constants[2]] = decryptDes("TJMaH5vkKjY=", "rshYk");
	}

	private static void initConstants() {
		constants = new int[6];
		// Both halves reduce to 62, so the expression is 62 & ~62, which is 0.
		constants[0] = (20 + 97 - 41 + 58 ^ 28 + 120 - 10 + 46) & (0xf0 ^ 0xb3 ^ (0xf2 ^ 0x8f) ^ -" ".length());
		constants[1] = 0xd0 ^ 0xab ^ (0x77 ^ 0x15);
		constants[2] = " ".length();
		constants[3] = -(~0x1948 & 0x1fcf) & (~0x60 & 0x7fef);
		constants[4] = "  ".length();
		constants[5] = 94 + 17 - -31 + 43 ^ 163 + 120 - 260 + 154;
	}
}
