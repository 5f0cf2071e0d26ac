/*
 * Abstract monster base that sets the death experience reward to 5 in its constructor, and offers
 * a static builder that adds six fixed attribute values on top of those from
 * class_1308.method_26828.
 */
package net.jalvoto.valor_mobs.entity.valor_monster.normal;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster;

public abstract class NormalMonster extends ValorMonster {

	public NormalMonster(class_1299<? extends class_1588> entityType, class_1937 level) {
		super(entityType, level);
		// experience dropped on death
		this.field_6194 = 5;
	}

	public static class_5132.class_5133 createAttributes() {
		// The builder is returned unfinished, so subclasses or registration code can add further
		// attributes before building it.
		return class_1308.method_26828()
				.method_26868(class_5134.field_23716, 40.0)
				.method_26868(class_5134.field_23724, 1.0)
				.method_26868(class_5134.field_23718, 0.5)
				.method_26868(class_5134.field_23721, 4.0)
				.method_26868(class_5134.field_23722, 1.0)
				.method_26868(class_5134.field_23719, 0.23);
	}
}
