/*
 * Renders SetServant through the shared GeckoLib monster renderer, passing its registered entity
 * type plus a 0.5 shadow radius.
 */
package net.jalvoto.valor_mobs.entity.client.renderer;

import net.minecraft.class_5617;
import net.jalvoto.valor_mobs.entity.valor_monster.hard.SetServant;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;

public class SetServantRenderer extends ValorMonsterRenderer<SetServant> {
	public SetServantRenderer(class_5617.class_5618 context) {
		super(context, EntityTypeRegistry.SET_SERVANT, 0.5F);
	}
}
