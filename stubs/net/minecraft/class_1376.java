// Stand-in for Minecraft 1.21.1's LookAroundGoal (class_1376): at a 2% chance a tick looks toward a random bearing for 20..39 ticks.
package net.minecraft;

import java.util.EnumSet;

public class class_1376 extends class_1352 {
	private final class_1308 field_6556;
	private double field_6554, field_6553;
	private int field_6555;

	public class_1376(class_1308 mob) {
		this.field_6556 = mob;
		method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
	}

	@Override
	public boolean method_6264() { return field_6556.method_59922().method_43057() < 0.02F; }

	@Override
	public boolean method_6266() { return field_6555 >= 0; }

	@Override
	public void method_6269() {
		double angle = Math.PI * 2.0 * field_6556.method_59922().method_43058();
		field_6554 = Math.cos(angle);
		field_6553 = Math.sin(angle);
		field_6555 = 20 + field_6556.method_59922().method_43048(20);
	}

	@Override
	public boolean method_38846() { return true; }

	@Override
	public void method_6268() {
		field_6555--;
		field_6556.method_5988().method_20248(field_6556.method_23317() + field_6554, field_6556.method_23320(), field_6556.method_23321() + field_6553);
	}
}
