package net.jalvoto.valor_mobs.entity.valor_monster;

import java.util.function.ToDoubleFunction;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;

/**
 * An animation controller whose playback clock is scaled by a per-animatable rate, so gait
 * animations can follow how fast the entity actually moves.
 */
public class GaitAnimationController<T extends GeoAnimatable> extends AnimationController<T> {
	private final ToDoubleFunction<T> rate;

	// Rate-scaled playback time this controller has accumulated, and the raw time it was fed last.
	private double elapsed;
	private double lastRaw;

	public GaitAnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler, ToDoubleFunction<T> rate) {
		super(animatable, name, transitionTicks, handler);
		this.rate = rate;
	}

	@Override
	protected double adjustTick(double tick) {
		double raw = super.adjustTick(tick);
		if (raw <= 0.0D) {
			elapsed = 0.0D;
			lastRaw = 0.0D;
			return 0.0D;
		}
		// Only forward progress of the raw clock is scaled and accumulated.
		double delta = raw - lastRaw;
		lastRaw = raw;
		if (delta > 0.0D) {
			elapsed += delta * rate.applyAsDouble(animatable);
		}
		return elapsed;
	}
}
