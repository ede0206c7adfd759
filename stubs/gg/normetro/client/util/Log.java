package gg.normetro.client.util;

// Stand-in for the client's log: lines go to standard output.
public final class Log
{
	private Log()
	{
	}

	public static void info(String message)
	{
		System.out.println("[info] " + message);
	}
}
