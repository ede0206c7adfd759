/*
 * Decides on each doMining() call whether to do a deposit step, based on the shared
 * MiningStateTracker held by MiningTaskBase. It goes on only when the tracker says items should be
 * dropped, the player is in the restricted region and the previous count is zero. When the tracker
 * also reports being over its limit and an item with id constants[2] is present, it interacts with
 * that item using the first decoded action string. Otherwise it interacts with the object from
 * findNextTarget() using the second string and then waits. The static block builds the constants
 * before the strings because decoding reads them.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Depositing in hopper",
        priority = 8
)
public class DepositHopper extends MiningTaskBase {
    

           // Integer constants (ids, delays, cipher mode) used by this task
           private static int[] constants;
           
        private static void initConstants() {
                    constants = new int[6];
                    constants[0] = (0xf9 ^ 0xac) & ~(0x5f ^ 0xa);
                    constants[1] = " ".length();
                    constants[2] = -(~0xa2 & 0x10a3) & (~4 & 0x3eef);
                    constants[3] = 8 ^ 0x2b ^ (0x65 ^ 0x42);
                    constants[4] = "  ".length();
                    constants[5] = 0xf ^ 6 ^ " ".length();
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
           /**
            * Hashes the UTF-8 key and keeps the first constants[5] bytes of the digest as a DES
            * key (Arrays.copyOf pads with zeros if the digest is shorter). It then Base64-decodes
            * the input and runs it through the cipher with that key. Any exception is printed and
            * gives a null result, which initStrings stores as it is.
            */
           private static String decryptDes(String encoded, String key) {
            try {
                SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
                final Cipher cipher = Cipher.getInstance("DES");
                cipher.init(constants[4], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        
        
           /**
            * Same steps as decryptDes, but it passes the whole digest as key material and takes
            * its algorithm names from its own literals instead of cutting the key to DES length.
            */
           private static String decryptBlank(String encoded, String key) {
                    try {
                        SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
                        final Cipher cipher = Cipher.getInstance("");
                        cipher.init(constants[4], keySpec);
                        return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
        
           /**
            * The array length is constants[4]; slot constants[0] gets the DES result and slot
            * constants[1] the other one, matching the two interact calls in doMining().
            */
           private static void initStrings() {
                    strings = new String[constants[4]];
                    strings[constants[0]] = decryptDes("",
                            ""
                    );
                    strings[constants[1]] = decryptBlank(
            
            "",
                            ""
            );
                }
        
    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public DepositHopper(SquireMinerConfig config,
                         SquireMiner miner,
                         MiningStateTracker mineContext) {
        super(config, miner, mineContext);
    }

    @Override
    public boolean doMining() {
        // Both conditions must hold; if either is false the constants[0] flag is returned before
        // anything else is checked.
        if (isZero(mineContext.shouldDropItems() ? 1 : 0) || isZero(mineContext.isInRestrictedRegion() ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isZero(mineContext.isPreviousCountZero() ? 1 : 0)) {
            return constants[0] != 0;
        }

        // The item branch comes first: when it acts, findNextTarget() is not called in this pass.
        if (isNonZero(mineContext.isOverLimit() ? 1 : 0)) {
            int[] ids = new int[constants[1]];
            ids[constants[0]] = constants[2];
            if (isNonZero(Inventory.contains(ids) ? 1 : 0)) {

                int[] itemIds = new int[constants[1]];
                itemIds[constants[0]] = constants[2];
                // The item is looked up again rather than kept from the contains() check; both
                // lookups use a one-element array holding the same id.
                Inventory.getFirst(itemIds).interact(strings[constants[0]]);
                return constants[1] != 0;
            }
        }

        TileObject nextTarget = findNextTarget();
        // With no target there is nothing to do in this pass, so the no-action flag is returned
        // without waiting.
        if (isNull(nextTarget)) {
            return constants[0] != 0;
        }
        nextTarget.interact(strings[constants[1]]);

        // Fixed pause of constants[3] after the object interaction, with no random spread, unlike
        // the animation waits in the other tasks.
        sleep(constants[3]);
        return constants[1] != 0;
    }
}
