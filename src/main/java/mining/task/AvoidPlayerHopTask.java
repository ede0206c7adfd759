package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.AnimationID;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping to avoid nearby player", priority = 10, blocking = true)
public class AvoidPlayerHopTask extends Task
{
    private final SquireMinerConfig config;
    private static int[] intConstants;
    private static String[] stringConstants;

    private static boolean isNonZero(final int n)
    {
        return n != 0;
    }

    private static boolean lessThan(final int n, final int n2)
    {
        return n < n2;
    }

    private static boolean intsDiffer(final int n, final int n2)
    {
        return n != n2;
    }

    private static void initStringConstants()
    {
        (AvoidPlayerHopTask.stringConstants = new String[AvoidPlayerHopTask.intConstants[1]])[AvoidPlayerHopTask.intConstants[0]] = decryptBlowfish("", "");
    }

    private static boolean isNull(final Object object)
    {
        return object == null;
    }

    private static boolean notSame(final Object a, final Object b)
    {
        return a != b;
    }

    private static boolean intsEqual(final int n, final int n2)
    {
        return n == n2;
    }

    private static String decryptBlowfish(final String input, final String secretKey) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(AvoidPlayerHopTask.intConstants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants()
    {
        (AvoidPlayerHopTask.intConstants = new int[4])[0] = (0x95 ^ 0x98) & ~(0xA ^ 0x5);
        AvoidPlayerHopTask.intConstants[1] = " ".length();
        AvoidPlayerHopTask.intConstants[2] = 0xAB ^ 0x89 ^ (0xB3 ^ 0x95);
        AvoidPlayerHopTask.intConstants[3] = "  ".length();
    }

    // True if the id equals a prefixed constant declared in AnimationID
    public boolean matchesAnimationId(final int id) {
        final Field[] fields = AnimationID.class.getDeclaredFields();
        for (int length = fields.length, i = AvoidPlayerHopTask.intConstants[0]; lessThan(i, length); ++i) {
            final Field field = fields[i];
            if (isNonZero(field.getName().startsWith(AvoidPlayerHopTask.stringConstants[AvoidPlayerHopTask.intConstants[0]]) ? 1 : 0)) {
                try {
                    if (intsEqual(field.getInt(null), id)) {
                        return AvoidPlayerHopTask.intConstants[1] != 0;
                    }
                    continue;
                }
                catch (IllegalAccessException ex) {}
            }
            "".length();
        }
        return AvoidPlayerHopTask.intConstants[0] != 0;
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    @Override
    public boolean run() {
        if (notSame(this.config.activity(), MiningActivity.VOLCANIC_ASH)) {
            return AvoidPlayerHopTask.intConstants[0] != 0;
        }
        if (isNull(Players.getNearest(player -> notSame(player, Players.getLocal()) && isNonZero(this.matchesAnimationId(player.getAnimation()) ? 1 : 0)))) {
            return AvoidPlayerHopTask.intConstants[0] != 0;
        }
        Worlds.hopTo(Worlds.getRandom(world -> isNonZero(world.isNormal() ? 1 : 0) && isNonZero(world.isMembers() ? 1 : 0) && intsDiffer(world.getId(), Worlds.getCurrentId())));
        sleep(AvoidPlayerHopTask.intConstants[2]);
        return AvoidPlayerHopTask.intConstants[1] != 0;
    }

    @Inject
    public AvoidPlayerHopTask(final SquireMinerConfig config) {
        this.config = config;
    }
}
