/*
 * Shows the miner's running time and mine count as two lines, rebuilding them on every render.
 */
package gg.normetro.mining.overlay;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMiner;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.time.Duration;
import java.time.Instant;

import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.components.LineComponent;

public class MiningInfoBox extends OverlayPanel
{
	private final SquireMiner miner;

	@Inject
	public MiningInfoBox(SquireMiner miner)
	{
		this.miner = miner;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Formats as hh:mm:ss, so 3725 seconds shows "01:02:05". toHours is not capped at 24.
		final Duration running = Duration.between(miner.getStarted(), Instant.now());

		// Clearing first keeps exactly two lines; without it, the lines would pile up on each
		// frame.
		panelComponent.getChildren().clear();
		panelComponent.getChildren().add(LineComponent.builder()
				.left("Running")
				.right(String.format("%02d:%02d:%02d", running.toHours(), running.toMinutesPart(), running.toSecondsPart()))
				.build());
		panelComponent.getChildren().add(LineComponent.builder()
				.left("Mined")
				.right(String.valueOf(miner.getMineCount()))
				.build());
		return super.render(graphics);
	}
}
