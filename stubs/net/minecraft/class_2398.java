// Stand-in for Minecraft 1.21.1's ParticleTypes (class_2398): the particle types the mod spawns, registered under their vanilla ids.
package net.minecraft;

/**
 * Nine particle types are registered into the particle registry when the class loads. Registering
 * a type a second time would throw.
 */
public final class class_2398 {
	private class_2398() {}

	public static final class_2396<class_2388> field_11217 = block("block");
	public static final class_2396<class_2388> field_50248 = block("dust_pillar");
	public static final class_2400 field_11227 = simple("sweep_attack");
	public static final class_2400 field_11240 = simple("flame");
	public static final class_2400 field_11247 = simple("bubble");
	public static final class_2400 field_11251 = simple("smoke");
	public static final class_2400 field_23114 = simple("soul");
	public static final class_2400 field_46763 = simple("dust_plume");
	public static final class_2400 field_49140 = simple("gust");

	private static class_2400 simple(String name) {
		return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(name), new class_2400());
	}

	private static class_2396<class_2388> block(String name) {
		return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(name), new class_2396<class_2388>() {});
	}
}
