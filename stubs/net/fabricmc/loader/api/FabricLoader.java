// Stand-in for Fabric Loader's FabricLoader: answers isModLoaded from the mod ids the host started with.
package net.fabricmc.loader.api;

import java.util.Set;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private volatile Set<String> mods = Set.of();

	private FabricLoader() {
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** Host side: the mods this run is started with (before any class that asks is loaded). */
	public static void start(String... modIds) {
		INSTANCE.mods = Set.of(modIds);
	}

	public boolean isModLoaded(String id) {
		return mods.contains(id);
	}
}
