// Stand-in for Minecraft 1.21.1's VoxelShape (class_265): a block's collision shape, here a full cube or empty.
package net.minecraft;

import java.util.List;

/**
 * Only the full cube and the empty shape exist here, while Minecraft's VoxelShape can be any union
 * of boxes.
 */
public class class_265 {
	public static final class_265 FULL = new class_265(new class_238(0, 0, 0, 1, 1, 1)), EMPTY = new class_265(null);
	private final class_238 box;

	private class_265(class_238 box) { this.box = box; }

	public boolean method_1110() { return box == null; }

	public List<class_238> method_1090() { return box == null ? List.of() : List.of(box); }

	public double method_1105(class_2350.class_2351 axis) { return box == null ? Double.NEGATIVE_INFINITY : pick(axis, box.field_1320, box.field_1325, box.field_1324); }

	private static double pick(class_2350.class_2351 axis, double x, double y, double z) {
		return axis == class_2350.class_2351.field_11048 ? x : axis == class_2350.class_2351.field_11052 ? y : z;
	}
}
