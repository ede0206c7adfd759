/*
 * Casts the Lunar Humidify spell when the config enables it and getWaterskinCount reports none
 * left, provided the spell can be cast and the player is not animating. The call returns true once
 * it reaches the cast, and also while the player is still animating. It returns false in every
 * other case.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(
		name = "Casting humidify",
		priority = 105,
		blocking = true
)
public class HumidifyTask extends MiningTask {

	/**
	 * Two flags filled once in the static block: index 0 holds 0, read as false, and index 1 holds
	 * 1, read as true.
	 */
	private static int[] constants;

	static {
		initConstants();
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	@Inject
	protected HumidifyTask(SquireMinerConfig config) {
		super(config);
	}

	@Override
	public boolean execute() {
		// Returns false (constants[0] evaluates to 0) when humidify is disabled in the config,
		// while waterskins still hold water, or when the spell cannot be cast.
		if (isZero(config.humidify() ? 1 : 0)) {
			return constants[0] != 0;
		}

		if (getWaterskinCount() > 0) {
			return false;
		}

		SpellBook.Lunar humidify = SpellBook.Lunar.HUMIDIFY;
		if (isZero(humidify.canCast() ? 1 : 0)) {
			return constants[0] != 0;
		}

		// An ongoing animation counts as handled and returns true without casting, so the spell is
		// not sent again while the player is busy.
		if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
			return constants[1] != 0;
		}

		Magic.cast(humidify, constants[1], constants[1] != 0);
		return constants[1] != 0;
	}

	private static void initConstants() {
		constants = new int[2];
		// Both XOR terms equal 0x44, and 0x44 & ~0x44 is 0.
		constants[0] = (0xc2 ^ 0x86) & ~(0x81 ^ 0xc5);
		constants[1] = " ".length();
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}
}
