// Stand-in for Minecraft 1.21.1's TargetPredicate (class_4051): whether a tester may pick a target (alive, filter, attackable, range, sight).
package net.minecraft;

import java.util.function.Predicate;

public class class_4051 {
	private final boolean field_33720;
	private boolean field_33721 = true;
	private double field_18093 = -1.0;
	private Predicate<class_1309> field_28405;

	private class_4051(boolean attackable) { this.field_33720 = attackable; }

	public static class_4051 method_36625() { return new class_4051(true); }

	public static class_4051 method_36626() { return new class_4051(false); }

	public class_4051 method_18418(double maxDistance) { field_18093 = maxDistance; return this; }

	public class_4051 method_18420(Predicate<class_1309> predicate) { field_28405 = predicate; return this; }

	public class_4051 method_36627() { field_33721 = false; return this; }

	public boolean method_18419(class_1309 tester, class_1309 target) {
		if (tester == target || !target.method_5805()) return false;
		if (field_28405 != null && !field_28405.test(target)) return false;
		if (tester == null) return true;
		if (field_33720 && !tester.method_18395(target)) return false;
		if (field_18093 > 0.0) {
			// Minecraft first multiplies this range by the target's attack distance factor, which
			// invisibility lowers, unless scaling is switched off. This stub never scales it.
			double max = Math.max(field_18093, 2.0);
			if (tester.method_5649(target.method_23317(), target.method_23318(), target.method_23321()) > max * max) return false;
		}
		return !(field_33721 && tester instanceof class_1308 mob && !mob.method_5985().method_6369(target));
	}
}
