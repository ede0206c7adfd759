package mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining sandstone")
public class SandstoneMiningTask extends Task
{
    private static int[] intConstants;

    private static String[] stringConstants;

    private static boolean notSame(final Object a, final Object b)
    {
        return a != b;
    }

    private static boolean isNull(final Object object)
    {
        return object == null;
    }

    private final SquireMiner miner;
    private final SquireMinerConfig config;

    private static boolean greaterThan(final int n, final int n2)
    {
        return n > n2;
    }

    private static boolean isZero(final int n)
    {
        return n == 0;
    }

    private static boolean isNonZero(final int n)
    {
        return n != 0;
    }

    private static boolean lessOrEqual(final int n, final int n2)
    {
        return n <= n2;
    }

    @Inject
    public SandstoneMiningTask(SquireMiner miner, SquireMinerConfig config) {
        this.miner = miner;
        this.config = config;
    }

    private static boolean isNotNull(final Object object)
    {
        return object != null;
    }

    private static boolean greaterOrEqual(final int n, final int n2)
    {
        return n >= n2;
    }

    private static boolean intsEqual(final int n, final int n2)
    {
        return n == n2;
    }

    public static final int sandstoneObjectId;

    private static void initIntConstants()
    {
        (SandstoneMiningTask.intConstants = new int[10])[0] = ((0xDD ^ 0x89) & ~(0x74 ^ 0x20));
        SandstoneMiningTask.intConstants[1] = " ".length();
        SandstoneMiningTask.intConstants[2] = (~0x4000 & 0x471F);
        SandstoneMiningTask.intConstants[3] = 0xA4 ^ 0x8B ^ (0x42 ^ 0x74);
        SandstoneMiningTask.intConstants[4] = (~0x3087 & 0x3CE7);
        SandstoneMiningTask.intConstants[5] = -(~0x360 & 0x63E7) & (~0x409 & 0x6FEF);
        SandstoneMiningTask.intConstants[6] = 9 ^ 0x19 ^ (0x26 ^ 0x32);
        SandstoneMiningTask.intConstants[7] = (~0x5301 & 0x7F7B);
        SandstoneMiningTask.intConstants[8] = "  ".length();
        SandstoneMiningTask.intConstants[9] = 0x1C ^ 0x54 ^ (0x46 ^ 0x6);
    }

    private static String decryptWithEmptyKey(final String input, final String secretKey) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(SandstoneMiningTask.intConstants[8], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initStringConstants()
    {
        (SandstoneMiningTask.stringConstants = new String[SandstoneMiningTask.intConstants[8]])[SandstoneMiningTask.intConstants[0]] = decryptWithEmptyKey("", "");
        SandstoneMiningTask.stringConstants[SandstoneMiningTask.intConstants[1]] = decryptDes("", "");
    }

    private static String decryptDes(final String input, final String secretKey) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), SandstoneMiningTask.intConstants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(SandstoneMiningTask.intConstants[8], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        initIntConstants();
        initStringConstants();
        sandstoneObjectId = SandstoneMiningTask.intConstants[7];
    }

    @Override
    public boolean run() {
        if (notSame(this.config.activity(), MiningActivity.SANDSTONE)) {
            return SandstoneMiningTask.intConstants[0] != 0;
        }
        if (greaterThan(Inventory.getCount(new int[] { SandstoneMiningTask.intConstants[2] }), this.config.waterskins())) {
            Inventory.getFirst(new int[] { SandstoneMiningTask.intConstants[2] }).interact(SandstoneMiningTask.stringConstants[SandstoneMiningTask.intConstants[0]]);
        }
        final Player local = Players.getLocal();
        if (isZero(Inventory.isFull() ? 1 : 0) && isNotNull(local) && isZero(local.isAnimating() ? 1 : 0) && !isNonZero(local.isMoving() ? 1 : 0)) {
            if (isZero(Movement.isRunEnabled() ? 1 : 0) && greaterOrEqual(Movement.getRunEnergy(), SandstoneMiningTask.intConstants[3])) {
                Movement.toggleRun();
            }
            // Nearest sandstone rock inside the configured mining area
            final TileObject nearest = TileObjects.getNearest(obj -> intsEqual(obj.getId(), SandstoneMiningTask.sandstoneObjectId) && isNonZero(this.config.area().contains(obj.getWorldLocation()) ? 1 : 0));
            if (isNull(nearest)) {
                Movement.walkTo(new WorldPoint(SandstoneMiningTask.intConstants[4], SandstoneMiningTask.intConstants[5], SandstoneMiningTask.intConstants[0]), SandstoneMiningTask.intConstants[0] != 0);
                return SandstoneMiningTask.intConstants[1] != 0;
            }
            if (isNonZero(Movement.isRunEnabled() ? 1 : 0) && lessOrEqual(Players.getLocal().distanceTo(nearest), SandstoneMiningTask.intConstants[6])) {
                this.miner.handleInventory();
            }
            nearest.interact(SandstoneMiningTask.stringConstants[SandstoneMiningTask.intConstants[1]]);
            return SandstoneMiningTask.intConstants[1] != 0;
        }
        else {
            return SandstoneMiningTask.intConstants[0] != 0;
        }
    }
}
