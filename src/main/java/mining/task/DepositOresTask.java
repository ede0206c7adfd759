package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Depositing ores", priority = 19, blocking = true)
public class DepositOresTask extends MiningTaskBase {
    private static String[] actions;
    private final int[] keepItemIds;
    private static int[] constants;

    @Override
    public boolean doMining() {
        if (isZero(this.mineContext.isFull() ? 1 : 0)) {
            return constants[0x85 ^ 0x84] != 0;
        }
        if (isZero(Inventory.contains(DepositOresTask::isLootItem)
                    ? 1
                    : 0)) {
            if (isZero(this.mineContext.getTotalCount())) {
                this.mineContext.setFull(constants[0x66 ^ 0x67] != 0);
            }
            return constants[0x71 ^ 0x70] != 0;
        }
        if (isNonZero(Inventory.contains(constants[23])
                    ? 1
                    : 0)) {
            Inventory.dropAll(constants[23]);
            "   ".length();
            return constants[3] != 0;
        }
        if (isNonZero(DepositBox.isOpen() ? 1 : 0)) {
            DepositBox.depositAllItems(this.keepItemIds);
            return constants[3] != 0;
        }
        final TileObject depositBox = TileObjects.getNearest(constants[24]);
        if (isNull(depositBox)) {
            return constants[0xAC ^ 0xAD] != 0;
        }
        if (isZero(Reachable.isInteractable(depositBox) ? 1 : 0)) {
            Movement.walkTo(depositBox);
            "   ".length();
            return constants[3] != 0;
        }
        if (isNonZero(Movement.shouldWalk() ? 1 : 0)) {
            depositBox.interact(actions[constants[0xAC ^ 0xAD]]);
        }
        return constants[0xDC ^ 0xDF] != 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isLootItem(final Item item) {
        return MiningStateTracker.lootItemIds.contains(item.getId());
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    // array sizes, indices and the item and object ids used by this task
    private static void initConstants() {
        constants = new int[25];
        DepositOresTask.constants[0] = 11;
        DepositOresTask.constants[1] = 0;
        DepositOresTask.constants[2] = 453;
        DepositOresTask.constants[3] = 1;
        DepositOresTask.constants[4] = 12012;
        DepositOresTask.constants[5] = 2;
        DepositOresTask.constants[6] = 444;
        DepositOresTask.constants[7] = 3;
        DepositOresTask.constants[8] = 447;
        DepositOresTask.constants[9] = 4;
        DepositOresTask.constants[10] = 449;
        DepositOresTask.constants[11] = 5;
        DepositOresTask.constants[12] = 451;
        DepositOresTask.constants[13] = 6;
        DepositOresTask.constants[14] = 1623;
        DepositOresTask.constants[15] = 7;
        DepositOresTask.constants[16] = 1621;
        DepositOresTask.constants[17] = 8;
        DepositOresTask.constants[18] = 1619;
        DepositOresTask.constants[19] = 9;
        DepositOresTask.constants[20] = 1617;
        DepositOresTask.constants[21] = 10;
        DepositOresTask.constants[22] = 1631;
        DepositOresTask.constants[23] = 12011;
        DepositOresTask.constants[24] = 25937;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    // Base64-decodes the string, then XORs it with the repeated key
    private static String decodeString(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = DepositOresTask.constants[1];
        final char[] chars = encoded.toCharArray();
        int length;
        int i;
        char c;
        for (length = chars.length, i = DepositOresTask.constants[1]; isLessThan(i, length); i++) {
            c = chars[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if (" ".length() < 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static void initActions() {
        DepositOresTask.actions = new String[DepositOresTask.constants[0x86 ^ 0x85]];
        DepositOresTask.actions[DepositOresTask.constants[0x5A ^ 0x5B]] = decodeString("", "");
    }

    @Inject
    public DepositOresTask(final SquireMinerConfig squireMinerConfig, final SquireMiner squireMiner, final MiningStateTracker miningStateTracker) {
        super(squireMinerConfig, squireMiner, miningStateTracker);
        this.keepItemIds = new int[DepositOresTask.constants[0]];
        this.keepItemIds[DepositOresTask.constants[1]] = DepositOresTask.constants[2];
        this.keepItemIds[DepositOresTask.constants[3]] = DepositOresTask.constants[4];
        this.keepItemIds[DepositOresTask.constants[5]] = DepositOresTask.constants[6];
        this.keepItemIds[DepositOresTask.constants[7]] = DepositOresTask.constants[8];
        this.keepItemIds[DepositOresTask.constants[9]] = DepositOresTask.constants[10];
        this.keepItemIds[DepositOresTask.constants[11]] = DepositOresTask.constants[12];
        this.keepItemIds[DepositOresTask.constants[13]] = DepositOresTask.constants[14];
        this.keepItemIds[DepositOresTask.constants[15]] = DepositOresTask.constants[16];
        this.keepItemIds[DepositOresTask.constants[17]] = DepositOresTask.constants[18];
        this.keepItemIds[DepositOresTask.constants[19]] = DepositOresTask.constants[20];
        this.keepItemIds[DepositOresTask.constants[21]] = DepositOresTask.constants[22];
    }

    static {
        initConstants();
        initActions();
    }
}
