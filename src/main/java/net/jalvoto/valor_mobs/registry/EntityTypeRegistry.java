package net.jalvoto.valor_mobs.registry;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.jalvoto.valor_mobs.ValorMobs;
import net.jalvoto.valor_mobs.entity.projectile.SetSpark;
import net.jalvoto.valor_mobs.entity.valor_monster.easy.AztecWarrior;
import net.jalvoto.valor_mobs.entity.valor_monster.easy.Mummy;
import net.jalvoto.valor_mobs.entity.valor_monster.hard.Executioner;
import net.jalvoto.valor_mobs.entity.valor_monster.hard.SeaSerpent;
import net.jalvoto.valor_mobs.entity.valor_monster.hard.SetServant;
import net.jalvoto.valor_mobs.entity.valor_monster.normal.EagleWarrior;
import net.jalvoto.valor_mobs.entity.valor_monster.normal.JaguarWarrior;
import net.jalvoto.valor_mobs.entity.valor_monster.normal.Sphinx;

/**
 * Entity types registered by Valor Mobs. Sizes (width x height) follow the code: the renderers'
 * shadow radii (Executioner 1.0, Sphinx 1.25, the rest 0.5) set the widths; the Executioner's spin
 * blade reaching 2.75 up makes him 3.0 tall; SetServant looses sparks from a raised hand 3.81
 * above his feet, so he stands 3.4; the sea serpent is the 1.0-tall body of its water-column
 * comment, and its 2.08 stand-off stays inside the bite reach of a 1.0-wide box; the warriors and
 * the mummy are man-sized.
 */
public final class EntityTypeRegistry {
	public static final class_1299<Executioner> EXECUTIONER = monster("executioner", Executioner::new, 1.6F, 3.0F);
	public static final class_1299<Sphinx> SPHINX = monster("sphinx", Sphinx::new, 2.0F, 2.0F);
	public static final class_1299<Mummy> MUMMY = monster("mummy", Mummy::new, 0.6F, 1.95F);
	public static final class_1299<AztecWarrior> AZTEC_WARRIOR = monster("aztec_warrior", AztecWarrior::new, 0.6F, 1.95F);
	public static final class_1299<JaguarWarrior> JAGUAR_WARRIOR = monster("jaguar_warrior", JaguarWarrior::new, 0.6F, 1.95F);
	public static final class_1299<SetServant> SET_SERVANT = monster("set_servant", SetServant::new, 1.0F, 3.4F);
	public static final class_1299<EagleWarrior> EAGLE_WARRIOR = monster("eagle_warrior", EagleWarrior::new, 0.8F, 1.9F);
	public static final class_1299<SeaSerpent> SEA_SERPENT = monster("sea_serpent", SeaSerpent::new, 1.0F, 1.0F);
	public static final class_1299<SetSpark> SET_SPARK = register("set_spark",
			class_1299.class_1300.<SetSpark>method_5903(SetSpark::new, class_1311.field_17715)
					.method_17687(0.3F, 0.3F).method_27299(4));

	private EntityTypeRegistry() {}

	private static <T extends class_1297> class_1299<T> monster(String path, class_1299.class_4049<T> factory, float width, float height) {
		return register(path, class_1299.class_1300.method_5903(factory, class_1311.field_6302).method_17687(width, height));
	}

	private static <T extends class_1297> class_1299<T> register(String path, class_1299.class_1300<T> builder) {
		class_2960 id = class_2960.method_60655("valor_mobs", path);
		return class_2378.method_10230(class_7923.field_41177, id, builder.method_5905(id.toString()));
	}

	public static void init() {
		ValorMobs.LOGGER.info("Registering entity types");
		FabricDefaultAttributeRegistry.register(EXECUTIONER, Executioner.createAttributes());
		FabricDefaultAttributeRegistry.register(SPHINX, Sphinx.createAttributes());
		FabricDefaultAttributeRegistry.register(MUMMY, Mummy.createAttributes());
		FabricDefaultAttributeRegistry.register(AZTEC_WARRIOR, AztecWarrior.createAttributes());
		FabricDefaultAttributeRegistry.register(JAGUAR_WARRIOR, JaguarWarrior.createAttributes());
		FabricDefaultAttributeRegistry.register(SET_SERVANT, SetServant.createAttributes());
		FabricDefaultAttributeRegistry.register(EAGLE_WARRIOR, EagleWarrior.createAttributes());
		FabricDefaultAttributeRegistry.register(SEA_SERPENT, SeaSerpent.createAttributes());
	}
}
