/*
 * Renders Executioner via the shared GeckoLib monster renderer with a 1.0 shadow radius, twice the
 * 0.5 its siblings mostly use.
 */
package net.jalvoto.valor_mobs.entity.client.renderer;

import net.minecraft.class_5617;
import net.jalvoto.valor_mobs.entity.valor_monster.hard.Executioner;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;

public class ExecutionerRenderer extends ValorMonsterRenderer<Executioner> {
	public ExecutionerRenderer(class_5617.class_5618 context) {
		super(context, EntityTypeRegistry.EXECUTIONER, 1.0F);
	}
}
