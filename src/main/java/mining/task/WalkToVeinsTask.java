package mining.task;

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
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking to veins", priority = 10, blocking = true)
public class WalkToVeinsTask extends MiningTaskBase
{
    private static String[] stringConstants;
    private static final RectangularArea area;
    private static int[] intConstants;
    
    @Inject
    public WalkToVeinsTask(final SquireMinerConfig config, final SquireMiner miner, final MiningStateTracker stateTracker) {
        super(config, miner, stateTracker);
    }
    
    @Override
    public boolean doMining() {
        final Player me = Players.getLocal();
        if (me == null || me.isAnimating() || mineContext.shouldDropItems()) {
            return WalkToVeinsTask.intConstants["".length()] != 0;
        }
        if (mineContext.isFull()) {
            return WalkToVeinsTask.intConstants["".length()] != 0;
        }
        if (mineContext.isCapacityReached()) {
            return WalkToVeinsTask.intConstants["".length()] != 0;
        }
        final TileObject vein = this.findMotherloadVein();
        if (vein != null && vein.getWorldLocation().distanceTo(me) <= WalkToVeinsTask.intConstants[" ".length()] && Reachable.isInteractable(vein)) {
            return WalkToVeinsTask.intConstants["".length()] != 0;
        }
        if (!Movement.shouldWalk()) {
            return WalkToVeinsTask.intConstants["".length()] != 0;
        }
        if (!Movement.isRunEnabled() && Movement.getRunEnergy() > WalkToVeinsTask.intConstants["  ".length()]) {
            Movement.toggleRun();
        }
        // On the upper floor, use the nearby object to change floors first when needed
        if (config.mlmArea() == FloorLevel.UPPER_FLOOR && (WalkToVeinsTask.area.contains(me) || Vars.getBit(WalkToVeinsTask.intConstants[3]) == 0)) {
            TileObjects.getNearest(WalkToVeinsTask.intConstants[5]).interact(WalkToVeinsTask.stringConstants["".length()]);
            sleep(WalkToVeinsTask.intConstants[0xBC ^ 0xBA]);
            return WalkToVeinsTask.intConstants[0x3B ^ 0x3F] != 0;
        }
        Movement.walkTo(config.mlmArea().getWalkPoints()["".length()]);
        sleep(WalkToVeinsTask.intConstants[7]);
        return WalkToVeinsTask.intConstants[0xA0 ^ 0xA4] != 0;
    }
    
    // Decodes a Base64 string with DES keyed by the first bytes of the key's digest
    private static String decryptDes(String data, final String key) {
        try {
            final byte[] md5key = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), WalkToVeinsTask.intConstants[12]);
            final SecretKeySpec secretKeySpec = new SecretKeySpec(md5key, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(WalkToVeinsTask.intConstants[7], secretKeySpec);
            final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            data = new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }
    
    static {
        initIntConstants();
        initStringConstants();
        area = new RectangularArea(WalkToVeinsTask.intConstants[8], WalkToVeinsTask.intConstants[9], WalkToVeinsTask.intConstants[10], WalkToVeinsTask.intConstants[11]);
    }
    
    private static void initIntConstants() {
        WalkToVeinsTask.intConstants = new int[13];
        WalkToVeinsTask.intConstants[0] = (205 + 1 - 202 + 245 ^ 180 + 159 - 293 + 153) & (0xd2 ^ 0x8f ^ (0xd1 ^ 0xb2) ^ -" ".length());
        WalkToVeinsTask.intConstants[1] = 7 ^ 0x7d ^ (0xdb ^ 0xae);
        WalkToVeinsTask.intConstants[2] = 0xaf ^ 0xb1;
        WalkToVeinsTask.intConstants[3] = -(~0x6848 & 0x7ec9) & (~0x6108 & 0x7fae);
        WalkToVeinsTask.intConstants[4] = " ".length();
        WalkToVeinsTask.intConstants[5] = ~0x2109 & 0x6b6d;
        WalkToVeinsTask.intConstants[6] = 38 + 81 - 97 + 121 ^ 8 + 47 - 4 + 88;
        WalkToVeinsTask.intConstants[7] = "  ".length();
        WalkToVeinsTask.intConstants[8] = -(~0x268c & 0x76ef) & (~0 & 0x5efe);
        WalkToVeinsTask.intConstants[9] = -(~0x1e48 & 0x7e5a) & (~0x142 & 0x777b);
        WalkToVeinsTask.intConstants[10] = -(~0x5a06 & 0x5b17) & (~0 & 0xfbf);
        WalkToVeinsTask.intConstants[11] = -(~0x3611 & 0x7f73) & (~0 & 0x5f7d);
        WalkToVeinsTask.intConstants[12] = 0x89 ^ 0x81;
    }
    
    private static void initStringConstants() {
        WalkToVeinsTask.stringConstants = new String[WalkToVeinsTask.intConstants[4]];
        WalkToVeinsTask.stringConstants["".length()] = decryptDes("", "");
    }
}
