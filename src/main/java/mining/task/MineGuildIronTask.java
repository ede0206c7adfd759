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

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining guild iron")
public class MineGuildIronTask extends Task {

    private final SquireMinerConfig config;

    private static final int[] surroundingIds;
    private static int[] ints;
    private static final WorldPoint walkPoint;
    private static String[] strings;

    public boolean run() {
        if (notSame(config.activity(), MiningActivity.GUILD_IRON)) {
            return false;
        } else if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            return false;
        } else {
            if (isZero(walkPoint.equals(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
                if (isNonZero(Movement.shouldWalk() ? 1 : 0)) {
                    Movement.walkTo(walkPoint);
                    "".length();
                }
                return true;
            } else if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
                return false;
            } else {
                final TileObject firstSurrounding = TileObjects.getFirstSurrounding(walkPoint, ints[2], surroundingIds);
                if (isNull(firstSurrounding)) {
                    return false;
                } else {
                    firstSurrounding.interact(strings[ints[0]]);
                    sleep(ints[2]);
                    return true;
                }
            }
        }
    }

    @Inject
    public MineGuildIronTask(final SquireMinerConfig config) {
        this.config = config;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean notSame(Object value, Object o2) {
        return value != o2;
    }

    private static void initInts() {
        ints = new int[8];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3021;
        ints[4] = 9721;
        ints[5] = 11364;
        ints[6] = 11365;
        ints[7] = 8;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    static {
        initInts();
        initStrings();
        walkPoint = new WorldPoint(3021, 9721, 0);
        surroundingIds = new int[] { 11364, 11365 };
    }

    // Decrypts a Base64 string with a DES key derived from the secret's digest
    private static String decryptDes(String str, String secret) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), ints[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        strings = new String[ints[1]];
        strings[ints[0]] = decryptDes("", "");
    }
}
