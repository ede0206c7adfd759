package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

// Stand-in for the client's spell casting: the cast is logged.
public final class Magic
{
	private Magic()
	{
	}

	public static void cast(SpellBook.Lunar spell, int count, boolean confirm)
	{
		Static.getClient().act("cast", "spell " + spell);
	}
}
