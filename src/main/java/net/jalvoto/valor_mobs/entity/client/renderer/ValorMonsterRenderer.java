package net.jalvoto.valor_mobs.entity.client.renderer;

import net.minecraft.class_1299;
import net.minecraft.class_5617;
import net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Base GeckoLib renderer for Valor Mobs monsters. Sets a per-entity shadow radius and zeroes
 * GeckoLib's death rotation, so a dying monster is not tipped over on top of its own animation.
 */
public abstract class ValorMonsterRenderer<T extends ValorMonster> extends GeoEntityRenderer<T> {
	protected ValorMonsterRenderer(class_5617.class_5618 context, class_1299<? extends T> entityType, float shadowRadius) {
		super(context, entityType);
		this.field_4673 = shadowRadius;
	}

	@Override
	protected float getDeathMaxRotation(T animatable) {
		return 0.0F;
	}
}
