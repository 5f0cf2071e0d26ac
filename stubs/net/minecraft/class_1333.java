// Stand-in for Minecraft 1.21.1's LookControl (class_1333): a look target held for two ticks; tick turns the head and pitch toward it.
package net.minecraft;

public class class_1333 {
	protected final class_1308 field_6361;
	protected float field_6359, field_6358;
	protected int field_35103;
	protected double field_6364, field_6363, field_6362;

	public class_1333(class_1308 entity) { this.field_6361 = entity; }

	public void method_20248(double x, double y, double z) { method_6230(x, y, z, field_6361.method_20240(), field_6361.method_5978()); }

	public void method_6226(class_1297 target, float maxYaw, float maxPitch) {
		double y = target instanceof class_1309 ? target.method_23320() : (target.method_5829().field_1322 + target.method_5829().field_1325) / 2.0;
		method_6230(target.method_23317(), y, target.method_23321(), maxYaw, maxPitch);
	}

	public void method_6230(double x, double y, double z, float maxYaw, float maxPitch) {
		field_6364 = x; field_6363 = y; field_6362 = z; field_6359 = maxYaw; field_6358 = maxPitch; field_35103 = 2;
	}

	public void method_6231() {
		class_1308 e = field_6361;
		// This stub always levels the pitch. The game does this only when shouldStayHorizontal()
		// returns true, which subclasses may override.
		e.method_36457(0.0F);
		if (field_35103 > 0) {
			field_35103--;
			double dx = field_6364 - e.method_23317(), dy = field_6363 - e.method_23320(), dz = field_6362 - e.method_23321();
			double flat = Math.sqrt(dx * dx + dz * dz);
			if (flat > 1.0E-5 || Math.abs(dy) > 1.0E-5) e.method_36457(turn(e.method_36455(), (float) -Math.toDegrees(Math.atan2(dy, flat)), field_6358));
			if (flat > 1.0E-5) e.field_6241 = turn(e.field_6241, (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F, field_6359);
		} else {
			e.field_6241 = turn(e.field_6241, e.field_6283, 10.0F);
		}
		// While walking a path the head stays within the mob's head rotation of the body.
		float max = e.method_5986();
		if (!e.method_5942().method_6357()) e.field_6241 = e.field_6283 + Math.max(-max, Math.min(max, class_3532.method_15393(e.field_6241 - e.field_6283)));
	}

	private static float turn(float from, float to, float max) {
		return from + Math.max(-max, Math.min(max, class_3532.method_15393(to - from)));
	}
}
