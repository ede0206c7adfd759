package net.unethicalite.api.game;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.World;
import net.unethicalite.client.Static;

// Stand-in for the client's world list and world hopping over the stand-in game.
public final class Worlds
{
	private Worlds()
	{
	}

	public static int getCurrentId()
	{
		return Static.getClient().currentWorld;
	}

	public static World getRandom(Predicate<World> filter)
	{
		List<World> matching = Static.getClient().worlds.stream().filter(filter).collect(Collectors.toList());
		return matching.isEmpty() ? null : matching.get(ThreadLocalRandom.current().nextInt(matching.size()));
	}

	public static void hopTo(World world)
	{
		Client client = Static.getClient();
		client.act("hopTo", world);
		// The stub changes the current world at once, while in the game a hop first passes through
		// a loading screen.
		if (world != null)
		{
			client.currentWorld = world.getId();
		}
	}
}
