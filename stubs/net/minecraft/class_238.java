// Stand-in for Minecraft 1.21.1's Box (class_238): an immutable axis-aligned box with the game's box arithmetic.
package net.minecraft;

/**
 * The constructor sorts each axis, so corners may be given in either order. Every operation
 * returns a new box, and intersection and containment use strict or half-open bounds.
 */
public class class_238 {
	public final double field_1323, field_1322, field_1321, field_1320, field_1325, field_1324;

	public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
		field_1323 = Math.min(x1, x2); field_1322 = Math.min(y1, y2); field_1321 = Math.min(z1, z2);
		field_1320 = Math.max(x1, x2); field_1325 = Math.max(y1, y2); field_1324 = Math.max(z1, z2);
	}

	/** A box of the given size centred on the point. */
	public static class_238 method_30048(class_243 c, double dx, double dy, double dz) {
		return new class_238(c.field_1352 - dx / 2, c.field_1351 - dy / 2, c.field_1350 - dz / 2, c.field_1352 + dx / 2, c.field_1351 + dy / 2, c.field_1350 + dz / 2);
	}

	public class_238 method_989(double x, double y, double z) {
		return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
	}
	public class_238 method_997(class_243 v) { return method_989(v.field_1352, v.field_1351, v.field_1350); }
	public class_238 method_1009(double x, double y, double z) {
		return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
	}
	public class_238 method_1014(double d) { return method_1009(d, d, d); }
	/** Grows the box on the side each component points to. */
	public class_238 method_1012(double x, double y, double z) {
		return new class_238(x < 0 ? field_1323 + x : field_1323, y < 0 ? field_1322 + y : field_1322, z < 0 ? field_1321 + z : field_1321,
				x > 0 ? field_1320 + x : field_1320, y > 0 ? field_1325 + y : field_1325, z > 0 ? field_1324 + z : field_1324);
	}

	public boolean method_994(class_238 b) {
		return field_1323 < b.field_1320 && field_1320 > b.field_1323 && field_1322 < b.field_1325 && field_1325 > b.field_1322
				&& field_1321 < b.field_1324 && field_1324 > b.field_1321;
	}
	public boolean method_1006(class_243 v) {
		return v.field_1352 >= field_1323 && v.field_1352 < field_1320 && v.field_1351 >= field_1322 && v.field_1351 < field_1325
				&& v.field_1350 >= field_1321 && v.field_1350 < field_1324;
	}

	@Override public boolean equals(Object o) {
		return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321
				&& b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324;
	}
	@Override public int hashCode() { return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324); }
	@Override public String toString() { return "Box[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> [" + field_1320 + ", " + field_1325 + ", " + field_1324 + "]"; }
}
