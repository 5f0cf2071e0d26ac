// Stand-in for Minecraft 1.21.1's TrackTargetGoal (class_1405): keeps the mob's target while it lives, can be targeted, stays in FOLLOW_RANGE and is not unseen too long.
package net.minecraft;

public abstract class class_1405 extends class_1352 {
	protected final class_1308 field_6660;
	protected final boolean field_6658;
	protected class_1309 field_6664;
	protected int field_6657 = 60;
	private int field_6659;

	public class_1405(class_1308 mob, boolean checkVisibility) { this.field_6660 = mob; this.field_6658 = checkVisibility; }

	@Override
	public boolean method_6266() {
		class_1309 target = field_6660.method_5968();
		if (target == null) target = field_6664;
		if (target == null || !target.method_5805() || !field_6660.method_18395(target)) return false;
		double range = method_6326();
		if (field_6660.method_5858(target) > range * range) return false;
		if (field_6658) {
			// Goals run every tick here, so the limit counts server ticks directly.
			if (field_6660.method_5985().method_6369(target)) field_6659 = 0;
			else if (++field_6659 > field_6657) return false;
		}
		field_6660.method_5980(target);
		return true;
	}

	protected double method_6326() { return field_6660.method_45325(class_5134.field_23717); }

	@Override
	public void method_6269() { field_6659 = 0; }

	@Override
	public void method_6270() { field_6660.method_5980(null); field_6664 = null; }

	public class_1405 method_6330(int ticks) { field_6657 = ticks; return this; }
}
