// Stand-in for Minecraft 1.21.1's ActiveTargetGoal (class_1400): about every 10 ticks targets the nearest attackable entity of a class within FOLLOW_RANGE.
package net.minecraft;

import java.util.EnumSet;
import java.util.List;

public class class_1400<T extends class_1309> extends class_1405 {
	protected final Class<T> field_6643;
	protected final int field_6641 = 10;
	protected class_1309 field_6644;
	protected final class_4051 field_6642;

	public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
		super(mob, checkVisibility);
		this.field_6643 = targetClass;
		method_6265(EnumSet.of(class_4134.field_18408));
		this.field_6642 = class_4051.method_36625().method_18418(method_6326());
		if (!checkVisibility) field_6642.method_36627();
	}

	@Override
	public boolean method_6264() {
		if (field_6660.method_59922().method_43048(field_6641) != 0) return false;
		method_18415();
		return field_6644 != null;
	}

	protected void method_18415() {
		double range = method_6326();
		field_6642.method_18418(range);
		field_6644 = closest(field_6660, field_6643, field_6642, range, 4.0);
	}

	@Override
	public void method_6269() {
		field_6660.method_5980(field_6644);
		super.method_6269();
	}

	/** The nearest entity of the class that the predicate accepts: players from the whole world, others within the mob's box grown by range and height. */
	static <E extends class_1309> E closest(class_1308 mob, Class<E> type, class_4051 predicate, double range, double height) {
		class_1937 world = mob.method_37908();
		if (type == class_1657.class || type == class_3222.class) {
			class_1657 p = world.method_18462(predicate, mob);
			return type.isInstance(p) ? type.cast(p) : null;
		}
		List<E> found = world.method_8390(type, mob.method_5829().method_1009(range, height, range), e -> true);
		E best = null;
		double bestDist = Double.MAX_VALUE;
		for (E e : found) {
			if (!predicate.method_18419(mob, e)) continue;
			double d = e.method_5649(mob.method_23317(), mob.method_23320(), mob.method_23321());
			if (d < bestDist) { bestDist = d; best = e; }
		}
		return best;
	}
}
