/*
 * Renders SeaSerpent via the shared GeckoLib monster renderer with a 0.5 shadow radius and no
 * death tilt.
 */
package net.jalvoto.valor_mobs.entity.client.renderer;

import net.minecraft.class_5617;
import net.jalvoto.valor_mobs.entity.valor_monster.hard.SeaSerpent;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;

public class SeaSerpentRenderer extends ValorMonsterRenderer<SeaSerpent> {
	public SeaSerpentRenderer(class_5617.class_5618 context) {
		super(context, EntityTypeRegistry.SEA_SERPENT, 0.5F);
	}
}
