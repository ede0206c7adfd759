/*
 * Keeps only the two texts, while RuneLite's line also carries colours and fonts.
 */
package net.runelite.client.ui.overlay.components;

// Stand-in for the client's overlay line: a left and a right text.
public class LineComponent
{
	private final String left;
	private final String right;

	private LineComponent(String left, String right)
	{
		this.left = left;
		this.right = right;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	public String getLeft()
	{
		return left;
	}

	public String getRight()
	{
		return right;
	}

	public static class Builder
	{
		private String left;
		private String right;

		public Builder left(String left)
		{
			this.left = left;
			return this;
		}

		public Builder right(String right)
		{
			this.right = right;
			return this;
		}

		public LineComponent build()
		{
			return new LineComponent(left, right);
		}
	}
}
