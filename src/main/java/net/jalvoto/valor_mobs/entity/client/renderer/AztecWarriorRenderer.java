/*
 * Renders AztecWarrior through the shared GeckoLib monster renderer, supplying its registered
 * entity type and a 0.5 shadow radius.
 */
package net.jalvoto.valor_mobs.entity.client.renderer;

import net.minecraft.class_5617;
import net.jalvoto.valor_mobs.entity.valor_monster.easy.AztecWarrior;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;

public class AztecWarriorRenderer extends ValorMonsterRenderer<AztecWarrior> {
	public AztecWarriorRenderer(class_5617.class_5618 context) {
		super(context, EntityTypeRegistry.AZTEC_WARRIOR, 0.5F);
	}
}
