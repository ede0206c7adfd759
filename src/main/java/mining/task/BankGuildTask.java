package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Banking at guild")
public class BankGuildTask extends Task {

    private final SquireMinerConfig config;
    private static int[] ints;
    private static String[] strings;

    public boolean run() {
        if (notSame(config.activity(), MiningActivity.AMETHYST) && notSame(config.activity(), MiningActivity.GUILD_IRON)) {
            return false;
        } else {
            if (notSame(config.craft(), CraftMode.DISABLE) && isSame(config.activity(), MiningActivity.AMETHYST)) {
                return false;
            } else if (isZero(Inventory.isFull() ? 1 : 0)) {
                return false;
            } else if (isZero(Bank.isOpen() ? 1 : 0)) {
                Bank.open();
                return true;
            } else {
                final Set<Item> set = new HashSet<Item>();
                final Iterator<Item> iterator = Inventory.getAll().iterator();
                while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                    final Item item = iterator.next();
                    if (isNonZero(set.contains(item) ? 1 : 0)) {
                        continue;
                    }
                    if (isNonZero(item.getName().contains(strings[ints[0]]) ? 1 : 0)) {
                        continue;
                    }
                    set.add(item);
                    Bank.depositAll(item.getId());
                }
                return true;
            }
        }
    }

    @Inject
    public BankGuildTask(final SquireMinerConfig config) {
        this.config = config;
    }

    static {
        initInts();
        initStrings();
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    // Decrypts a Base64 string with a DES key derived from the secret's digest
    private static String decryptDes(String str, String secret) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), ints[2]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean notSame(Object value, Object o2) {
        return value != o2;
    }

    private static void initInts() {
        ints = new int[4];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 8;
        ints[3] = 2;
    }

    private static boolean isSame(Object o, Object o2) {
        return o == o2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static void initStrings() {
        strings = new String[ints[1]];
        strings[ints[0]] = decryptDes("", "zNopT");
    }
}
