/*
 * Finds and interacts with a rock object while the configured activity is amethyst, the inventory
 * has room and the player is idle. run() picks one of two fixed tiles from a varbit, then asks
 * TileObjects for the object nearest that tile whose id is in objectIds, that has no animating
 * player at distance 1, and that is interactable. The chosen object gets the single decoded action
 * string. The static block must run initConstants first, since initStrings, the tiles and the id
 * list all read from constants.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining amethyst")
public class MineAmethyst extends Task {
    

           private final SquireMinerConfig config;
           
           // Integer constants (coordinates, ids, delays, flags) used by this task
           private static int[] constants;
           
           private static String[] strings;
           
        private static void initConstants() {
                    constants = new int[11];
                    constants[0] = (0x3c ^ 0x34) & ~(0x27 ^ 0x2f);
                    constants[1] = 0x80 ^ 0xa9 ^ (0x6b ^ 0x4a);
                    constants[2] = 0xf1 ^ 0xbb ^ (0xa ^ 0x4f);
                    constants[3] = ~0x80e & 0x197f;
                    constants[4] = " ".length();
                    constants[5] = ~0x3000 & 0x3bbf;
                    constants[6] = -(~0x24b2 & 0x66bf) & (~0x1802 & 0x7ffe);
                    constants[7] = -(~0x2292 & 0x72b7) & (~8 & 0x5bff);
                    constants[8] = ~0x5a14 & 0x7ffc;
                    constants[9] = -(~0x389c & 0x3a9d) & (~0x1001 & 0x3e7d);
                    constants[10] = -(~0x208e & 0x608f) & (~0x200 & 0x6e7d);
                }
        
           /**
            * Three-way comparison; a NaN on either side falls through to -1, so it never counts as
            * equal.
            */
           private static int compareFloat(float f1, float f2) {
                    return f1 > f2 ? 1 : f1 == f2 ? 0 : -1;
               }
        
        
           
        
           // Base64-decodes the input, then XORs it with the repeating key
           private static String decodeXor(String encoded, String key) {
                    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                    final StringBuilder builder = new StringBuilder();
                    final char[] keyChars = key.toCharArray();
                    int keyIndex = constants[0];
                    final char[] chars = encoded.toCharArray();
                    final int length = chars.length;
                    int i = constants[0];
                    while (isLess(i, length)) {
                        final char c = chars[i];
                        // keyIndex and i start at the same constant and advance together, so each
                        // character is XORed with the key character at its own position modulo the
                        // key length; with a 3-character key the positions repeat every 3
                        // characters.
                        builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
                        keyIndex++;
                        i++;
                    }
                    return String.valueOf(builder);
                }
        
           private static boolean isLess(int left, int right) {
                    return left < right;
                }
        
        
           
        
           
        
           
        
    /**
     * Immutable two-element list from List.of; the rock filter tests each object's id against it.
     */
    private static final List<Integer> objectIds;
    /**
     * Search centres for the nearest-object lookup; run() chooses one of them from a varbit.
     */
    private static final WorldPoint primaryTile;
    private static final WorldPoint secondaryTile;

    static {
        initConstants();
        initStrings();
        primaryTile = new WorldPoint(
                                     constants[5],
                                     constants[6],
                                     constants[0]
        );

        secondaryTile = new WorldPoint(
                                       constants[7],
                                       constants[8],
                                       constants[0]
        );

        objectIds = List.of(constants[9], constants[10]);
    }

    @Inject
    public MineAmethyst(SquireMinerConfig config) {
        this.config = config;
    }

    public boolean run() {
        if (isNotSame(config.activity(), MiningActivity.AMETHYST)) {
            return constants[0] != 0;
        }

        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
            // Unlike ChiselAmethyst, the idle wait here returns the same flag as the early exits.
            sleep(Rand.nextInt(constants[1], constants[2]));
            return constants[0] != 0;
        }

        // Varbit values above zero choose primaryTile; zero or negative values choose
        // secondaryTile.
        WorldPoint rockPoint = isPositive(Vars.getBit(constants[3]))
                ? primaryTile
                : secondaryTile;

        // Nearness is measured from the chosen tile, not from the player, and only objects passing
        // the filter are candidates.
        TileObject rock = TileObjects.getNearest(
                                                 rockPoint, (object) -> {

                    // The id check runs first, so the player scan below only runs for objects with
                    // a matching id.
                    if (isZero(objectIds.contains(object.getId()) ? 1 : 0)) {
                        return constants[0] != 0;
                    }

                    // Skip rocks another animating player is standing on
                    if (isZero(Players.getAll(
                                              (player) -> {
                                                  if (isNonZero(player.isAnimating() ? 1 : 0)) {
                                                      // The test is an exact distance of 1 between the
                                                      // player's tile and the object's tile, so a player
                                                      // at any other distance, including 0, does not
                                                      // exclude the rock.
                                                      if (isZero(compareFloat(player.getWorldLocation().distanceToHypotenuse(object.getWorldLocation()), 1))) {
                                                          return constants[4] != 0;
                                                      }
                                                  }
                                                  return constants[0] != 0;
                                              }
                    ).isEmpty() ? 1 : 0)) {
                        return constants[0] != 0;
                    }

                    // Last check: only objects that Reachable reports as interactable are kept.
                    return isNonZero(Reachable.isInteractable(object) ? 1 : 0);
                });

        if (isNull(rock)) {
            return constants[0] != 0;
        }

        // The action sent to the rock is the one string decoded by initStrings in the static
        // block.
        rock.interact(strings[constants[0]]);
        return constants[4] != 0;
    }
    
    private static boolean isPositive(int value) {
                    return value > 0;
                }
    
    private static boolean isZero(int value) {
                    return value == 0;
                }
    
    private static boolean isNonZero(int value) {
                    return value != 0;
                }
    
    private static boolean isNotSame(Object left, Object right) {
                    return left != right;
                }
    
        /**
         * The array size is constants[4], the length of a one-space string, so only slot
         * constants[0] is filled.
         */
        private static void initStrings() {
                    strings = new String[constants[4]];
                    strings[constants[0]] = decodeXor(
            
            "",
                            ""
            );
                }
        
    private static boolean isNull(Object value) {
                    return value == null;
                }
}
