/*
 * Registers the mod's single sound event under the "valor_mobs" namespace when this class is
 * initialized; calling init only logs, but it also forces that initialization.
 */
package net.jalvoto.valor_mobs.registry;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;
import net.jalvoto.valor_mobs.ValorMobs;

/**
 * Sound events registered by Valor Mobs.
 */
public final class SoundRegistry {
	public static final class_3414 EXECUTIONER_VOICE = register("voice.executioner");

	private SoundRegistry() {}

	private static class_3414 register(String path) {
		class_2960 id = class_2960.method_60655("valor_mobs", path);
		// The same identifier both keys the registry entry and builds the sound event, so the two
		// always match.
		return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
	}

	public static void init() {
		ValorMobs.LOGGER.info("Registering sounds");
	}
}
