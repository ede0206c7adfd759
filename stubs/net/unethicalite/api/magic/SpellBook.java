package net.unethicalite.api.magic;

// Stand-in for the client's spell books; the stand-in keeps no runes or levels, so a spell can always be cast.
public final class SpellBook
{
	private SpellBook()
	{
	}

	public enum Lunar
	{
		HUMIDIFY;

		public boolean canCast()
		{
			return true;
		}
	}
}
