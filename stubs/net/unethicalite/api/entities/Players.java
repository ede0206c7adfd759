package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

// Stand-in for the client's player queries over the stand-in game.
public final class Players
{
	private Players()
	{
	}

	public static Player getLocal()
	{
		return Static.getClient().getLocalPlayer();
	}

	public static List<Player> getAll(Predicate<Player> filter)
	{
		return Static.getClient().players.stream().filter(filter).collect(Collectors.toList());
	}

	public static Player getNearest(Predicate<Player> filter)
	{
		return getAll(filter).stream().min(Comparator.comparingInt(player -> player.distanceTo(getLocal()))).orElse(null);
	}
}
