/*
 * Runs a bone shard mining step when the configured activity is bone shards, acting on the nearest
 * tile object whose name equals strings[2] (ignoring case) and that offers the strings[3] action.
 * The static block fills the strings table when the class loads, and run reads it only by fixed
 * index. Each run that finds a target does one of three things: it waits while the local player is
 * animating, drops items named strings[0] when the inventory is full, or interacts with the target
 * using strings[1].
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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining bone shards", priority = 5)
public class BoneShardMiningTask extends Task
{
    /**
     * Filled once by the static block: entries 0 and 1 come from decryptDes, and entries 2 and 3
     * come from decryptXor.
     */
    private static String[] strings;
    @Inject
    private SquireMinerConfig config;

    static {
        strings = new String[4];
        strings[0] = decryptDes("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptXor("", "");
        strings[3] = decryptXor("", "");
    }
    
    // Base64-decodes the input and XORs it with the repeating key.
    private static String decryptXor(String input, final String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int keyIndex = 0;
        final char[] chars = input.toCharArray();
        // The key index grows with i and wraps by modulo, so with a three-character key, input
        // characters 0, 1, 2 and 3 pair with key characters 0, 1, 2 and 0.
        for (int i = 0, length = chars.length; isLessThan(i, length); ++i, ++keyIndex) {
            sb.append((char)(chars[i] ^ charArray[keyIndex % charArray.length]));
        }
        return String.valueOf(sb);
    }
    
    private static boolean isNull(final Object p0) {
        return p0 == null;
    }
    
    private static boolean isLessThan(final int p0, final int p1) {
        return p0 < p1;
    }
    
    /**
     * Returning false tells the framework this task did not act. The checks run in order, so the
     * inventory is only emptied while a matching object exists and the player is not animating.
     */
    @Override
    public boolean run() {
        // A reference comparison is enough here because the activities are enum constants.
        if (isNotSame(this.config.activity(), MiningActivity.BONE_SHARDS)) {
            return false;
        }
        final TileObject nearest = TileObjects.getNearest(obj ->
                isNonZero(strings[2].equalsIgnoreCase(obj.getName()) ? 1 : 0) && isNonZero(obj.hasAction(strings[3]) ? 1 : 0));
        if (isNull(nearest)) {
            return false;
        }
        if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
            sleep(3);
            return true;
        }
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            Inventory.dropAll(new String[] { strings[0] });
            return true;
        }
        nearest.interact(strings[1]);
        return true;
    }
    
    private static boolean isNotSame(final Object p0, final Object p1) {
        return p0 != p1;
    }
    
    // Decrypts Base64 DES data with a key cut from the digest of the key string.
    private static String decryptDes(final String input, final String key) {
        try {
            // Only the first 8 bytes of the digest form the key, which is the size DES takes;
            // Arrays.copyOf cuts a longer digest and pads a shorter one with zeros.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure in digest lookup, key setup, Base64 decoding or decryption is printed
            // and turns into null, so the matching strings entry can be null.
            e.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNonZero(final int p0) {
        return p0 != 0;
    }
}
