// Stand-in for GeckoLib's AnimatableManager: the controllers an animatable registered, by name.
package software.bernie.geckolib.animation;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager {
	private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

	public AnimatableManager(GeoAnimatable animatable) {
		animatable.registerControllers(new ControllerRegistrar(controllers));
	}

	public Map<String, AnimationController<?>> getAnimationControllers() {
		return Collections.unmodifiableMap(controllers);
	}

	/** Triggers animName on the named controller, or on every controller that has it when the name is null. */
	public void tryTriggerAnimation(String controllerName, String animName) {
		for (AnimationController<?> controller : controllers.values()) {
			if (controllerName == null || controllerName.equals(controller.getName())) {
				controller.tryTriggerAnimation(animName);
			}
		}
	}

	public static final class ControllerRegistrar {
		private final Map<String, AnimationController<?>> controllers;

		ControllerRegistrar(Map<String, AnimationController<?>> controllers) {
			this.controllers = controllers;
		}

		public ControllerRegistrar add(AnimationController<?>... added) {
			for (AnimationController<?> controller : added) {
				controllers.put(controller.getName(), controller);
			}
			return this;
		}
	}
}
