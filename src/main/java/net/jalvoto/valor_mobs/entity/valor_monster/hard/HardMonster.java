/*
 * Abstract base shared by a group of ValorMonster subclasses. Its constructor passes the entity
 * type and level up, then sets one inherited field. A static builder gives the attribute values
 * those subclasses can use.
 */
package net.jalvoto.valor_mobs.entity.valor_monster.hard;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster;

/**
 * Base for the Hard monsters: shared attributes and experience reward.
 */
public abstract class HardMonster extends ValorMonster {
	/**
	 * The ValorMonster constructor runs first, so the assignment below replaces any value it gave
	 * field_6194.
	 */
	public HardMonster(class_1299<? extends class_1588> entityType, class_1937 level) {
		super(entityType, level);
		this.field_6194 = 10;
	}

	/**
	 * Starts from the builder returned by class_1308.method_26828 and chains six method_26868
	 * calls, each setting one attribute value.
	 */
	public static class_5132.class_5133 createAttributes() {
		return class_1308.method_26828()
				.method_26868(class_5134.field_23716, 80.0)
				.method_26868(class_5134.field_23724, 2.0)
				.method_26868(class_5134.field_23718, 1.0)
				.method_26868(class_5134.field_23721, 6.0)
				.method_26868(class_5134.field_23722, 2.0)
				.method_26868(class_5134.field_23719, 0.23);
	}
}
