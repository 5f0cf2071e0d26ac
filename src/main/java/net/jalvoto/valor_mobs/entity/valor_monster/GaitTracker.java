package net.jalvoto.valor_mobs.entity.valor_monster;

import net.minecraft.class_1297;
import net.minecraft.class_3532;

/**
 * Measures how fast an entity is actually moving, so animation playback rate can be keyed off real
 * horizontal speed instead of being assumed equal to the AI's target speed.
 */
public final class GaitTracker {
	private static final double SMOOTHING = 0.25D;
	private static final double MIN_RATE = 0.5D;
	private static final double MAX_RATE = 2.0D;
	// Hysteresis keeps the moving flag from flickering around the threshold.
	private static final double MOVING_ON = 0.25D;
	private static final double MOVING_OFF = 0.12D;

	private boolean moving;
	private double lastX;
	private double lastZ;
	private boolean started;
	private double blocksPerSecond;

	public void tick(class_1297 entity) {
		double x = entity.method_23317();
		double z = entity.method_23321();
		if (started) {
			double dx = x - lastX;
			double dz = z - lastZ;
			double measured = Math.sqrt((dx * dx) + (dz * dz)) * 20.0D;
			blocksPerSecond += (measured - blocksPerSecond) * SMOOTHING;
		}
		started = true;
		lastX = x;
		lastZ = z;
		moving = blocksPerSecond > (moving ? MOVING_OFF : MOVING_ON);
	}

	public double blocksPerSecond() {
		return blocksPerSecond;
	}

	public boolean isMoving() {
		return moving;
	}

	/**
	 * Playback multiplier that matches the animation's authored distance-per-second to the measured
	 * speed. Returns 1 when not moving.
	 */
	public double rateFor(double authoredBlocksPerSecond) {
		if (!moving || authoredBlocksPerSecond <= 0.0D) {
			return 1.0D;
		}
		return class_3532.method_15350(blocksPerSecond / authoredBlocksPerSecond, MIN_RATE, MAX_RATE);
	}
}
