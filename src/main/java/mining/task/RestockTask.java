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

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Restocking")
public class RestockTask extends Task {

    private final SquireMinerConfig config;
    private static int[] ints;
    private static String[] strings;

    private static void initInts() {
        ints = new int[15];
        ints[0] = 0;
        ints[1] = 4;
        ints[2] = 1823;
        ints[3] = 1;
        ints[4] = 1825;
        ints[5] = 2;
        ints[6] = 1827;
        ints[7] = 3;
        ints[8] = 1829;
        ints[9] = 20;
        ints[10] = 1833;
        ints[11] = 1824;
        ints[12] = 1831;
        ints[13] = 3176;
        ints[14] = 2987;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    public boolean run() {
        if (this.config.activity() != MiningActivity.GRANITE) {
            return false;
        }

        final int[] waterskinIds = new int[4];
        waterskinIds[0] = 1823;
        waterskinIds[1] = 1825;
        waterskinIds[2] = 1827;
        waterskinIds[3] = 1829;
        if (isNonZero(Inventory.contains(waterskinIds) ? 1 : 0)) {
            return false;
        } else {
            final int waterskin = 1823;
            if (isGreater(Inventory.getCount(waterskin), 20)) {
                Inventory.getFirst(waterskin).interact(strings[ints[0]]);
                return false;
            } else {
                final NPC stablePiercy = NPCs.getNearest(1833);
                if (isNonZero(Shop.isOpen() ? 1 : 0)) {
                    if (isLess(Shop.getStock(waterskin), 20)) {
                        Shop.sellFive(1824);
                        return false;
                    } else if (isAtLeast(Shop.getStock(waterskin), 20)) {
                        Shop.buyFifty(waterskin);
                        return false;
                    }
                }

                if (isNotNull(stablePiercy) && isNonZero(Reachable.isInteractable(stablePiercy) ? 1 : 0) && isZero(Shop.isOpen() ? 1 : 0)) {
                    stablePiercy.interact(strings[ints[3]]);
                    return true;
                } else {
                    final int affValve = 1831;
                    if (isNonZero(Inventory.contains(affValve) ? 1 : 0)) {
                        Inventory.getFirst(affValve).interact(strings[ints[5]]);
                        return true;
                    } else {
                        Movement.walkTo(new WorldPoint(3176, 2987, 0));
                        return true;
                    }
                }
            }
        }
    }

    // Decrypts a Base64 string with a Blowfish key derived from the secret's digest
    private static String decryptBlowfish(String str, String secret) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        strings = new String[ints[7]];
        strings[ints[0]] = xorDecode("", "");
        strings[ints[3]] = decryptBlowfish("", "");
        strings[ints[5]] = xorDecode("", "");
    }

    // Base64-decodes the string, then XORs each char with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        for (int i = ints[0]; isLess(i, length); ++i) {
            final char c = chars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    @Inject
    public RestockTask(final SquireMinerConfig config) {
        this.config = config;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean notSame(Object value, Object o2) {
        return value != o2;
    }

    static {
        initInts();
        initStrings();
    }
}
