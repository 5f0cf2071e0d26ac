package net.jalvoto.valor_mobs.client;

import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/**
 * Proximity-based screen shake for slam impacts. Nothing shakes unless a slam struck within
 * {@link #RANGE}, and nearer impacts shake harder.
 */
public final class ScreenShake {
	private ScreenShake() {
	}

	private static final float MAX_DEGREES = 3.5F;
	private static final int DURATION_TICKS = 12;
	private static final double RANGE = 18.0;

	private static float strength;
	private static long endTick;

	public static void onSlam(double x, double y, double z) {
		class_310 client = class_310.method_1551();
		class_746 player = client.field_1724;
		if (player == null || client.field_1687 == null) {
			return;
		}
		double distance = Math.sqrt(player.method_5649(x, y, z));
		// Quadratic falloff: punchy up close, whisper-level at the edge of range.
		float nearness = (float) class_3532.method_15350(1.0 - distance / RANGE, 0.0, 1.0);
		if (nearness <= 0.0F) {
			return;
		}
		strength = Math.max(strength, nearness * nearness);
		endTick = client.field_1687.method_8510() + DURATION_TICKS;
	}

	/**
	 * Current shake amplitude in degrees, decaying over the shake duration. Zero once spent.
	 */
	public static float amplitude(float partialTick) {
		class_310 client = class_310.method_1551();
		if (client.field_1687 == null || strength <= 0.0F) {
			return 0.0F;
		}
		float remaining = (float) (endTick - client.field_1687.method_8510()) - partialTick;
		if (remaining <= 0.0F) {
			strength = 0.0F;
			return 0.0F;
		}
		return strength * (remaining / DURATION_TICKS) * MAX_DEGREES;
	}
}
