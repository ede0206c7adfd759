package net.runelite.api.events;

// Stand-in for the client event of the same name.
public class ItemContainerChanged
{
	private final int value;

	public ItemContainerChanged(int value)
	{
		this.value = value;
	}

	public int getContainerId()
	{
		return value;
	}
}
