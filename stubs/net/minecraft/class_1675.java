// Stand-in for Minecraft 1.21.1's ProjectileUtil (class_1675): what a moving entity hits this tick, a block first, then the nearest entity before it.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
	private class_1675() {}

	/** Casts from the entity's position along its velocity: blocks shorten the ray, then entities (boxes grown by 0.3) the predicate accepts. */
	public static class_239 method_49997(class_1297 entity, Predicate<class_1297> predicate) {
		class_243 v = entity.method_18798(), from = entity.method_19538(), to = from.method_1019(v);
		class_1937 world = entity.method_37908();
		class_239 hit = world.raycastBlocks(from, to);
		if (hit.method_17783() != class_239.class_240.field_1333) to = hit.method_17784();
		class_238 area = entity.method_5829().method_1012(v.field_1352, v.field_1351, v.field_1350).method_1014(1.0);
		class_1297 best = null;
		double bestT = Double.MAX_VALUE;
		for (class_1297 e : world.method_8333(entity, area, predicate)) {
			double t = enter(e.method_5829().method_1014(0.3), from, to);
			if (t >= 0.0 && t < bestT) { best = e; bestT = t; }
		}
		return best != null ? new class_3966(best) : hit;
	}

	/** Fraction of from->to where the segment enters the box, or -1 when it does not (also when it starts inside). */
	static double enter(class_238 b, class_243 from, class_243 to) {
		double[] a = {from.field_1352, from.field_1351, from.field_1350}, d = {to.field_1352 - a[0], to.field_1351 - a[1], to.field_1350 - a[2]};
		double[] lo = {b.field_1323, b.field_1322, b.field_1321}, hi = {b.field_1320, b.field_1325, b.field_1324};
		double tin = Double.NEGATIVE_INFINITY, tout = Double.POSITIVE_INFINITY;
		for (int i = 0; i < 3; i++) {
			if (d[i] == 0.0) {
				if (a[i] < lo[i] || a[i] > hi[i]) return -1.0;
				continue;
			}
			double t1 = (lo[i] - a[i]) / d[i], t2 = (hi[i] - a[i]) / d[i];
			tin = Math.max(tin, Math.min(t1, t2));
			tout = Math.min(tout, Math.max(t1, t2));
		}
		return tin >= 0.0 && tin <= 1.0 && tin <= tout ? tin : -1.0;
	}
}
