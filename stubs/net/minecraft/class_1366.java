// Stand-in for Minecraft 1.21.1's MeleeAttackGoal (class_1366): chases the target by navigation, looks at it and swings on a 20-tick cooldown.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
	protected final class_1314 field_6503;
	private final double field_6500;
	private final boolean field_6502;
	private class_11 field_6509;
	private double field_6508, field_6507, field_6506;
	private int field_6501, field_24667;
	private long field_19200 = Long.MIN_VALUE / 2;

	public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
		this.field_6503 = mob; this.field_6500 = speed; this.field_6502 = pauseWhenMobIdle;
		method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		// Checked at most once a second.
		long now = field_6503.method_37908().method_8510();
		if (now - field_19200 < 20L) return false;
		field_19200 = now;
		class_1309 target = field_6503.method_5968();
		if (target == null || !target.method_5805()) return false;
		field_6509 = field_6503.method_5942().method_6349(target, 0);
		return field_6509 != null || field_6503.method_42150(target);
	}

	@Override
	public boolean method_6266() {
		class_1309 target = field_6503.method_5968();
		if (target == null || !target.method_5805()) return false;
		// With pauseWhenMobIdle set, this stub keeps going without Minecraft's checks that the
		// target is within walk-target range and is not a creative or spectator player.
		return field_6502 || !field_6503.method_5942().method_6357();
	}

	@Override
	public void method_6269() {
		field_6503.method_5942().method_6334(field_6509, field_6500);
		field_6503.method_19540(true);
		field_6501 = 0;
		field_24667 = 0;
	}

	@Override
	public void method_6270() {
		// Unlike Minecraft, this does not clear the mob's target when it is a creative or
		// spectator player.
		field_6503.method_19540(false);
		field_6503.method_5942().method_6340();
	}

	@Override
	public boolean method_38846() { return true; }

	@Override
	public void method_6268() {
		class_1309 target = field_6503.method_5968();
		if (target == null) return;
		field_6503.method_5988().method_6226(target, 30.0F, 30.0F);
		field_6501 = Math.max(field_6501 - 1, 0);
		class_5819 random = field_6503.method_59922();
		// Repath every 4..10 ticks when the target moved a block (or now and then), later for far targets.
		if ((field_6502 || field_6503.method_5985().method_6369(target)) && field_6501 <= 0
				&& (field_6508 == 0.0 && field_6507 == 0.0 && field_6506 == 0.0
					|| target.method_5649(field_6508, field_6507, field_6506) >= 1.0 || random.method_43057() < 0.05F)) {
			field_6508 = target.method_23317(); field_6507 = target.method_23318(); field_6506 = target.method_23321();
			field_6501 = 4 + random.method_43048(7);
			double d = field_6503.method_5858(target);
			if (d > 1024.0) field_6501 += 10;
			else if (d > 256.0) field_6501 += 5;
			if (!field_6503.method_5942().method_6335(target, field_6500)) field_6501 += 15;
		}
		field_24667 = Math.max(field_24667 - 1, 0);
		method_6288(target);
	}

	protected void method_6288(class_1309 target) {
		if (field_24667 <= 0 && field_6503.method_42150(target) && field_6503.method_5985().method_6369(target)) {
			// No hand swing here, whereas Minecraft swings the main hand before attacking.
			method_28346();
			field_6503.method_6121(target);
		}
	}

	protected void method_28346() { field_24667 = 20; }
}
