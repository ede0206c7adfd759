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
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Handling banking")
public class BankingTask extends Task {

    private static String[] strings;
    private static int[] ints;

    static {
        initInts();
        initStrings();
    }

    @Inject
    private SquireMinerConfig config;

    public boolean run() {
        if (isNotSame(config.activity(), MiningActivity.ESSENCE))
            return ints[0] != 0;
        if (isNonZero(Locations.isRegionLoaded(ints[1]) ? 1 : 0))
            return ints[0] != 0;
        int[] ids = new int[ints[2]];
        ids[ints[0]] = ints[3];
        ids[ints[4]] = ints[5];
        if (isZero(Inventory.contains(ids) ? 1 : 0))
            return interactBanker();
        if (isNonZero(Bank.open() ? 1 : 0)) {
            ids = new int[ints[2]];
            ids[ints[0]] = ints[3];
            ids[ints[4]] = ints[5];
            Bank.depositAll(ids);
        } else {
            Movement.walkTo(BankLocation.getNearest().getArea().getCenter());
        }
        return ints[4] != 0;
    }

    private boolean interactBanker() {
        final NPC nearest =
                NPCs.getNearest(npc -> {
                    final String[] names = new String[ints[4]];
                    names[ints[0]] = strings[ints[4]];
                    return npc.hasAction(names);
                });
        if (isNotNull(nearest)) {
            if (isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
                nearest.interact(strings[ints[0]]);
            } else {
                Movement.walkTo(nearest);
            }
            return ints[4] != 0;
        } else {
            if (isNonZero(Locations.isRegionLoaded(ints[6]) ? 1 : 0)) {
                Movement.walkTo(ints[7],ints[8]);
                return ints[4] != 0;
            }
            if (isNonZero(Locations.isRegionLoaded(ints[9]) ? 1 : 0)) {
                Movement.walkTo(ints[10],ints[11]);
                return ints[4] != 0;
            }
            return ints[0] != 0;
        }
    }

    private static boolean isLessThan(int arg, int arg2) {
        return arg < arg2;
    }

    private static void initInts() {
        ints = new int[12];
        ints[0] = (0x48 ^ 0x55) & ~(0x56 ^ 0x4B);
        ints[1] = ~0x24 & 0x2D6F;
        ints[2] = "  ".length();
        ints[3] = -(2 ^ 0x46) & (~0x400C & 0x5F4F);
        ints[4] = " ".length();
        ints[5] = ~0x2242 & 0x27DE;
        ints[6] = -(~0x5B28 & 0x5FEB) & (~0x808 & 0x3EFF);
        ints[7] = ~0x4141 & 0x4DF5;
        ints[8] = -(~0x419 & 0x14BD) & (~0x4010 & 0x5DFB);
        ints[9] = ~0x5486 & 0x7CB6;
        ints[10] = -(~0x680 & 0x6781) & (~0x80 & 0x6B9E);
        ints[11] = ~0x53D0 & 0x5FDF;
    }

    private static boolean isZero(int arg) {
        return arg == 0;
    }

    private static void initStrings() {
        strings = new String[ints[2]];
        strings[ints[0]] = decryptAes("", "");
        strings[ints[4]] = xorDecode("", "");
    }

    // Base64-decodes the data, then XORs each char with the repeating key.
    private static String xorDecode(final String data, final String key) {
        String stringToReturn = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decrypted = new StringBuilder();
        final char[] array = key.toCharArray();
        int j = ints[0];
        final char[] charArray;
        final int length = (charArray = stringToReturn.toCharArray()).length;
        int i = ints[0];
        while (isLessThan(i, length)) {
            final char character = charArray[i];
            decrypted.append((char)(character ^ array[j % array.length]));
            ++j;
            ++i;
        }
        stringToReturn = String.valueOf(decrypted);
        return stringToReturn;
    }

    private static String decryptAes(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int arg) {
        return arg != 0;
    }

    private static boolean isNotSame(Object arg, Object arg2) {
        return arg != arg2;
    }
    private static boolean isNotNull(Object arg) {
        return arg != null;
    }
}
