package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

// Stand-in for the client's overlay: something drawn over the game view.
public abstract class Overlay
{
	public abstract Dimension render(Graphics2D graphics);
}
