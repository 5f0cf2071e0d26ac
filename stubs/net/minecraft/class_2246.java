// Stand-in for Minecraft 1.21.1's Blocks (class_2246): air, stone and water.
package net.minecraft;

/**
 * Only air, stone and water exist here.
 */
public final class class_2246 {
	public static final class_2248 field_10124 = new class_2248("air", false, true, class_3610.EMPTY, null);
	public static final class_2248 field_10340 = new class_2248("stone", true, false, class_3610.EMPTY,
			class_3414.method_47908(class_2960.method_60655("minecraft", "block.stone.step")));
	public static final class_2248 field_10382 = new class_2248("water", false, false, class_3610.WATER, null);

	private class_2246() {}
}
