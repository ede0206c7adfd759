package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining essenece")
public class MineEssenceTask extends Task {

    private static int[] ints;
    @Inject
    private SquireMinerConfig config;
    private static String[] strings;

    static {
        initInts();
        initStrings();
    }

    public boolean run() {
        if (isNotSame(config.activity(), MiningActivity.ESSENCE))
            return ints[0] != 0;
        if (isNonZero(Inventory.isFull() ? 1 : 0))
            return ints[0] != 0;
        if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0))
            return ints[0] != 0;
        final int[] ids = new int[ints[1]];
        ids[ints[0]] = ints[2];
        ids[ints[3]] = ints[4];
        ids[ints[5]] = ints[6];
        final TileObject nearestObject = TileObjects.getNearest(ids);
        if (isNull(nearestObject))
            return ints[0] != 0;
        nearestObject.interact(strings[ints[0]]);
        return ints[3] != 0;
    }

    private static void initInts() {
        ints = new int[7];
        ints[0] = (0x3C ^ 0x71 ^ (0x43 ^ 0x19)) & (0x98 ^ 0xB3 ^ (0xA3 ^ 0x9F) ^ -" ".length());
        ints[1] = "   ".length();
        ints[2] = ~0x4145 & 0x7D77;
        ints[3] = " ".length();
        ints[4] = ~0x7022 & 0xF7F7;
        ints[5] = "  ".length();
        ints[6] = ~0x2EC0 & 0x6FEF;
    }

    private static void initStrings() {
        strings = new String[ints[3]];
        strings[ints[0]] = xorDecode("", "");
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

    private static boolean isNonZero(int arg) {
        return arg != 0;
    }
    private static boolean isNotSame(Object arg, Object arg2) {
        return arg != arg2;
    }
    private static boolean isNull(Object arg) {
        return arg == null;
    }
    private static boolean isLessThan(int arg, int arg2) {
        return arg < arg2;
    }
}
