// Stand-in for Fabric API's WorldRenderEvents: AFTER_ENTITIES, whose listeners the host calls once a frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
	private WorldRenderEvents() {
	}

	/** Host: AFTER_ENTITIES.invoker().afterEntities(context) once a frame. */
	public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>(listeners -> context -> {
		for (AfterEntities listener : listeners) {
			listener.afterEntities(context);
		}
	});

	@FunctionalInterface
	public interface AfterEntities {
		void afterEntities(WorldRenderContext context);
	}
}
