package net.unethicalite.api.commons;

import java.util.concurrent.ThreadLocalRandom;

// Stand-in for the client's random helpers.
public final class Rand
{
	private Rand()
	{
	}

	/** A number from min to max, both included. */
	public static int nextInt(int min, int max)
	{
		return ThreadLocalRandom.current().nextInt(min, max + 1);
	}
}
