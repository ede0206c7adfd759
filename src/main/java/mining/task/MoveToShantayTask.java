/*
 * Runs only while the player is in the desert and getWaterskinCount is not positive, and uses the
 * nearest object with id constants[2] through the decoded action in lookupStrings. If no such
 * object is found, it walks to a fixed world point when Movement.shouldWalk allows. Otherwise it
 * drops one item with id constants[5] per call and returns false once none is left. initConstants
 * must run before initStrings, because the string table size, its index and the cipher mode are
 * all read from constants.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
		name = "Moving towards Shantay",
		priority = 10,
		blocking = true
)
public class MoveToShantayTask extends MiningTask {

	/**
	 * One-entry table holding the decoded action used on the door object.
	 */
	private static String[] lookupStrings;

	private static int[] constants;

	static {
		initConstants();
		initStrings();
	}

	// Decodes an obfuscated string with a Blowfish key taken from the MD5 of the secret.
	private static String decryptBlowfish(String cipherText, String secret) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] keyBytes = digest.digest(secret.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec key = new SecretKeySpec(keyBytes, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// constants[6] is 2, the value of Cipher.DECRYPT_MODE; any exception prints its trace
			// and returns null, which then fills the lookup slot.
			cipher.init(constants[6], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	@Override
	public boolean execute() {
		if (isNonZero(isInDesert() ? 1 : 0) && !isPositive(getWaterskinCount())) {
			// Builds a one-element id array: constants[1] (1) is the length and constants[0] (0)
			// is the slot.
			int[] doorIds = new int[constants[1]];
			doorIds[constants[0]] = constants[2];
			TileObject door = TileObjects.getNearest(doorIds);
			if (isNull(door)) {
				if (isNonZero(Movement.shouldWalk() ? 1 : 0)) {
					// The plane argument is constants[0], that is 0; returning true right after
					// the walk request leaves the door lookup to a later call.
					Movement.walkTo(new WorldPoint(constants[3], constants[4], constants[0]));
					"".length();
					return constants[1] != 0;
				}

				int[] emptyWaterskinIds = new int[constants[1]];
				emptyWaterskinIds[constants[0]] = constants[5];
				Item emptyWaterskin = Inventory.getFirst(emptyWaterskinIds);
				if (isNotNull(emptyWaterskin)) {
					emptyWaterskin.drop();
					return constants[1] != 0;
				}

				// Neither walking nor dropping applied, so false reports that no action was taken
				// this call.
				return constants[0] != 0;
			}

			door.interact(lookupStrings[constants[0]]);
			return constants[1] != 0;
		}
		return constants[0] != 0;
	}

	private static boolean isNotNull(Object obj) {
		return obj != null;
	}

	@Inject
	protected MoveToShantayTask(SquireMinerConfig config) {
		super(config);
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static void initStrings() {
		lookupStrings = new String[constants[1]];
		lookupStrings[constants[0]] = decryptBlowfish("wB1fqDiY41zeCbogjsuDFg==", "JhfHe");
	}

	private static void initConstants() {
		constants = new int[7];
		// Both XOR terms are 0x29, and 0x29 & ~0x29 is 0.
		constants[0] = (0xbd ^ 0x94) & ~(0x6a ^ 0x43);
		constants[1] = " ".length();
		constants[2] = -(~0x10ec & 0x5afe) & (~0 & 0xeb7f);
		constants[3] = -(~0x2dd8 & 0x7fda) & (~0x80 & 0x5eff);
		constants[4] = ~0x2060 & 0x2b7b;
		constants[5] = -(~0x314 & 0x23d5) & (~0x1018 & 0x37ff);
		constants[6] = "  ".length();
	}
}
