// Stand-in for GeckoLib's GeoEntity: an animated entity; triggerAnim records each trigger and starts it on the entity's controllers.
package software.bernie.geckolib.animatable;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;

public interface GeoEntity extends GeoAnimatable {
	/** Host side: every triggerAnim call, in order. */
	List<Trigger> TRIGGERS = new ArrayList<>();

	/** Host side: one triggerAnim call. */
	record Trigger(class_1297 entity, String controller, String animation) {
	}

	/** The entity's age. */
	@Override
	default double getTick(Object entity) {
		return ((class_1297) entity).field_6012;
	}

	/** In the game the server sends this to the clients tracking the entity; here the one entity object plays on both sides. */
	default void triggerAnim(String controllerName, String animName) {
		class_1297 self = (class_1297) this;
		TRIGGERS.add(new Trigger(self, controllerName, animName));
		getAnimatableInstanceCache().getManagerForId(self.method_5628()).tryTriggerAnimation(controllerName, animName);
	}
}
