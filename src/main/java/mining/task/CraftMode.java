package mining.task;

/**
 * What ChiselAmethyst makes; a product's ordinal + 1 is its option in the production window.
 */
public enum CraftMode
{
	BOLT_TIPS,
	ARROWTIPS,
	JAVELIN_HEADS,
	DART_TIPS,
	DISABLE
}
