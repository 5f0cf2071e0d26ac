/*
 * Renders Sphinx via the shared GeckoLib monster renderer with a 1.25 shadow radius, the widest
 * among these monster renderers.
 */
package net.jalvoto.valor_mobs.entity.client.renderer;

import net.minecraft.class_5617;
import net.jalvoto.valor_mobs.entity.valor_monster.normal.Sphinx;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;

public class SphinxRenderer extends ValorMonsterRenderer<Sphinx> {
	public SphinxRenderer(class_5617.class_5618 context) {
		super(context, EntityTypeRegistry.SPHINX, 1.25F);
	}
}
