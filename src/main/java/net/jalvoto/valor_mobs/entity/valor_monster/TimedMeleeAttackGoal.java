package net.jalvoto.valor_mobs.entity.valor_monster;

import net.minecraft.class_1309;
import net.minecraft.class_1366;

/**
 * Melee pursuit that locks the attacker in place for the locked part of every timed swing and
 * starts swings through the attacker's own timeline.
 */
public class TimedMeleeAttackGoal extends class_1366 {
	private final ValorMonster attacker;

	public TimedMeleeAttackGoal(ValorMonster mob, double speedModifier) {
		super(mob, speedModifier, true);
		this.attacker = mob;
	}

	@Override
	public void method_6268() {
		if (attacker.isAttackLocked()) {
			// Root completely: stop navigation, clear movement input and horizontal motion.
			attacker.method_5942().method_6340();
			attacker.method_5930(0.0F);
			attacker.method_5938(0.0F);
			attacker.method_18800(0.0, attacker.method_18798().field_1351, 0.0);
			class_1309 target = attacker.method_5968();
			if (target != null) {
				attacker.method_5988().method_6226(target, 30.0F, 30.0F);
			}
			return;
		}
		super.method_6268();
	}

	@Override
	protected void method_6288(class_1309 target) {
		// Gated by the attacker's own timeline instead of the goal's cooldown; range and sight are
		// checked here.
		if (attacker.canStartAttack() && this.field_6503.method_42150(target) && this.field_6503.method_5985().method_6369(target)) {
			this.method_28346();
			attacker.startAttack();
		}
	}
}
