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
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Repairing struts", priority = 25, blocking = true)
public class RepairStrutsTask extends MiningTaskBase
{
    private static int[] intConstants;
    private static String[] stringConstants;
    private final WorldPoint strutPoint = new WorldPoint(RepairStrutsTask.intConstants[0], RepairStrutsTask.intConstants[1], RepairStrutsTask.intConstants[2]);
    private final WorldPoint cratePoint = new WorldPoint(RepairStrutsTask.intConstants[3], RepairStrutsTask.intConstants[4], RepairStrutsTask.intConstants[2]);
    
    @Inject
    public RepairStrutsTask(final SquireMinerConfig config, final SquireMiner miner, final MiningStateTracker stateTracker) {
        super(config, miner, stateTracker);
    }
    
    @Override
    public boolean doMining() {
        if (config.strutRepairMode() == 0) {
            return "   ".length() < " ".length();
        }
        if (mineContext.isPreviousCountZero()) {
            return "   ".length() < " ".length();
        }
        if (TileObjects.getAll(RepairStrutsTask.stringConstants["".length()]).size() < "  ".length()) {
            return "   ".length() < " ".length();
        }
        if (!Movement.shouldWalk()) {
            return "   ".length() < " ".length();
        }
        final Player me = Players.getLocal();
        if (!Inventory.contains(RepairStrutsTask.intConstants[7])) {
            // Free a slot by dropping one of the configured items when the inventory is full
            if (Inventory.isFull() && Inventory.contains(RepairStrutsTask.intConstants[8])) {
                Inventory.getFirst(RepairStrutsTask.intConstants[8]).drop();
                return " ".length() >= " ".length();
            }
            final TileObject strut = TileObjects.getNearest(this.strutPoint, RepairStrutsTask.stringConstants[" ".length()]);
            if (strut == null) {
                return "   ".length() < " ".length();
            }
            if (strut.distanceTo(me) > "  ".length()) {
                Movement.walkTo(this.strutPoint);
                return " ".length() >= " ".length();
            }
            strut.interact(RepairStrutsTask.stringConstants["  ".length()]);
            return " ".length() >= " ".length();
        }
        else {
            final TileObject crate = TileObjects.getNearest(RepairStrutsTask.stringConstants["   ".length()]);
            if (crate == null) {
                return "   ".length() < " ".length();
            }
            if (crate.distanceTo(me) > RepairStrutsTask.intConstants[10]) {
                Movement.walkTo(this.cratePoint);
                return " ".length() >= " ".length();
            }
            crate.interact(RepairStrutsTask.stringConstants[4]);
            return " ".length() >= " ".length();
        }
    }
    
    // Decodes a Base64 string with a cipher keyed by the digest of the given key
    private static String decryptAes(String data, final String key) {
        try {
            final byte[] md5key = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKeySpec = new SecretKeySpec(md5key, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(RepairStrutsTask.intConstants[6], secretKeySpec);
            final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            data = new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }
    
    // Decodes a Base64 string and XORs it with the repeating key
    private static String xorDecode(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] xorKey = key.toCharArray();
        int index = "".length();
        final char[] charArray;
        final int length = (charArray = data.toCharArray()).length;
        int i = "".length();
        while (i < length) {
            final char c = charArray[i];
            decoded.append((char)(c ^ xorKey[index % xorKey.length]));
            ++index;
            ++i;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(decoded);
    }
    
    static {
        initIntConstants();
        initStringConstants();
    }
    
    private static void initIntConstants() {
        RepairStrutsTask.intConstants = new int[13];
        RepairStrutsTask.intConstants[0] = -(~0x4820 & 0x6938) & (~0x4040 & 0x6fff);
        RepairStrutsTask.intConstants[1] = ~0x6812 & 0x7e3b;
        RepairStrutsTask.intConstants[2] = "  ".length() & ("  ".length() ^ -" ".length());
        RepairStrutsTask.intConstants[3] = ~0x1002 & 0x1e9f;
        RepairStrutsTask.intConstants[4] = -(~0x4620 & 0x4fb9) & (~0x6040 & 0x7ffb);
        RepairStrutsTask.intConstants[5] = " ".length();
        RepairStrutsTask.intConstants[6] = "  ".length();
        RepairStrutsTask.intConstants[7] = ~0x1244 & 0x1b6f;
        RepairStrutsTask.intConstants[8] = ~0x4110 & 0x6ffb;
        RepairStrutsTask.intConstants[9] = "   ".length();
        RepairStrutsTask.intConstants[10] = 0x99 ^ 0x91;
        RepairStrutsTask.intConstants[11] = 0x82 ^ 0x86;
        RepairStrutsTask.intConstants[12] = 0x96 ^ 0x93;
    }
    
    private static void initStringConstants() {
        RepairStrutsTask.stringConstants = new String[RepairStrutsTask.intConstants[12]];
        RepairStrutsTask.stringConstants["".length()] = decryptDes("", "");
        RepairStrutsTask.stringConstants[" ".length()] = decryptDes("", "");
        RepairStrutsTask.stringConstants["  ".length()] = decryptDes("", "");
        RepairStrutsTask.stringConstants["   ".length()] = xorDecode("", "");
        RepairStrutsTask.stringConstants[4] = decryptAes("", "");
    }
    
    // Decodes a Base64 string with DES keyed by the first bytes of the key's digest
    private static String decryptDes(String data, final String key) {
        try {
            final byte[] md5key = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), RepairStrutsTask.intConstants[10]);
            final SecretKeySpec secretKeySpec = new SecretKeySpec(md5key, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(RepairStrutsTask.intConstants[6], secretKeySpec);
            final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            data = new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }
}
