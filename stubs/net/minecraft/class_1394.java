// Stand-in for Minecraft 1.21.1's WanderAroundFarGoal (class_1394): now and then (1 in 120 ticks) walks to a random reachable spot nearby.
package net.minecraft;

import java.util.EnumSet;

public class class_1394 extends class_1352 {
	private static final int HORIZONTAL = 10, VERTICAL = 7;
	protected final class_1314 mob;
	protected final double speed;
	private class_11 path;

	public class_1394(class_1314 mob, double speed) {
		this.mob = mob; this.speed = speed;
		method_6265(EnumSet.of(class_4134.field_18405));
	}

	@Override
	public boolean method_6264() {
		class_5819 random = mob.method_59922();
		if (random.method_43048(120) != 0) return false;
		class_1408 nav = mob.method_5942();
		class_2338 at = mob.method_24515();
		for (int tries = 0; tries < 10; tries++) {
			int x = at.method_10263() + random.method_43048(2 * HORIZONTAL + 1) - HORIZONTAL;
			int z = at.method_10260() + random.method_43048(2 * HORIZONTAL + 1) - HORIZONTAL;
			// From a random height, settle down the column onto the first spot the mob can be at.
			for (int y = at.method_10264() + random.method_43048(2 * VERTICAL + 1) - VERTICAL; y >= at.method_10264() - VERTICAL; y--) {
				if (!nav.fits(x, y, z)) continue;
				class_11 p = nav.method_35141(new class_2338(x, y, z), 0, 2 * HORIZONTAL);
				if (p != null && p.method_21655()) { path = p; return true; }
				break;
			}
		}
		return false;
	}

	@Override
	public boolean method_6266() { return !mob.method_5942().method_6357(); }

	@Override
	public void method_6269() { mob.method_5942().method_6334(path, speed); }

	@Override
	public void method_6270() { mob.method_5942().method_6340(); path = null; }
}
