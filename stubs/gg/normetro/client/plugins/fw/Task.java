package gg.normetro.client.plugins.fw;

// Stand-in for the framework's task: run() is called each game tick; sleep(n) skips the next n ticks.
public abstract class Task
{
	private int sleepTicks;

	public abstract boolean run();

	protected void sleep(int ticks)
	{
		sleepTicks = Math.max(sleepTicks, ticks);
	}

	/** The ticks this task asked to sleep since the last call, handed to the framework. */
	public int takeSleep()
	{
		int ticks = sleepTicks;
		sleepTicks = 0;
		return ticks;
	}
}
