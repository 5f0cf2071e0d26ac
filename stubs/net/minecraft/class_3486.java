// Stand-in for Minecraft 1.21.1's FluidTags (class_3486): the water fluid tag.
package net.minecraft;

public final class class_3486 {
	public static final class_6862<Object> field_15517 = class_6862.method_40092(null, class_2960.method_60655("minecraft", "water"));

	private class_3486() {}
}
