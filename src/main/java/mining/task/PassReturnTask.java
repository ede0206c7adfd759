/*
 * Works outside the desert while getWaterskinCount is non-zero: it finds the nearest object with
 * id constants[2] and interacts with it using the decoded action in lookupStrings[0]. The call
 * returns true only when that interaction is sent. A missing object or an unmet condition yields
 * false. initConstants has to run before initStrings, which sizes its table and picks the cipher
 * mode from constants.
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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(
		name = "Going back through pass",
		priority = 100,
		blocking = true
)
public class PassReturnTask extends MiningTask {

	private static String[] lookupStrings;

	private static int[] constants;

	static {
		initConstants();
		initStrings();
	}

	@Override
	public boolean execute() {
		// The count test is non-zero rather than greater than zero, so any count other than 0 lets
		// the task proceed.
		if (isNonZero(getWaterskinCount()) && !isNonZero(isInDesert() ? 1 : 0)) {
			int[] passIds = new int[constants[1]];
			passIds[constants[0]] = constants[2];
			TileObject pass = TileObjects.getNearest(passIds);
			if (isNull(pass)) {
				return constants[0] != 0;
			}
			pass.interact(lookupStrings[constants[0]]);
			return constants[1] != 0;
		}
		return constants[0] != 0;
	}

	private static void initConstants() {
		constants = new int[4];
		// Both XOR terms are 0x18, giving 0, the slot index for every one-element array here.
		constants[0] = (0x2c ^ 0x34) & ~(0x5a ^ 0x42);
		constants[1] = " ".length();
		constants[2] = ~0x1a90 & 0xbbfe;
		constants[3] = "  ".length();
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	// Decodes an obfuscated string with a Blowfish key taken from the MD5 of the secret.
	private static String decryptBlowfish(String cipherText, String secret) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] keyBytes = digest.digest(secret.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec key = new SecretKeySpec(keyBytes, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// constants[3] is 2, Cipher.DECRYPT_MODE; on any exception the trace is printed and
			// null is returned, and that null would then be passed to pass.interact as the action.
			cipher.init(constants[3], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}

	private static void initStrings() {
		lookupStrings = new String[constants[1]];
		lookupStrings[constants[0]] = decryptBlowfish("azWI8pNPUl6ASp+vlUn/zw==", "vxbRP");
	}

	@Inject
	protected PassReturnTask(SquireMinerConfig config) {
		super(config);
	}
}
