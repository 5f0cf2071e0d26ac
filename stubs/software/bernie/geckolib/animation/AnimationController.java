// Stand-in for GeckoLib's AnimationController: picks a clip each frame through its handler or a trigger, blends in over the transition, plays it on the animation clock and stops or holds at its end.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
	protected final T animatable;
	private final String name;
	private final AnimationStateHandler<T> handler;
	private final Map<String, RawAnimation> triggerable = new HashMap<>();
	private int transitionLength;
	private State state = State.STOPPED;
	private RawAnimation current;
	private RawAnimation triggered;
	private boolean reload;
	private boolean resetTick = true;
	private double tickOffset;
	private String clip;
	private double clipTime;

	public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
		this.animatable = animatable;
		this.name = name;
		this.transitionLength = transitionTicks;
		this.handler = handler;
	}

	public String getName() {
		return name;
	}

	public AnimationController<T> transitionLength(int ticks) {
		transitionLength = ticks;
		return this;
	}

	public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
		triggerable.put(animName, animation);
		return this;
	}

	/** Starts a triggerable clip from its beginning; false when the name is not triggerable here. */
	public boolean tryTriggerAnimation(String animName) {
		RawAnimation animation = triggerable.get(animName);
		if (animation == null) {
			return false;
		}
		triggered = animation;
		reload = true;
		if (state == State.STOPPED) {
			state = State.TRANSITIONING;
			resetTick = true;
		}
		return true;
	}

	/** The next setAnimation restarts its clip even when it is the current one. */
	public void forceAnimationReset() {
		reload = true;
	}

	public void setAnimation(RawAnimation animation) {
		if (reload || !animation.equals(current)) {
			reload = false;
			current = animation;
			state = State.TRANSITIONING;
			resetTick = true;
		}
	}

	public State getAnimationState() {
		return state;
	}

	public RawAnimation getCurrentRawAnimation() {
		return current;
	}

	/** Host side: the clip playing (or held) after the last frame, or null. */
	public String getCurrentClip() {
		return clip;
	}

	/** Host side: ticks into that clip. */
	public double getClipTime() {
		return clipTime;
	}

	/** Ticks since the current animation (or its transition) began; 0 on the frame it begins. */
	protected double adjustTick(double tick) {
		if (resetTick) {
			tickOffset = tick;
			resetTick = false;
		}
		return Math.max(tick - tickOffset, 0.0D);
	}

	/** One frame at animation tick `tick`; clips gives each clip of the animatable's animation file by name. */
	public void process(double tick, Function<String, Animation> clips) {
		AnimationState<T> frame = new AnimationState<>(this);
		PlayState play = PlayState.CONTINUE;
		if (triggered != null) {
			setAnimation(triggered);
			if (state == State.PAUSED) {
				triggered = null;
				play = handler.handle(frame);
			}
		} else {
			play = handler.handle(frame);
		}
		if (play == PlayState.STOP || current == null) {
			stop();
			return;
		}
		double time = adjustTick(tick);
		if (state == State.TRANSITIONING) {
			if (time < transitionLength) {
				return;
			}
			state = State.RUNNING;
			resetTick = true;
			time = adjustTick(tick);
		}
		if (state == State.PAUSED) {
			return;
		}
		for (RawAnimation.Stage stage : current.getAnimationStages()) {
			Animation animation = clips.apply(stage.animationName());
			if (animation == null) {
				stop();
				return;
			}
			clip = stage.animationName();
			if (stage.loopType() == Animation.LoopType.LOOP) {
				clipTime = animation.length() > 0.0D ? time % animation.length() : 0.0D;
				return;
			}
			if (time < animation.length()) {
				clipTime = time;
				return;
			}
			time -= animation.length();
			clipTime = animation.length();
		}
		state = State.PAUSED;
	}

	private void stop() {
		state = State.STOPPED;
		current = null;
		triggered = null;
		resetTick = true;
		clip = null;
		clipTime = 0.0D;
	}

	@FunctionalInterface
	public interface AnimationStateHandler<A extends GeoAnimatable> {
		PlayState handle(AnimationState<A> state);
	}

	public enum State {
		RUNNING, TRANSITIONING, PAUSED, STOPPED
	}
}
