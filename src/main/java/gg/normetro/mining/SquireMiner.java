package gg.normetro.mining;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Inventory;

import mining.task.WorldHopTask;
import mining.task.MineOreVeinTask;
import mining.task.AvoidPlayerHopTask;
import mining.task.WalkToHopperTask;
import mining.task.WalkToVeinsTask;
import mining.task.DepositOresTask;
import mining.task.WithdrawOresTask;
import mining.task.GrinderDepositTask;
import mining.task.SandstoneMiningTask;
import mining.task.SuperheatBankTask;
import mining.task.GraniteMiningTask;
import mining.task.MoveToShantayTask;
import mining.task.BankAshTask;
import mining.task.VolcanicAshTask;
import mining.task.WaterskinTask;
import mining.task.PassReturnTask;
import mining.task.HumidifyTask;
import mining.task.WalkToQuarryTask;
import mining.task.MiningStateTracker;
import mining.task.ObjectTracker;
import mining.task.WalkToGuildTask;
import mining.task.RepairStrutsTask;
import mining.task.BoneShardMiningTask;
import mining.task.DaeyaltEssenceMiningTask;
import mining.task.BankingTask;
import mining.task.LeaveMineTask;
import mining.task.MineEssenceTask;
import mining.task.BankGemRocksTask;
import mining.task.MineGemRocksTask;
import mining.task.BankGuildTask;
import mining.task.MineGuildIronTask;
import mining.task.ChiselAmethyst;
import mining.task.MineAmethyst;
import mining.task.EnterGuildTask;
import mining.task.WalkToGemRocksTask;
import mining.task.DepositHopper;

@PluginDescriptor(
        name = "Squire Miner",
        enabledByDefault = false,
        description = "Mining done easy."
)
public class SquireMiner extends SquirePlugin {

    @Inject
    private SquireMinerConfig config;

    @Inject
    private EventBus eventBus;

    @Inject
    private MiningStateTracker stateTracker;

    @Inject
    private ObjectTracker objectTracker;

    @Inject
    private OverlayManager overlayManager;
    @Inject
    private MiningInfoBox infoBox;
    private Instant startTime;
    private final int[] primaryItemIds = {constants[2], constants[4], constants[6], constants[8]};
    private final int[] secondaryItemIds = {constants[9], constants[10], constants[11], constants[12]};
    private int mineCount;

    @Provides
    SquireMinerConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(SquireMinerConfig.class);
    }

    @Subscribe
    public void onChatMessage(ChatMessage e) {
        String message = e.getMessage();
        if (message.contains(decodedStrings[constants[0]])) {
            this.mineCount += constants[3];
        }
        if (message.contains(decodedStrings[constants[14]])) {
            this.mineCount += constants[5];
        }
    }

    public int getMineCount() {
        return this.mineCount;
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
        eventBus.unregister(this.stateTracker);
        eventBus.unregister(this.objectTracker);
    }

    @Override
    protected void onStart() {
        this.startTime = Instant.now();
        overlayManager.add(infoBox);
        stateTracker.reset();
        eventBus.register(stateTracker);
        eventBus.register(objectTracker);
        this.mineCount = constants[1];
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class[]{
   	        GrinderDepositTask.class
   	, SandstoneMiningTask.class
   	, RepairStrutsTask.class
   	, WalkToVeinsTask.class
   	, MineOreVeinTask.class
   	, WalkToHopperTask.class
   	, DepositHopper.class
   	, WithdrawOresTask.class
   	, DepositOresTask.class
   	, AvoidPlayerHopTask.class
   	, WorldHopTask.class
   	, BankGuildTask.class
   	, WalkToGuildTask.class
   	, EnterGuildTask.class
   	, MineGuildIronTask.class
   	, MineAmethyst.class
   	, MineEssenceTask.class
   	, LeaveMineTask.class
   	, BankingTask.class
   	, WaterskinTask.class
   	, PassReturnTask.class
   	, WalkToQuarryTask.class
   	, HumidifyTask.class
   	, ChiselAmethyst.class
   	, GraniteMiningTask.class
   	, MoveToShantayTask.class
   	, SuperheatBankTask.class
   	, VolcanicAshTask.class
   	, BankAshTask.class
   	, WalkToGemRocksTask.class
   	, MineGemRocksTask.class
   	, BankGemRocksTask.class
   	, BoneShardMiningTask.class
   	, DaeyaltEssenceMiningTask.class
   	};
    }

    public void handleInventory() {
        if (Inventory.contains((Item i) -> i.getName().contains(decodedStrings[constants[20]]))) {
            Inventory.getFirst((Item i) -> i.getName().contains(decodedStrings[constants[19]])).interact(decodedStrings[constants[1]]);
        }
        if (!Inventory.contains(this.primaryItemIds) && Inventory.contains(this.secondaryItemIds)) {
            Inventory.getFirst(this.secondaryItemIds).interact(decodedStrings[constants[3]]);
        }
        if (Inventory.contains((Item i) -> i.getName().contains(decodedStrings[constants[18]]))) {
            Inventory.getFirst((Item i) -> i.getName().contains(decodedStrings[constants[17]])).interact(decodedStrings[constants[5]]);
        }
        if (!this.config.deposit() && Inventory.contains((Item i) -> i.getName().contains(decodedStrings[constants[16]]))) {
            Inventory.getFirst((Item i) -> i.getName().contains(decodedStrings[constants[15]])).interact(decodedStrings[constants[7]]);
        }
        if (Inventory.contains(this.primaryItemIds)) {
            Inventory.getFirst(this.primaryItemIds).useOn(Inventory.getFirst(constants[42]));
        }
        if (Inventory.contains(constants[43])) {
            if (Inventory.contains(constants[44])) {
                Inventory.getFirst(constants[43]).useOn(Inventory.getFirst(constants[44]));
            } 
            else if (Inventory.contains(constants[45])) {
                Inventory.getFirst(constants[43]).useOn(Inventory.getFirst(constants[45]));
            }
        }
    }

    private static String decodedStrings[];
    private static int constants[];
    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
    static{
        SquireMiner.initConstants();
        SquireMiner.initStrings();
    }
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[1];
        while (SquireMiner.isLessThan(index, length)) {
            char c = chars[index];
            stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            ++index;
        }
        return String.valueOf(stringBuilder);
    }
    private static void initStrings() {
        decodedStrings = new String[constants[21]];
        SquireMiner.decodedStrings[constants[1]] = SquireMiner.decryptDes("", "");
        SquireMiner.decodedStrings[constants[3]] = SquireMiner.decryptWithDigest("", "");
        SquireMiner.decodedStrings[constants[5]] = SquireMiner.xorDecode("", "");
        SquireMiner.decodedStrings[constants[7]] = SquireMiner.decryptWithDigest("", "");
        SquireMiner.decodedStrings[constants[0]] = SquireMiner.xorDecode("", "");
        SquireMiner.decodedStrings[constants[14]] = SquireMiner.xorDecode("", "");
        SquireMiner.decodedStrings[constants[15]] = SquireMiner.decryptWithDigest("", "");
        SquireMiner.decodedStrings[constants[16]] = SquireMiner.xorDecode("", "");
        SquireMiner.decodedStrings[constants[17]] = SquireMiner.decryptWithDigest("", "");
        SquireMiner.decodedStrings[constants[18]] = SquireMiner.decryptDes("", "");
        SquireMiner.decodedStrings[constants[19]] = SquireMiner.xorDecode("", "");
        SquireMiner.decodedStrings[constants[20]] = SquireMiner.xorDecode("", "");
    }
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[17]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    private static String decryptWithDigest(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    private static void initConstants() {
        constants = new int[46];
        SquireMiner.constants[0] = 4;
        SquireMiner.constants[1] = 0;
        SquireMiner.constants[2] = 249;
        SquireMiner.constants[3] = 1;
        SquireMiner.constants[4] = 251;
        SquireMiner.constants[5] = 2;
        SquireMiner.constants[6] = 253;
        SquireMiner.constants[7] = 3;
        SquireMiner.constants[8] = 255;
        SquireMiner.constants[9] = 199;
        SquireMiner.constants[10] = 201;
        SquireMiner.constants[11] = 203;
        SquireMiner.constants[12] = 205;
        SquireMiner.constants[13] = 33;
        SquireMiner.constants[14] = 5;
        SquireMiner.constants[15] = 6;
        SquireMiner.constants[16] = 7;
        SquireMiner.constants[17] = 8;
        SquireMiner.constants[18] = 9;
        SquireMiner.constants[19] = 10;
        SquireMiner.constants[20] = 11;
        SquireMiner.constants[21] = 12;
        SquireMiner.constants[22] = 13;
        SquireMiner.constants[23] = 14;
        SquireMiner.constants[24] = 15;
        SquireMiner.constants[25] = 16;
        SquireMiner.constants[26] = 17;
        SquireMiner.constants[27] = 18;
        SquireMiner.constants[28] = 19;
        SquireMiner.constants[29] = 20;
        SquireMiner.constants[30] = 21;
        SquireMiner.constants[31] = 22;
        SquireMiner.constants[32] = 23;
        SquireMiner.constants[33] = 24;
        SquireMiner.constants[34] = 25;
        SquireMiner.constants[35] = 26;
        SquireMiner.constants[36] = 27;
        SquireMiner.constants[37] = 28;
        SquireMiner.constants[38] = 29;
        SquireMiner.constants[39] = 30;
        SquireMiner.constants[40] = 31;
        SquireMiner.constants[41] = 32;
        SquireMiner.constants[42] = 1939;
        SquireMiner.constants[43] = 946;
        SquireMiner.constants[44] = 6333;
        SquireMiner.constants[45] = 6332;
    }

    public Instant getStarted() {
        return this.startTime;
    }
}
