package net.jalvoto.valor_mobs.entity.valor_monster;

/**
 * Tick timeline for a spin attack: a start phase, a number of revolutions with a damage pass at
 * the end of each, then a stopping phase with one more damage pass.
 */
public final class SpinTimeline {
	private final int startTicks;
	private final int spinTicks;
	private final int stopTicks;
	private final int revolutionTicks;
	private final int stopPassTick;
	private final int cooldownTicks;

	private int tick = -1;
	private int cooldown;

	public SpinTimeline(int startTicks, int revolutions, int revolutionTicks, int stopTicks, int stopPassTick, int cooldownTicks) {
		this.startTicks = startTicks;
		this.revolutionTicks = revolutionTicks;
		this.spinTicks = revolutions * revolutionTicks;
		this.stopTicks = stopTicks;
		this.stopPassTick = stopPassTick;
		this.cooldownTicks = cooldownTicks;
	}

	private int total() {
		return startTicks + spinTicks + stopTicks;
	}

	public boolean canStart() {
		return tick < 0 && cooldown <= 0;
	}

	public void start() {
		tick = 0;
		cooldown = cooldownTicks;
	}

	public boolean isRunning() {
		return tick >= 0;
	}

	/**
	 * Phase the current tick falls in.
	 */
	public Phase phase() {
		if (tick < 0) {
			return Phase.NONE;
		}
		if (tick < startTicks) {
			return Phase.STARTING;
		}
		return tick < startTicks + spinTicks ? Phase.SPINNING : Phase.STOPPING;
	}

	/**
	 * True on the stopping phase's damage-pass tick.
	 */
	public boolean isPlantingPass() {
		return tick == startTicks + spinTicks + stopPassTick;
	}

	/**
	 * Advances one tick; true exactly on a damage-pass tick.
	 */
	public boolean tick() {
		if (cooldown > 0) {
			cooldown--;
		}
		if (tick < 0) {
			return false;
		}
		tick++;
		if (tick >= total()) {
			tick = -1;
			return false;
		}
		int spun = tick - startTicks;
		if (spun > 0 && spun <= spinTicks) {
			return spun % revolutionTicks == 0;
		}
		return spun - spinTicks == stopPassTick;
	}

	/**
	 * Spin phases in play order; ordinals serve as ids for {@link #byId(int)}.
	 */
	public enum Phase {
		NONE,
		STARTING,
		SPINNING,
		STOPPING;

		private static final Phase[] BY_ID = values();

		public static Phase byId(int id) {
			return id >= 0 && id < BY_ID.length ? BY_ID[id] : NONE;
		}
	}
}
