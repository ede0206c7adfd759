package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.client.Static;

// Stand-in for the client's widget lookup: the deposit box's inventory, shown while the deposit box is open.
public final class Widgets
{
	private Widgets()
	{
	}

	public static Widget get(WidgetInfo info)
	{
		Client client = Static.getClient();
		if (!client.depositBoxOpen)
		{
			return null;
		}
		Widget[] slots = client.inventory.stream().map(item -> new Widget(item.getId(), null)).toArray(Widget[]::new);
		return new Widget(-1, slots);
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null;
	}
}
