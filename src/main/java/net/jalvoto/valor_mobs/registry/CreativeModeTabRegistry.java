/*
 * Registers the mod's creative tab as valor_mobs:valor_mobs with the Executioner egg as its icon
 * and the key itemGroup.valor_mobs as its title. Its entries are ItemRegistry.SPAWN_EGGS, in that
 * list's order.
 */
package net.jalvoto.valor_mobs.registry;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.jalvoto.valor_mobs.ValorMobs;

/**
 * The mod's creative mode tab, listing every spawn egg.
 */
public final class CreativeModeTabRegistry {
	/**
	 * Registration happens in the static initializer. init only logs, but calling it loads the
	 * class and so registers the tab.
	 */
	public static final class_1761 VALOR_MOBS = class_2378.method_10230(class_7923.field_44687,
			class_2960.method_60655("valor_mobs", "valor_mobs"),
			FabricItemGroup.builder()
					.method_47320(() -> new class_1799(ItemRegistry.EXECUTIONER_SPAWN_EGG))
					.method_47321(class_2561.method_43471("itemGroup.valor_mobs"))
					.method_47317((context, entries) -> ItemRegistry.SPAWN_EGGS.forEach(entries::method_45421))
					.method_47324());

	private CreativeModeTabRegistry() {}

	public static void init() {
		ValorMobs.LOGGER.info("Registering creative mode tab");
	}
}
