/*
 * Buys waterskins from the NPC with id constants[2] when the player is outside the desert and no
 * waterskin is counted. Without item constants[3] in the inventory, it sends the first decoded
 * action to the NPC. With that item and the shop open, it first sells any item constants[4] fifty
 * at a time, then buys fifty of item constants[5]. With the shop closed, it sends the second
 * decoded action. Each branch sends one action and returns true, leaving the next step to a later
 * call.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;

@TaskDesc(
		name = "Buying waterskins",
		priority = 20,
		blocking = true
)
public class WaterskinTask extends MiningTask {

	private static String[] lookupStrings;

	private static int[] constants;

	static {
		initConstants();
		initStrings();
	}

	@Override
	public boolean execute() {
		// The guard lets the call through only outside the desert with a count of zero or less;
		// every other state returns false at once.
		if (!isZero(isInDesert() ? 1 : 0) || isPositive(getWaterskinCount())) {
			return constants[0] != 0;
		}

		int[] shantayIds = new int[constants[1]];
		shantayIds[constants[0]] = constants[2];
		NPC shantay = NPCs.getNearest(shantayIds);
		if (isNull(shantay)) {
			return constants[0] != 0;
		}

		int[] neededItemIds = new int[constants[1]];
		neededItemIds[constants[0]] = constants[3];
		// The missing-item check comes before the shop check, so the first action is sent even
		// while a shop window is open.
		if (isZero(Inventory.contains(neededItemIds) ? 1 : 0)) {
			shantay.interact(lookupStrings[constants[0]]);
			return constants[1] != 0;
		}

		if (isNonZero(Shop.isOpen() ? 1 : 0)) {
			int[] soldItemIds = new int[constants[1]];
			soldItemIds[constants[0]] = constants[4];
			// Selling is checked before buying and returns straight away, so one call either sells
			// or buys, and buying starts only once no item constants[4] remains.
			if (isNonZero(Inventory.contains(soldItemIds) ? 1 : 0)) {
				Shop.sellFifty(constants[4]);
				return constants[1] != 0;
			}
			Shop.buyFifty(constants[5]);
			return constants[1] != 0;
		}

		shantay.interact(lookupStrings[constants[1]]);
		return constants[1] != 0;
	}

	private static void initStrings() {
		// constants[6] is 2, sizing the table for indexes 0 and 1.
		lookupStrings = new String[constants[6]];
		lookupStrings[constants[0]] = decryptBlowfish("Uf3h04RIPiCQlh4Px/0nJw==", "CDidX");
		lookupStrings[constants[1]] = decryptDes("ofXOimncHSA=", "gUnRE");
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	// Decodes an obfuscated string with a Blowfish key taken from the MD5 of the secret.
	private static String decryptBlowfish(String cipherText, String secret) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] keyBytes = digest.digest(secret.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec key = new SecretKeySpec(keyBytes, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[6], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initConstants() {
		constants = new int[8];
		// Both halves reduce to 0x33, so the expression is 0x33 & ~0x33, which is 0.
		constants[0] = (0xe2 ^ 0x96 ^ (0xc8 ^ 0x8f)) & (0xb ^ 0x43 ^ (0x5a ^ 0x21) ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = -(~0x381 & 0x1397) & (~0x4420 & 0x7dbf);
		constants[3] = ~0x70c0 & 0x77fe;
		constants[4] = -(~0x6220 & 0x6aa9) & (~0x4000 & 0x4faf);
		constants[5] = ~0x3820 & 0x3f3f;
		constants[6] = "  ".length();
		constants[7] = 0xa7 ^ 0x96 ^ (0x19 ^ 0x20);
	}

	// Decodes an obfuscated string with a DES key cut from the MD5 of the secret.
	private static String decryptDes(String cipherText, String secret) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Trims the 16-byte MD5 digest to constants[7], which is 8 (0x31 ^ 0x39), the DES key
			// length.
			byte[] keyBytes = Arrays.copyOf(digest.digest(secret.getBytes(StandardCharsets.UTF_8)), constants[7]);
			SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// constants[6] doubles as the cipher mode, 2 being Cipher.DECRYPT_MODE; an exception
			// prints its trace and leaves null in that table slot.
			cipher.init(constants[6], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Inject
	protected WaterskinTask(SquireMinerConfig config) {
		super(config);
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}
}
