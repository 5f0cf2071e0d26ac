// Stand-in for GeckoLib's AnimatableInstanceCache: holds the animatable's manager, made (and its controllers registered) on first use.
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;

public class AnimatableInstanceCache {
	private final GeoAnimatable animatable;
	private AnimatableManager manager;

	public AnimatableInstanceCache(GeoAnimatable animatable) {
		this.animatable = animatable;
	}

	/** One animatable, one manager: the id only names it. */
	public AnimatableManager getManagerForId(long uniqueId) {
		if (manager == null) {
			manager = new AnimatableManager(animatable);
		}
		return manager;
	}
}
