package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

// Stand-in for the client's panel of overlay lines; the stand-in draws nothing.
public class PanelComponent
{
	private final List<LineComponent> children = new ArrayList<>();

	public List<LineComponent> getChildren()
	{
		return children;
	}

	public Dimension render(Graphics2D graphics)
	{
		return new Dimension(0, children.size());
	}
}
