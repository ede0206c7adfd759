package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

// Stand-in for the client's overlay that draws a panel of lines.
public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();

	public PanelComponent getPanelComponent()
	{
		return panelComponent;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		return panelComponent.render(graphics);
	}
}
