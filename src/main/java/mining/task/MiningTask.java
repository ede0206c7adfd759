package mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

/**
 * Base for tasks that only act while mining sandstone or granite; subclasses supply execute(),
 * which run() calls when its gates pass.
 */
public abstract class MiningTask extends Task {

    protected final SquireMinerConfig config;

    protected static final int MAX_X;
    protected static final int MAX_Y;

    private static int[] constants;
    protected static final int PASS_ID;

    // Shared numeric constants, indexed throughout the class.
    private static void initConstants() {
        constants = new int[13];
        constants[0] = 4;
        // Index 1 is zero, so every "constants[1] != 0" in this class yields false.
        constants[1] = 0 ^ 0;
        constants[2] = 1823;
        constants[3] = " ".length();
        constants[4] = 1825;
        constants[5] = "  ".length();
        constants[6] = 1827;
        constants[7] = "   ".length();
        constants[8] = 1829;
        constants[9] = 3193;
        constants[10] = 2850;
        constants[11] = 26969;
        constants[12] = 41326;
    }

    static {
        // Must run first: the fields below read the array it fills.
        MiningTask.initConstants();
        MAX_X = MiningTask.constants[9];
        PASS_ID = MiningTask.constants[12];
        MAX_Y = MiningTask.constants[10];
    }

    protected MiningTask(SquireMinerConfig config) {
        this.config = config;
    }

    protected boolean isWithinBounds() {
        WorldPoint worldLocation = Players.getLocal().getWorldLocation();
        // Inside means x <= 3193 and y <= 2850; either limit exceeded counts as outside.
        return MiningTask.lessOrEqual(worldLocation.getX(), MiningTask.constants[9]) && !MiningTask.greaterThan(worldLocation.getY(), MiningTask.constants[10]);
    }

    // The far side of the pass lies east of MAX_X and south of MAX_Y; the rest is the desert.
    protected boolean isInDesert() {
        WorldPoint worldLocation = Players.getLocal().getWorldLocation();
        return worldLocation.getX() <= MAX_X || worldLocation.getY() > MAX_Y;
    }

    @Override
    public boolean run() {
        // Returns false without calling execute() for any other activity, when waterskins() is
        // zero, or when item 26969 is equipped.
        if (MiningTask.notSame(this.config.activity(), MiningActivity.SANDSTONE) && MiningTask.notSame(this.config.activity(), MiningActivity.GRANITE)) {
            return MiningTask.constants[1] != 0;
        }
        if (MiningTask.isZero(this.config.waterskins())) {
            return MiningTask.constants[1] != 0;
        }
        if (MiningTask.isNonZero(Equipment.contains(MiningTask.constants[11]) ? 1 : 0)) {
            return MiningTask.constants[1] != 0;
        }
        // execute() runs only when none of the four items is held or the player is outside the
        // bounds.
        if (!MiningTask.isPositive(this.getWaterskinCount()) || !MiningTask.isNonZero(this.isWithinBounds() ? 1 : 0)) return this.execute();
        return MiningTask.constants[1] != 0;
    }

    public abstract boolean execute();

    protected int getWaterskinCount() {
        // Sums all four ids into one count.
        return Inventory.getCount(MiningTask.constants[2], MiningTask.constants[4], MiningTask.constants[6], MiningTask.constants[8]);
    }

    private static boolean greaterThan(int n, int n2) {
        return n > n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean lessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean notSame(Object object, Object object2) {
        return object != object2;
    }
}
