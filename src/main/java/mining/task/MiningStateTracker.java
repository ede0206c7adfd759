package mining.task;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

/**
 * Tracks the mined total as varbit 5558 plus the item 12011 inventory count plus previousCount,
 * and compares it with a limit that depends on varbit 5556.
 */
@Singleton
public class MiningStateTracker {
    private static String[] strings;
    private static final int MINING_ANIMATION_ID;
    private final Client client;
    private int previousCount;
    private static final int ITEM_LIMIT;
    public static final Set<Integer> lootItemIds;
    private static final int FALLBACK_LIMIT;
    private static final Set<Integer> restrictedRegions;
    private int inventoryCount;
    private boolean full;
    private static int[] constants;

    static {
        // Constants must load before the strings, since initStrings reads the array size, indices
        // and cipher mode from them.
        MiningStateTracker.initConstants();
        MiningStateTracker.initStrings();
        ITEM_LIMIT = MiningStateTracker.constants[5];
        FALLBACK_LIMIT = MiningStateTracker.constants[6];
        MINING_ANIMATION_ID = MiningStateTracker.constants[7];
        // The trailing array has length zero, so the set holds just the six ids before it.
        lootItemIds = ImmutableSet.of(MiningStateTracker.constants[8], MiningStateTracker.constants[9], MiningStateTracker.constants[10], MiningStateTracker.constants[11], MiningStateTracker.constants[12], MiningStateTracker.constants[13], new Integer[MiningStateTracker.constants[0]]);
        restrictedRegions = ImmutableSet.of(MiningStateTracker.constants[14], MiningStateTracker.constants[15], MiningStateTracker.constants[16], MiningStateTracker.constants[17], MiningStateTracker.constants[18], MiningStateTracker.constants[19], new Integer[]{MiningStateTracker.constants[21], MiningStateTracker.constants[22], MiningStateTracker.constants[24]});
    }

    public int getInventoryCount() {
        return this.inventoryCount;
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        if (MiningStateTracker.notSame(chatMessage.getType(), ChatMessageType.GAMEMESSAGE)) {
            return;
        }
        // A game message containing the first string clears the carried count to zero.
        if (MiningStateTracker.isNonZero(chatMessage.getMessage().contains(MiningStateTracker.strings[MiningStateTracker.constants[0]]) ? 1 : 0)) {
            this.previousCount = MiningStateTracker.constants[0];
        }
    }

    public boolean isOverLimit() {
        // True only when the total has passed the limit. With limit 108 and total 110, remaining
        // is -2, so this returns true; at exactly 108 it returns false.
        return !MiningStateTracker.isNegative(this.getRemaining()) ? MiningStateTracker.constants[0] != 0 : MiningStateTracker.constants[1] != 0;
    }

    public int getBitValue() {
        return Vars.getBit(MiningStateTracker.constants[4]);
    }

    private static boolean greaterOrEqual(int n, int n2) {
        return n >= n2;
    }

    public int getPreviousCount() {
        return this.previousCount;
    }

    /**
     * Returns false when previousCount is zero. Returns true when the inventory is full and holds
     * item 12011. Otherwise it returns true only when previousCount is above 1 and the inventory
     * is full.
     */
    public boolean shouldBank() {
        if (MiningStateTracker.isZero(this.getPreviousCount())) {
            return MiningStateTracker.constants[0] != 0;
        }
        if (MiningStateTracker.isNonZero(Inventory.isFull() ? 1 : 0) && MiningStateTracker.isNonZero(Inventory.contains(MiningStateTracker.constants[2]) ? 1 : 0)) {
            return MiningStateTracker.constants[1] != 0;
        }
        return !MiningStateTracker.isGreaterThan(this.getPreviousCount(), MiningStateTracker.constants[1]) || !MiningStateTracker.isNonZero(Inventory.isFull() ? 1 : 0) ? MiningStateTracker.constants[0] != 0 : MiningStateTracker.constants[1] != 0;
    }

    public int getRemaining() {
        return this.getLimit() - this.getTotalCount();
    }

    public int getLimit() {
        // 189 when varbit 5556 equals 1, otherwise 108.
        return !MiningStateTracker.isNonZero(this.isActive() ? 1 : 0) ? MiningStateTracker.constants[6] : MiningStateTracker.constants[5];
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    // True only when every loaded map region belongs to the region set.
    public boolean isInRestrictedRegion() {
        // An empty region array returns true; the first region outside the set returns false.
        int[] regions = this.client.getMapRegions();
        int count = regions.length;
        int index = MiningStateTracker.constants[0];
        while (MiningStateTracker.lessThan(index, count)) {
            int region = regions[index];
            if (MiningStateTracker.isZero(restrictedRegions.contains(region) ? 1 : 0)) {
                return MiningStateTracker.constants[0] != 0;
            }
            ++index;
        }
        return MiningStateTracker.constants[1] != 0;
    }

    public void reset() {
        this.previousCount = MiningStateTracker.constants[0];
        this.inventoryCount = Inventory.getCount(MiningStateTracker.constants[2]);
        // Placed after both counts are reset, because it reads the total they make up.
        this.full = this.isCapacityReached();
    }

    @Subscribe
    public void onItemContainerChanged(ItemContainerChanged itemContainerChanged) {
        if (MiningStateTracker.notEqual(itemContainerChanged.getContainerId(), InventoryID.INVENTORY.getId())) {
            return;
        }
        // Recounted from the live inventory on each change, so any value set in the animation
        // handler lasts only until the next inventory update.
        this.inventoryCount = Inventory.getCount(MiningStateTracker.constants[2]);
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    public TileObject getNearestObject(FloorLevel floorLevel) {
        return TileObjects.getNearest(tileObject -> {
            // Matches only objects inside the floor's area whose name equals the second decrypted
            // string.
            return MiningStateTracker.isNonZero(floorLevel.getArea().contains(tileObject.getWorldLocation()) ? 1 : 0) && MiningStateTracker.isNonZero(tileObject.getName().equals(MiningStateTracker.strings[MiningStateTracker.constants[1]]) ? 1 : 0) ? MiningStateTracker.constants[1] != 0 : MiningStateTracker.constants[0] != 0;
        });
    }

    public boolean shouldDropItems() {
        if (MiningStateTracker.isZero(Inventory.contains(MiningStateTracker.constants[2]) ? 1 : 0)) {
            return MiningStateTracker.constants[0] != 0;
        }
        // With item 12011 held, drops when the inventory is full or the total has reached the
        // limit.
        return (MiningStateTracker.isNonZero(Inventory.contains(MiningStateTracker.constants[2]) ? 1 : 0) && !MiningStateTracker.isZero(Inventory.isFull() ? 1 : 0)) || MiningStateTracker.greaterOrEqual(this.getTotalCount(), this.getLimit()) ? MiningStateTracker.constants[1] != 0 : MiningStateTracker.constants[0] != 0;
    }


    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean notEqual(int n, int n2) {
        return n != n2;
    }

    public boolean isCapacityReached() {
        return !MiningStateTracker.greaterOrEqual(this.getTotalCount(), this.getLimit()) ? MiningStateTracker.constants[0] != 0 : MiningStateTracker.constants[1] != 0;
    }

    @Inject
    public MiningStateTracker(Client client) {
        this.client = client;
    }

    // DES-decrypts a Base64 string with a key taken from the MD5 digest of the second argument.
    private static String decryptString(String encoded, String key) {
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), MiningStateTracker.constants[25]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(MiningStateTracker.constants[23], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any failure yields null, and that null is what ends up in the strings array.
            return null;
        }
    }

    public boolean isFull() {
        return this.full;
    }

    private static boolean equal(int n, int n2) {
        return n == n2;
    }

    // Shared numeric constants, indexed throughout the class.
    private static void initConstants() {
        MiningStateTracker.constants = new int[26];
        MiningStateTracker.constants[0] = 0;
        MiningStateTracker.constants[1] = " ".length();
        MiningStateTracker.constants[2] = 12011;
        MiningStateTracker.constants[3] = 5556;
        MiningStateTracker.constants[4] = 5558;
        MiningStateTracker.constants[5] = 189;
        MiningStateTracker.constants[6] = 108;
        MiningStateTracker.constants[7] = 832;
        MiningStateTracker.constants[8] = 451;
        MiningStateTracker.constants[9] = 449;
        MiningStateTracker.constants[10] = 447;
        MiningStateTracker.constants[11] = 444;
        MiningStateTracker.constants[12] = 453;
        MiningStateTracker.constants[13] = 12012;
        MiningStateTracker.constants[14] = 14679;
        MiningStateTracker.constants[15] = 14680;
        MiningStateTracker.constants[16] = 14681;
        MiningStateTracker.constants[17] = 14935;
        MiningStateTracker.constants[18] = 14936;
        MiningStateTracker.constants[19] = 14937;
        MiningStateTracker.constants[20] = "   ".length();
        MiningStateTracker.constants[21] = 15191;
        MiningStateTracker.constants[22] = 15192;
        MiningStateTracker.constants[23] = "  ".length();
        MiningStateTracker.constants[24] = 15193;
        MiningStateTracker.constants[25] = 8;
    }

    public int getTotalCount() {
        return this.getBitValue() + this.getInventoryCount() + this.getPreviousCount();
    }

    public boolean isActive() {
        // True only when varbit 5556 equals exactly 1.
        return !MiningStateTracker.equal(Vars.getBit(MiningStateTracker.constants[3]), MiningStateTracker.constants[1]) ? MiningStateTracker.constants[0] != 0 : MiningStateTracker.constants[1] != 0;
    }

    private static boolean isGreaterThan(int n, int n2) {
        return n > n2;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged animationChanged) {
        Actor actor = animationChanged.getActor();
        if (MiningStateTracker.isNonZero(actor instanceof NPC ? 1 : 0)) {
            return;
        }
        // Any actor that is not an NPC is cast to Player.
        Player player = (Player) actor;
        if (MiningStateTracker.isSame(player, this.client.getLocalPlayer()) && MiningStateTracker.equal(player.getAnimation(), MiningStateTracker.constants[7])) {
            // On animation 832 from the local player, the inventory count moves into
            // previousCount, replacing the old value rather than adding to it. Then full is
            // recomputed from the new split.
            this.previousCount = this.inventoryCount;
            this.inventoryCount = MiningStateTracker.constants[0];
            this.full = this.isCapacityReached();
        }
    }

    private static boolean isNegative(int n) {
        return n < 0;
    }

    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    private static boolean notSame(Object object, Object object2) {
        return object != object2;
    }

    private static void initStrings() {
        // Holds two entries, since constants[23] is 2.
        MiningStateTracker.strings = new String[MiningStateTracker.constants[23]];
        MiningStateTracker.strings[MiningStateTracker.constants[0]] = MiningStateTracker.decryptString("btt+4mpoxVmg4lNgM68ccVEkT4oTS02Q", "JpldL");
        MiningStateTracker.strings[MiningStateTracker.constants[1]] = MiningStateTracker.decryptString("I9SrYOyl9jUQwfJi1x9reA==", "UKtNn");
    }

    // A hopper (26674) can be reached from where the player stands.
    public boolean canReachHopper() {
        final TileObject hopper = TileObjects.getNearest(26674);
        return hopper != null && Reachable.isInteractable(hopper);
    }

    public boolean isPreviousCountZero() {
        return !MiningStateTracker.isZero(this.getPreviousCount()) ? MiningStateTracker.constants[0] != 0 : MiningStateTracker.constants[1] != 0;
    }
}
