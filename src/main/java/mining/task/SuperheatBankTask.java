package mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking (Superheat)", priority = 150, blocking = true)
public class SuperheatBankTask extends Task
{
    private static String[] stringConstants;
    private static int[] intConstants;

    @Inject private SquireMinerConfig config;

    public SuperheatBankTask()
    {
        this.itemIds = new int[] { SuperheatBankTask.intConstants[2], SuperheatBankTask.intConstants[4], SuperheatBankTask.intConstants[6], SuperheatBankTask.intConstants[8] };
        this.quantities = new int[] { SuperheatBankTask.intConstants[9], SuperheatBankTask.intConstants[10] };
    }

    private static boolean isZero(final int n)
    {
        return n == 0;
    }

    private final int[] itemIds;

    private final int[] quantities;

    private static boolean greaterThan(final int n, final int n2)
    {
        return n > n2;
    }

    private static boolean lessThan(final int n, final int n2)
    {
        return n < n2;
    }

    private static boolean isNonZero(final int n)
    {
        return n != 0;
    }

    private static boolean isNotNull(final Object object)
    {
        return object != null;
    }

    private static boolean notSame(final Object a, final Object b)
    {
        return a != b;
    }

    @Override
    public boolean run() {
        if (notSame(this.config.activity(), MiningActivity.SUPERHEAT_MINE)) {
            return SuperheatBankTask.intConstants[1] != 0;
        }
        if (isZero(Inventory.isFull() ? 1 : 0)) {
            return SuperheatBankTask.intConstants[1] != 0;
        }
        final String selected = this.config.bankLoadout().getSelected();
        if (isNotNull(selected) && !isNonZero(selected.equals(SuperheatBankTask.stringConstants[SuperheatBankTask.intConstants[1]]) ? 1 : 0)) {
            final BankLoadout loadout = this.config.bankLoadout().selected(BankLoadout.class);
            if (isNonZero(Bank.isOpen() ? 1 : 0) && isZero(BankLoadouts.withdrawWithRetries(loadout, SuperheatBankTask.intConstants[11]).booleanValue() ? 1 : 0)) {
                Log.info(SuperheatBankTask.stringConstants[SuperheatBankTask.intConstants[3]]);
                return SuperheatBankTask.intConstants[3] != 0;
            }
            final Player me = Players.getLocal();
            final WorldPoint bankCenter = BankLocation.ARDOUGNE_SOUTH_BANK.getArea().getCenter();
            if (!greaterThan(me.distanceTo(bankCenter), SuperheatBankTask.intConstants[12])) {
                Bank.open();
                return SuperheatBankTask.intConstants[3] != 0;
            }
            Movement.walkTo(bankCenter, SuperheatBankTask.intConstants[1] != 0);
            return SuperheatBankTask.intConstants[3] != 0;
        }
        else {
            return SuperheatBankTask.intConstants[1] != 0;
        }
    }

    private static String decryptWithEmptyKey(final String input, final String secretKey) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(SuperheatBankTask.intConstants[5], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(final String input, final String secretKey) {
        final String decodedString = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decodedBuilder = new StringBuilder();
        final char[] keyChars = secretKey.toCharArray();
        int keyIndex = SuperheatBankTask.intConstants[1];
        for (char decodedChar : decodedString.toCharArray()) {
            decodedBuilder.append((char)(decodedChar ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
        }
        return String.valueOf(decodedBuilder);
    }

    private static void initStringConstants()
    {
        (SuperheatBankTask.stringConstants = new String[SuperheatBankTask.intConstants[5]])[SuperheatBankTask.intConstants[1]] = decodeXor("", "");
        SuperheatBankTask.stringConstants[SuperheatBankTask.intConstants[3]] = decryptWithEmptyKey("", "");
    }

    private static void initIntConstants()
    {
        (SuperheatBankTask.intConstants = new int[13])[0] = 99 + 69 - 65 + 25 ^ 105 + 97 - 112 + 42;
        SuperheatBankTask.intConstants[1] = ((0x34 ^ 0x59 ^ (0x33 ^ 0x5B)) & (0x3D ^ 0x67 ^ (0xF4 ^ 0xAB) ^ -" ".length()));
        SuperheatBankTask.intConstants[2] = 238 + 109 - 325 + 227;
        SuperheatBankTask.intConstants[3] = " ".length();
        SuperheatBankTask.intConstants[4] = (0x7B ^ 0x56) + (0x8A ^ 0xB5) - -(0x9A ^ 0xC7) + (0x4A ^ 0x78);
        SuperheatBankTask.intConstants[5] = "  ".length();
        SuperheatBankTask.intConstants[6] = 223 + 246 - 462 + 246;
        SuperheatBankTask.intConstants[7] = "   ".length();
        SuperheatBankTask.intConstants[8] = 140 + 6 - -63 + 46;
        SuperheatBankTask.intConstants[9] = -(~0x685D & 0x6F5F) & (~0x6000 & 0x7FBD);
        SuperheatBankTask.intConstants[10] = -(~0x30 & 0x6473) & (~0 & 0x7CFF);
        SuperheatBankTask.intConstants[11] = 0xB ^ 0x10 ^ (0x93 ^ 0x8D);
        SuperheatBankTask.intConstants[12] = 0xF0 ^ 0xBE ^ (0xEE ^ 0xA8);
    }

    static {
        initIntConstants();
        initStringConstants();
    }
}
