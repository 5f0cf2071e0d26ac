/*
 * Registers one spawn egg per monster type from EntityTypeRegistry, each under
 * valor_mobs:<name>_spawn_egg with two colours. The eggs are static fields registered when the
 * class loads, and SPAWN_EGGS collects them for the creative tab. init only logs, but calling it
 * loads the class and runs the registrations.
 */
package net.jalvoto.valor_mobs.registry;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.jalvoto.valor_mobs.ValorMobs;

/**
 * Items registered by Valor Mobs: one spawn egg per monster.
 */
public final class ItemRegistry {
	/**
	 * Fields register in declaration order. Each egg reads its entity type field, so
	 * EntityTypeRegistry is loaded, and its types registered, before the first egg.
	 */
	public static final class_1826 EXECUTIONER_SPAWN_EGG = egg("executioner", EntityTypeRegistry.EXECUTIONER, 0x2B2B2B, 0x8B1A1A);
	public static final class_1826 SPHINX_SPAWN_EGG = egg("sphinx", EntityTypeRegistry.SPHINX, 0xD8B56A, 0x3A5DAE);
	public static final class_1826 MUMMY_SPAWN_EGG = egg("mummy", EntityTypeRegistry.MUMMY, 0xD9CFB0, 0x5B4A32);
	public static final class_1826 AZTEC_WARRIOR_SPAWN_EGG = egg("aztec_warrior", EntityTypeRegistry.AZTEC_WARRIOR, 0x3C8D5A, 0xC8A032);
	public static final class_1826 JAGUAR_WARRIOR_SPAWN_EGG = egg("jaguar_warrior", EntityTypeRegistry.JAGUAR_WARRIOR, 0xD9A441, 0x2A1E14);
	public static final class_1826 SET_SERVANT_SPAWN_EGG = egg("set_servant", EntityTypeRegistry.SET_SERVANT, 0x6B3F2A, 0x9C1B1B);
	public static final class_1826 EAGLE_WARRIOR_SPAWN_EGG = egg("eagle_warrior", EntityTypeRegistry.EAGLE_WARRIOR, 0x6E4B2A, 0xEDE6D6);
	public static final class_1826 SEA_SERPENT_SPAWN_EGG = egg("sea_serpent", EntityTypeRegistry.SEA_SERPENT, 0x1F5E6B, 0x7FC8B0);

	/** The eggs in the order the creative tab lists them. */
	public static final List<class_1826> SPAWN_EGGS = List.of(EXECUTIONER_SPAWN_EGG, SPHINX_SPAWN_EGG, MUMMY_SPAWN_EGG,
			AZTEC_WARRIOR_SPAWN_EGG, JAGUAR_WARRIOR_SPAWN_EGG, SET_SERVANT_SPAWN_EGG, EAGLE_WARRIOR_SPAWN_EGG,
			SEA_SERPENT_SPAWN_EGG);

	private ItemRegistry() {}

	/**
	 * The id appends _spawn_egg to the name. The example and StartTest find eggs by that path, so
	 * a changed name breaks their lookups. primary and secondary go to the egg as its two colours.
	 */
	private static class_1826 egg(String name, class_1299<? extends class_1308> type, int primary, int secondary) {
		class_2960 id = class_2960.method_60655("valor_mobs", name + "_spawn_egg");
		return class_2378.method_10230(class_7923.field_41178, id, new class_1826(type, primary, secondary, new class_1792.class_1793()));
	}

	public static void init() {
		ValorMobs.LOGGER.info("Registering items");
	}
}
