package net.runelite.api;

// Stand-in for the ids of the game's item containers.
public enum InventoryID
{
	INVENTORY(93);

	private final int id;

	InventoryID(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
