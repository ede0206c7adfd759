package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.World;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping Worlds", priority = 100, blocking = true, register = true)
public class WorldHopTask extends Task
{
	// Game message that counts towards the next hop
	private static final String COUNTED_MESSAGE = decrypt("",
			"");

	private final SquireMinerConfig config;
	private int messageCount = 0;
	private int delay;

	@Inject
	public WorldHopTask(final SquireMinerConfig config)
	{
		this.delay = 5;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!config.hop())
		{
			return false;
		}

		if (messageCount < delay)
		{
			return false;
		}

		final int currentWorld = Worlds.getCurrentId();
		final World world = Worlds.getRandom(w ->
				w.isNormal() && w.isMembers() && w.getId() != currentWorld);

		if (world == null)
		{
			return false;
		}

		Worlds.hopTo(world);
		this.messageCount = 0;
		this.delay = Rand.nextInt(4, 7);
		return true;
	}

	@Subscribe
	public void onChatMessage(final ChatMessage message)
	{
		if (message.getType() != ChatMessageType.GAMEMESSAGE)
		{
			return;
		}

		if (!message.getMessage().contains(COUNTED_MESSAGE))
		{
			return;
		}

		this.messageCount++;
	}

	private static String decrypt(String encoded, String key) {

        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (
    Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
