package net.runelite.api.widgets;

// Stand-in for the client's names of interface widgets.
public enum WidgetInfo
{
	DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER
}
