// Stand-in for Minecraft 1.21.1's MoveControl (class_1335): a pending move request; tick turns the mob toward it and sets its speed.
package net.minecraft;

public class class_1335 {
	/** Height difference above which the mob jumps instead of stepping. */
	private static final double STEP = 0.6;

	protected final class_1308 field_6371;
	protected double field_6370, field_6369, field_6367, field_6372;
	protected class_1336 field_6374 = class_1336.field_6377;

	public class_1335(class_1308 entity) { this.field_6371 = entity; }

	public void method_6239(double x, double y, double z, double speed) {
		field_6370 = x; field_6369 = y; field_6367 = z; field_6372 = speed;
		field_6374 = class_1336.field_6378;
	}

	public void method_6240() {
		class_1308 e = field_6371;
		if (field_6374 == class_1336.field_6378) {
			field_6374 = class_1336.field_6377;
			double dx = field_6370 - e.method_23317(), dy = field_6369 - e.method_23318(), dz = field_6367 - e.method_23321();
			double flat = dx * dx + dz * dz;
			if (flat + dy * dy < 2.5E-7) { e.method_5930(0.0F); return; }
			e.method_36456(method_6238(e.method_36454(), (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F, 90.0F));
			float v = (float) (field_6372 * e.method_45325(class_5134.field_23719));
			e.method_6125(v);
			e.method_5930(v);
			if (dy > STEP && flat < Math.max(1.0F, e.method_17681())) {
				e.method_6100(true); // a one-tick jump request: jumps from the ground, swims up in water
				field_6374 = class_1336.field_6379;
			}
		} else if (field_6374 == class_1336.field_6379) {
			float v = (float) (field_6372 * e.method_45325(class_5134.field_23719));
			e.method_6125(v);
			e.method_5930(v);
			if (e.method_24828()) field_6374 = class_1336.field_6377;
		} else {
			e.method_5930(0.0F);
		}
	}

	/** Turns from toward to by at most max degrees; the result lies in 0..360. */
	protected float method_6238(float from, float to, float max) {
		float turn = Math.max(-max, Math.min(max, class_3532.method_15393(to - from)));
		float out = from + turn;
		return out < 0.0F ? out + 360.0F : out > 360.0F ? out - 360.0F : out;
	}

	/** MoveControl.State: WAIT, MOVE_TO, JUMPING. */
	public enum class_1336 { field_6377, field_6378, field_6379 }
}
