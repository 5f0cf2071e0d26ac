// Stand-in for Minecraft 1.21.1's SwimGoal (class_1347): keeps a mob afloat by jumping (swimming upward) while the water is deeper than its swim height.
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
	private final class_1308 field_6429;

	public class_1347(class_1308 mob) {
		this.field_6429 = mob;
		method_6265(EnumSet.of(class_4134.field_18407));
		mob.method_5942().method_6354(true);
	}

	@Override
	public boolean method_6264() {
		class_1308 m = field_6429;
		if (!m.method_5799()) return false;
		// Swim height: 0.4 above the feet, or 0 for mobs whose eyes sit lower than that.
		double level = m.method_23318() + (m.method_23320() - m.method_23318() < 0.4 ? 0.0 : 0.4);
		class_2338 pos = class_2338.method_49637(m.method_23317(), level, m.method_23321());
		class_1937 world = m.method_37908();
		class_3610 fluid = world.method_8316(pos);
		return fluid.method_15767(class_3486.field_15517) && pos.method_10264() + fluid.method_15763(world, pos) > level;
	}

	@Override
	public boolean method_38846() { return true; }

	@Override
	public void method_6268() {
		// 80% of ticks the mob asks to jump, which in water swims it upward.
		if (field_6429.method_59922().method_43057() < 0.8F) field_6429.method_6100(true);
	}
}
