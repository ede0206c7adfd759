package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.Interactable;
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Leaving essence mine", priority = 10, blocking = true)
public class LeaveMineTask extends Task {

    @Inject
    private SquireMinerConfig config;
    private static int[] ints;
    private static String[] strings;

    static {
        initInts();
        initStrings();
    }

    public boolean run() {
        if (isNotSame(config.activity(), MiningActivity.ESSENCE))
            return ints[0] != 0;
        if (isZero(Inventory.isFull() ? 1 : 0))
            return ints[0] != 0;
        final Interactable target = findTarget();
        if (isNull(target))
            return ints[0] != 0;
        if (isZero(Locations.isRegionLoaded(ints[1]) ? 1 : 0))
            return ints[0] != 0;
        target.interact(strings[ints[0]]);
        return ints[2] != 0;
    }

    // Returns whichever of the nearest matching object and NPC is closer to the player.
    private Interactable findTarget() {
        final String[] objectNames = new String[ints[2]];
        objectNames[ints[0]] = strings[ints[2]];
        final TileObject nearestObject = TileObjects.getNearest(objectNames);
        final String[] npcNames = new String[ints[2]];
        npcNames[ints[0]] = strings[ints[3]];
        final NPC nearestNpc = NPCs.getNearest(npcNames);
        return isNull(nearestNpc) ? nearestObject : (isNull(nearestObject) ? nearestNpc : (isLessThan(nearestNpc.distanceTo(Players.getLocal()), nearestObject.distanceTo(Players.getLocal())) ? nearestNpc : nearestObject));
    }

    private static void initInts() {
        ints = new int[6];
        ints[0] = (0x54 ^ 0xE) & ~(0x20 ^ 0x7A);
        ints[1] = -(~0x20DA & 0x22FF) & (~0x10 & 0x2F7F);
        ints[2] = " ".length();
        ints[3] = "  ".length();
        ints[4] = "   ".length();
        ints[5] = 9 ^ 0x5B ^ (0xD4 ^ 0x8E);
    }

    private static void initStrings() {
        strings = new String[ints[4]];
        strings[ints[0]] = decryptDes("", "");
        strings[ints[2]] = decryptDes("", "");
        strings[ints[3]] = xorDecode("", "");
    }

    private static boolean isZero(int arg) {
        return arg == 0;
    }

    private static String decryptDes(final String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object arg) {
        return arg == null;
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
    private static boolean isNotSame(Object arg, Object arg2) {
        return arg != arg2;
    }
    private static boolean isLessThan(int arg, int arg2) {
        return arg < arg2;
    }
}
