/*
 * Renders EagleWarrior via the shared GeckoLib monster renderer, which zeroes the death tilt, and
 * gives it a 0.5 shadow radius.
 */
package net.jalvoto.valor_mobs.entity.client.renderer;

import net.minecraft.class_5617;
import net.jalvoto.valor_mobs.entity.valor_monster.normal.EagleWarrior;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;

public class EagleWarriorRenderer extends ValorMonsterRenderer<EagleWarrior> {
	public EagleWarriorRenderer(class_5617.class_5618 context) {
		super(context, EntityTypeRegistry.EAGLE_WARRIOR, 0.5F);
	}
}
