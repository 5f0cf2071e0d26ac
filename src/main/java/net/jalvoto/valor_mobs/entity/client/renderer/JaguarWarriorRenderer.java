/*
 * Renders JaguarWarrior through the shared GeckoLib monster renderer, handing it the registered
 * entity type and a 0.5 shadow radius.
 */
package net.jalvoto.valor_mobs.entity.client.renderer;

import net.minecraft.class_5617;
import net.jalvoto.valor_mobs.entity.valor_monster.normal.JaguarWarrior;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;

public class JaguarWarriorRenderer extends ValorMonsterRenderer<JaguarWarrior> {
	public JaguarWarriorRenderer(class_5617.class_5618 context) {
		super(context, EntityTypeRegistry.JAGUAR_WARRIOR, 0.5F);
	}
}
