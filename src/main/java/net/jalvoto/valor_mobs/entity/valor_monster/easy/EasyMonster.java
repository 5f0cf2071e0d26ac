package net.jalvoto.valor_mobs.entity.valor_monster.easy;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster;

/**
 * Base for the Easy monsters: shared attributes and experience reward, one tier below
 * NormalMonster (half its health and attack knockback, one step less armour and knockback
 * resistance).
 */
public abstract class EasyMonster extends ValorMonster {
	public EasyMonster(class_1299<? extends class_1588> entityType, class_1937 level) {
		super(entityType, level);
		// experience dropped on death
		this.field_6194 = 3;
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1308.method_26828()
				.method_26868(class_5134.field_23716, 20.0)
				.method_26868(class_5134.field_23724, 0.0)
				.method_26868(class_5134.field_23718, 0.0)
				.method_26868(class_5134.field_23721, 3.0)
				.method_26868(class_5134.field_23722, 0.5)
				.method_26868(class_5134.field_23719, 0.23);
	}
}
