package net.jalvoto.valor_mobs.entity.valor_monster;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;

/**
 * Starts the monster's spin attack when its living target is within trigger range, keeps the goal
 * running while the spin lasts, and repaths toward the target every few ticks meanwhile.
 */
public class SpinAttackGoal extends class_1352 {
	private static final int REPATH_INTERVAL = 5;

	private final ValorMonster mob;
	private final double speedModifier;
	private final double triggerRangeSqr;
	private int repathIn;

	public SpinAttackGoal(ValorMonster mob, double speedModifier, double triggerRange) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.triggerRangeSqr = triggerRange * triggerRange;
		this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		class_1309 target = mob.method_5968();
		return target != null && target.method_5805()
				&& mob.canStartSpin()
				&& mob.method_5858(target) <= triggerRangeSqr;
	}

	@Override
	public boolean method_6266() {
		return mob.isSpinning();
	}

	// Ticked every game tick so looking and repathing stay responsive during the spin.
	@Override
	public boolean method_38846() {
		return true;
	}

	@Override
	public void method_6269() {
		repathIn = 0;
		mob.startSpin();
	}

	@Override
	public void method_6270() {
		mob.method_5942().method_6340();
	}

	@Override
	public void method_6268() {
		class_1309 target = mob.method_5968();
		if (target == null) {
			mob.method_5942().method_6340();
			return;
		}
		mob.method_5988().method_6226(target, 30.0F, 30.0F);
		if (--repathIn <= 0) {
			repathIn = REPATH_INTERVAL;
			mob.method_5942().method_6335(target, speedModifier);
		}
	}
}
