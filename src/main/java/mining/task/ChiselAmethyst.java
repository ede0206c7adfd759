/*
 * Uses a tool item from the inventory on the item with id constants[2] once the inventory has been
 * full, but only when the configured activity is amethyst and crafting is not disabled. run()
 * checks its conditions in a fixed order: activity, craft mode, the material latch, the tool,
 * animation, an open production menu, and last it starts a new use. Each early exit returns the
 * constants[0] flag and each action returns the constants[1] flag. The hasMaterials field carries
 * state from one call to the next.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Item;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Production;

@TaskDesc(name = "Chiseling amethyst", priority = 10, blocking = true)
public class ChiselAmethyst extends Task {
    

           // Integer constants (item ids, delays, flags) used by this task
           private static int[] constants;
           
           /**
            * Latch that survives between run() calls: set while the inventory is full and cleared
            * only when no item with id constants[2] remains, so it keeps its value while the
            * inventory is only part-full.
            */
           private boolean hasMaterials;
           
           private final SquireMinerConfig config;
           
           
        private static void initConstants() {
                    constants = new int[7];
                    constants[0] = (0x87 ^ 0x80) & ~(0x37 ^ 0x30);
                    constants[1] = " ".length();
                    constants[2] = -(~0x10a & 0xd0b) & (~0x2090 & 0x7ff3);
                    constants[3] = ~0x3024 & 0x36ff;
                    constants[4] = 0x2a ^ 0x4c ^ (0xd6 ^ 0xb5);
                    constants[5] = 0x1d ^ 0x15 ^ (0xa3 ^ 0x9c) & ~(0x81 ^ 0xbe);
                    constants[6] = "  ".length();
                }
        
        
           private static boolean isZero(int value) {
                    return value == 0;
                }
           
           private static boolean isNonZero(int value) {
                    return value != 0;
                }
           
           private static boolean isNull(Object value) {
                    return value == null;
                }
           
           private static boolean isNotSame(Object left, Object right) {
                    return left != right;
                }
           
           private static boolean isSame(Object left, Object right) {
                    return left == right;
                }
           
        
           static {
                    initConstants();
                }
        
    {
        // Starts with the constants[0] flag, the same value used to clear the latch, so nothing is
        // worked until the inventory has been full once.
        hasMaterials = constants[0] != 0;
    }

    @Inject
    public ChiselAmethyst(SquireMinerConfig config) {
        this.config = config;
    }

    public boolean run() {
        if (isNotSame(config.activity(), MiningActivity.AMETHYST)) {
            return constants[0] != 0;
        }

        if (isSame(config.craft(), CraftMode.DISABLE)) {
            return constants[0] != 0;
        }

        // A full inventory sets the latch; a part-full one clears it only when the material id is
        // gone, and otherwise leaves it as it was.
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            hasMaterials = constants[1] != 0;
        } else {
            int[] ids = new int[constants[1]];
            ids[constants[0]] = constants[2];
            if (isZero(Inventory.contains(ids) ? 1 : 0)) {

                hasMaterials = constants[0] != 0;
            }
        }

        if (isZero(hasMaterials ? 1 : 0)) {
            return constants[0] != 0;
        }

        int[] toolIds = new int[constants[1]];
        toolIds[constants[0]] = constants[3];
        // getFirst gives null when no item has the tool id, which ends this pass with the
        // no-action flag below.
        Item chisel = Inventory.getFirst(toolIds);
        if (isNull(chisel)) {
            return constants[0] != 0;
        }

        // While the player animates, waits a random time between constants[4] and constants[5] and
        // reports the action flag without starting a new use.
        if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
            sleep(Rand.nextInt(constants[4], constants[5]));
            return constants[1] != 0;
        }

        if (isNonZero(Production.isOpen() ? 1 : 0)) {
            // The option is the CraftMode ordinal plus constants[1], the length of a one-space
            // string, so a mode with ordinal 2 selects option 3.
            Production.chooseOption(config.craft().ordinal() + constants[1]);
            sleep(constants[6]);
            return constants[1] != 0;
        }

        int[] targetIds = new int[constants[1]];
        targetIds[constants[0]] = constants[2];
        // Reached only when the menu is closed and the player is idle; if the menu opens, a later
        // call takes the production-menu branch instead.
        chisel.useOn(
                       Inventory.getFirst(targetIds)
        );
        return constants[1] != 0;
    }
}
