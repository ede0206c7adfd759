package net.unethicalite.api.items;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

// Stand-in for the client's shop window over the stand-in game: the shop lists items with stock.
public final class Shop
{
	private Shop()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().shopOpen;
	}

	public static int getStock(int id)
	{
		Item stock = stock(id);
		return stock == null ? 0 : stock.getQuantity();
	}

	public static void buyFifty(int id)
	{
		Client client = Static.getClient();
		Item stock = stock(id);
		client.act("buy 50", stock);
		// The stub fills the inventory at once, while in the game the bought items arrive only
		// after the server answers.
		int bought = stock == null ? 0 : Math.min(stock.getQuantity(), Math.min(50, Inventory.getFreeSlots()));
		for (int i = 0; i < bought; i++)
		{
			client.inventory.add(new Item(id, stock.getName(), 1));
		}
		restock(id, stock, -bought);
	}

	public static void sellFifty(int id)
	{
		sell(id, 50);
	}

	public static void sellFive(int id)
	{
		sell(id, 5);
	}

	private static void sell(int id, int amount)
	{
		Client client = Static.getClient();
		client.act("sell " + amount + " of item " + id, null);
		int sold = 0;
		for (Item item : Inventory.getAll())
		{
			if (item.getId() == id && sold < amount)
			{
				client.inventory.remove(item);
				sold++;
			}
		}
		restock(id, stock(id), sold);
	}

	private static Item stock(int id)
	{
		return Static.getClient().shop.stream().filter(item -> item.getId() == id).findFirst().orElse(null);
	}

	private static void restock(int id, Item stock, int change)
	{
		if (stock != null)
		{
			Client client = Static.getClient();
			client.shop.set(client.shop.indexOf(stock), new Item(id, stock.getName(), stock.getQuantity() + change));
		}
	}
}
