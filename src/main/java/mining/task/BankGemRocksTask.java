package mining.task;

import com.google.common.collect.ImmutableSet;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Banking gem rocks", priority = 100, blocking = true)
public class BankGemRocksTask extends Task {
    private static int[] constants;
    private static String[] strings;
    @Inject
    private SquireMinerConfig config;
    private static final Set<Integer> gemIds;

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean notSame(Object object, Object other) {
        return object != other;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    // Base64-decodes the text, then XORs it with the repeating key.
    private static String xorDecrypt(String encoded, String key) {
        Base64.Decoder decoder = Base64.getDecoder();
        encoded = new String(decoder.decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[0];
        while (BankGemRocksTask.isLess(index, length)) {
            char c = chars[index];
            stringBuilder.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
            "".length();
            ++index;
            "".length();
            if (((0x3C ^ 0x66) & ~(0x23 ^ 0x79)) != 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    // DES with a key taken from the first bytes of the key text's digest.
    private static String desDecrypt(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[13];
        BankGemRocksTask.constants[0] = (0x6B ^ 0x37) & ~(0x47 ^ 0x1B);
        BankGemRocksTask.constants[1] = " ".length();
        BankGemRocksTask.constants[2] = "  ".length();
        BankGemRocksTask.constants[3] = ~0x2122 & 0x2773;
        BankGemRocksTask.constants[4] = ~0x21A8 & 0x27FB;
        BankGemRocksTask.constants[5] = ~0x1928 & 0x1F7D;
        BankGemRocksTask.constants[6] = ~0x1188 & 0x17DF;
        BankGemRocksTask.constants[7] = ~0x6980 & 0x6FD9;
        BankGemRocksTask.constants[8] = -(~0x4B6 & 0x24B7) & (~0x5980 & 0x7FDB);
        BankGemRocksTask.constants[9] = -(~0x2820 & 0x68A3) & (~0x3000 & 0x76DF);
        BankGemRocksTask.constants[10] = -(~0x1B9A & 0x3BBB) & (~0x100 & 0x277F);
        BankGemRocksTask.constants[11] = "   ".length();
        BankGemRocksTask.constants[12] = 39 + 42 - -57 + 8 ^ 126 + 55 - 98 + 71;
    }

    // Decrypts with a key made from the whole digest of the key text.
    private static String digestKeyDecrypt(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isLess(int value, int limit) {
        return value < limit;
    }

    @Override
    public boolean run() {
        if (BankGemRocksTask.notSame(this.config.activity(), MiningActivity.GEM_ROCKS)) {
            return constants[0] != 0;
        }
        if (BankGemRocksTask.isZero(Inventory.isFull() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (BankGemRocksTask.isNonZero(DepositBox.isOpen() ? 1 : 0)) {
            Widget widget = Widgets.get(WidgetInfo.DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER);
            if (BankGemRocksTask.isZero(Widgets.isVisible(widget) ? 1 : 0)) {
                return constants[0] != 0;
            }
            DepositBox.selectQuantityAll();
            Widget[] children = widget.getChildren();
            if (BankGemRocksTask.isNull(children)) {
                return constants[0] != 0;
            }
            // Each gem id is deposited once, since quantity "All" takes every item of that id.
            HashSet<Integer> deposited = new HashSet<Integer>();
            int count = children.length;
            int index = constants[0];
            while (BankGemRocksTask.isLess(index, count)) {
                Widget slot = children[index];
                int itemId = slot.getItemId();
                if (BankGemRocksTask.isNonZero(gemIds.contains(itemId) ? 1 : 0)) {
                    if (BankGemRocksTask.isNonZero(deposited.contains(itemId) ? 1 : 0)) {
                        "".length();
                        if (((0x3E ^ 0x33) & ~(0x6B ^ 0x66)) < 0) {
                            return ((0x77 ^ 0x22) & ~(0x6C ^ 0x39)) != 0;
                        }
                    } else {
                        slot.interact(strings[constants[0]]);
                        deposited.add(itemId);
                        "".length();
                    }
                }
                ++index;
                "".length();
                if ((0xC ^ 0x6A ^ (0xC8 ^ 0xAB)) <= 0) {
                    return ((0xAB ^ 0xC2 ^ (0xE6 ^ 0xB4)) & (115 + 87 - 56 + 22 ^ 37 + 104 - 44 + 50 ^ -" ".length())) != 0;
                }
            }
            return constants[1] != 0;
        }
        String[] names = new String[constants[1]];
        names[constants[0]] = strings[constants[1]];
        TileObject depositBox = TileObjects.getNearest(names);
        if (BankGemRocksTask.isNull(depositBox)) {
            return constants[0] != 0;
        }
        depositBox.interact(strings[constants[2]]);
        return constants[1] != 0;
    }

    private static void initStrings() {
        strings = new String[BankGemRocksTask.constants[11]];
        BankGemRocksTask.strings[BankGemRocksTask.constants[0]] = digestKeyDecrypt("", "");
        BankGemRocksTask.strings[BankGemRocksTask.constants[1]] = desDecrypt("", "");
        BankGemRocksTask.strings[BankGemRocksTask.constants[2]] = xorDecrypt("", "");
    }

    static {
        BankGemRocksTask.initConstants();
        BankGemRocksTask.initStrings();
        Integer[] rest = new Integer[BankGemRocksTask.constants[2]];
        rest[BankGemRocksTask.constants[0]] = BankGemRocksTask.constants[9];
        rest[BankGemRocksTask.constants[1]] = BankGemRocksTask.constants[10];
        gemIds = ImmutableSet.of(BankGemRocksTask.constants[3], BankGemRocksTask.constants[4], BankGemRocksTask.constants[5], BankGemRocksTask.constants[6], BankGemRocksTask.constants[7], BankGemRocksTask.constants[8], rest);
    }
}
