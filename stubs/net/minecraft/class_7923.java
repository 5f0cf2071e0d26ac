// Stand-in for Minecraft 1.21.1's Registries (class_7923): the game registries the mod registers into or reads.
package net.minecraft;

public final class class_7923 {
	private class_7923() {}

	public static final class_2378<class_3414> field_41172 = new class_2378<>("sound_event");
	public static final class_2378<class_1299<?>> field_41177 = new class_2378<>("entity_type");
	public static final class_2378<class_1792> field_41178 = new class_2378<>("item");
	public static final class_2378<class_1761> field_44687 = new class_2378<>("item_group");
	public static final class_2378<class_2396<?>> field_41180 = new class_2378<>("particle_type");
}
