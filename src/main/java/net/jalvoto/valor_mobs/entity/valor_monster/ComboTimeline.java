package net.jalvoto.valor_mobs.entity.valor_monster;

import java.util.List;

/**
 * Chained-swing timeline. Each blow carries its own impact/lock ticks plus a
 * {@code linkTick}: the moment its successor may begin.
 */
public final class ComboTimeline {
	/**
	 * One blow in the chain. {@code linkTick <= 0} means nothing continues from it.
	 */
	public record Step(int impactTick, int lockTicks, int linkTick) {
		public boolean links() {
			return linkTick > 0;
		}
	}

	private final List<Step> steps;
	private final int recoveryTicks;

	private int index = -1;
	private int tick = -1;
	// Tick of the current blow as of the last advance, read back by animation; -1 while idle.
	private int lastTick = -1;
	private int cooldown;

	// Blows this assault will actually throw, clamped to the chain length.
	private int planned;

	public ComboTimeline(List<Step> steps, int recoveryTicks) {
		this.steps = List.copyOf(steps);
		this.recoveryTicks = recoveryTicks;
	}

	/**
	 * Number of blows in the chain.
	 */
	public int length() {
		return steps.size();
	}

	public boolean canStart() {
		return index < 0 && cooldown <= 0;
	}

	/**
	 * Commits to an assault throwing {@code blows} of the chain, clamped between one and the
	 * chain length.
	 */
	public void start(int blows) {
		index = 0;
		tick = 0;
		lastTick = 0;
		planned = Math.clamp(blows, 1, steps.size());
	}

	public int step() {
		return index;
	}

	public Step current() {
		return index < 0 ? null : steps.get(index);
	}

	public int currentTick() {
		return lastTick;
	}

	public boolean isSwinging() {
		return index >= 0;
	}

	public boolean isLocked() {
		return index >= 0 && lastTick < steps.get(index).lockTicks();
	}

	/**
	 * Advances one tick; true exactly on the current blow's impact tick.
	 */
	public boolean tick() {
		if (cooldown > 0) {
			cooldown--;
		}
		if (index < 0) {
			lastTick = -1;
			return false;
		}
		lastTick = tick;
		boolean impact = tick == steps.get(index).impactTick();
		tick++;
		return impact;
	}

	/**
	 * True on the current blow's link tick when a further blow is planned.
	 */
	public boolean atLink() {
		if (index < 0 || index + 1 >= steps.size() || planned <= index + 1) {
			return false;
		}
		Step step = steps.get(index);
		return step.links() && lastTick == step.linkTick();
	}

	/**
	 * True when the blow in flight is the final one this assault throws.
	 */
	public boolean isLastPlanned() {
		return index >= 0 && index + 1 >= planned;
	}

	public int nextStep() {
		return index + 1;
	}

	public void advance() {
		index++;
		tick = 0;
		lastTick = 0;
	}

	/**
	 * The current blow's recovery is spent; the chain may end.
	 */
	public boolean spent() {
		return index >= 0 && lastTick >= steps.get(index).lockTicks();
	}

	/**
	 * Ends the chain and starts the minimum gap before the next assault may begin.
	 */
	public void end() {
		index = -1;
		tick = -1;
		cooldown = recoveryTicks;
	}
}
