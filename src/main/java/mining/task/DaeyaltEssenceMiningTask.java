/*
 * Runs a Daeyalt essence mining step when the configured activity is Daeyalt, taking its target
 * rock from TileObjectLocator.locate() and interacting with it using the single strings entry.
 * That entry is set by the static Blowfish helper when the class loads. While the player is
 * animating, a run waits and reports false. Only after issuing the interaction does it wait and
 * return true.
 */
package mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Mining Daeyalt Essence")
public class DaeyaltEssenceMiningTask extends Task
{
    @Inject
    private SquireMinerConfig config;
    private static String[] strings;

    static {
        strings = new String[1];
        strings[0] = decryptBlowfish("", "");
    }
    
    // Decrypts Base64 Blowfish data with a key taken from the digest of the key string.
    private static String decryptBlowfish(final String input, final String key) {
        try {
            // The whole digest is used as the key without trimming, which Blowfish allows because
            // it accepts variable key lengths; the DES helper in the bone shard task cuts its key
            // to 8 bytes instead.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            // On any failure the stack trace is printed and null is returned, which leaves
            // strings[0] null.
            return null;
        }
    }
    
    private static boolean isNotSame(final Object p0, final Object p1) {
        return p0 != p1;
    }
    
    private static boolean isNull(final Object p0) {
        return p0 == null;
    }
    
    @Override
    public boolean run() {
        if (isNotSame(this.config.activity(), MiningActivity.DAEYALT)) {
            return false;
        }
        final TileObject rock = TileObjectLocator.locate();
        if (isNull(rock)) {
            return false;
        }
        if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
            sleep(4);
            // Unlike the bone shard task, waiting during an animation returns false, so the
            // framework treats the run as no action.
            return false;
        }
        rock.interact(strings[0]);
        sleep(4);
        return true;
    }
    
    private static boolean isNonZero(final int p0) {
        return p0 != 0;
    }
}
