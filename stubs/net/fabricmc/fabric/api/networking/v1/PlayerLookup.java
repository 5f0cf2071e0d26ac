// Stand-in for Fabric API's PlayerLookup: the server players tracking an entity, from the server world's tracking state.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
	private PlayerLookup() {
	}

	public static Collection<class_3222> tracking(class_1297 entity) {
		if (!(entity.method_37908() instanceof class_3218 world)) {
			throw new IllegalArgumentException("Only supported on server worlds!");
		}
		return world.trackingPlayers(entity);
	}
}
