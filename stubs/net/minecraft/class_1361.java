// Stand-in for Minecraft 1.21.1's LookAtEntityGoal (class_1361): at a 2% chance a tick looks at the closest entity of a class within range for 40..79 ticks.
package net.minecraft;

import java.util.EnumSet;

public class class_1361 extends class_1352 {
	protected final class_1308 field_6486;
	protected final Class<? extends class_1309> field_6485;
	protected final float field_6482, field_6481;
	protected final class_4051 field_18087;
	protected class_1297 field_6484;
	private int field_6483;

	public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) { this(mob, targetType, range, 0.02F); }

	public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range, float chance) {
		this.field_6486 = mob; this.field_6485 = targetType; this.field_6482 = range; this.field_6481 = chance;
		this.field_18087 = class_4051.method_36626().method_18418(range);
		method_6265(EnumSet.of(class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		if (field_6486.method_59922().method_43057() >= field_6481) return false;
		// Searches for the closest entity every time, whereas Minecraft first takes the mob's
		// current target when the mob has one.
		field_6484 = class_1400.closest(field_6486, field_6485, field_18087, field_6482, 3.0);
		return field_6484 != null;
	}

	@Override
	public boolean method_6266() {
		return field_6484.method_5805() && field_6486.method_5858(field_6484) <= (double) (field_6482 * field_6482) && field_6483 > 0;
	}

	@Override
	public void method_6269() { field_6483 = 40 + field_6486.method_59922().method_43048(40); }

	@Override
	public void method_6270() { field_6484 = null; }

	@Override
	public void method_6268() {
		if (!field_6484.method_5805()) return;
		field_6486.method_5988().method_20248(field_6484.method_23317(), field_6484.method_23320(), field_6484.method_23321());
		field_6483--;
	}
}
