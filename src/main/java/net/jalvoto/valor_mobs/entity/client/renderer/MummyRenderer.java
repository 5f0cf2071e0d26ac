/*
 * Renders Mummy via the shared GeckoLib monster renderer, passing its registered entity type and a
 * 0.5 shadow radius.
 */
package net.jalvoto.valor_mobs.entity.client.renderer;

import net.minecraft.class_5617;
import net.jalvoto.valor_mobs.entity.valor_monster.easy.Mummy;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;

public class MummyRenderer extends ValorMonsterRenderer<Mummy> {
	public MummyRenderer(class_5617.class_5618 context) {
		super(context, EntityTypeRegistry.MUMMY, 0.5F);
	}
}
