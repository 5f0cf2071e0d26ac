/*
 * Boots the mod once without spell_engine and checks what startup must register. That covers each
 * monster's entity type, default attributes and renderer, plus the spark's renderer. It also
 * checks the creative tab's eggs in monster order and its title key, one after-entities render
 * listener, the executioner voice sound, and the slam and lane payloads with their codecs and
 * client receivers.
 */
package net.jalvoto.valor_mobs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.jalvoto.valor_mobs.registry.CreativeModeTabRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class StartTest {
	/**
	 * The tab's listing is compared with this list in order, so it must keep the order of
	 * ItemRegistry.SPAWN_EGGS.
	 */
	private static final List<String> MONSTERS = List.of("executioner", "sphinx", "mummy", "aztec_warrior",
			"jaguar_warrior", "set_servant", "eagle_warrior", "sea_serpent");

	@Test
	void theStartRegistersTheWholeContent() {
		TestWorld.boot(false);
		for (String name : MONSTERS) {
			class_1299<?> type = (class_1299<?>) class_7923.field_41177.method_10223(class_2960.method_60655("valor_mobs", name));
			assertNotNull(type, name);
			assertNotNull(class_5135.field_23730.get(type), name + " attributes");
			assertNotNull(EntityRendererRegistry.get(type), name + " renderer");
		}
		class_1299<?> spark = (class_1299<?>) class_7923.field_41177.method_10223(class_2960.method_60655("valor_mobs", "set_spark"));
		assertNotNull(EntityRendererRegistry.get(spark));

		List<String> eggs = CreativeModeTabRegistry.VALOR_MOBS.method_47313().stream()
				.map(stack -> class_7923.field_41178.method_10221(stack.method_7909()).method_12832()).toList();
		assertEquals(MONSTERS.stream().map(name -> name + "_spawn_egg").toList(), eggs);
		assertEquals("itemGroup.valor_mobs", CreativeModeTabRegistry.VALOR_MOBS.method_7737().getString());

		// Exactly one listener is allowed, so a second boot would fail here. TestWorld.boot's flag
		// stops repeat boots within one run.
		assertEquals(1, WorldRenderEvents.AFTER_ENTITIES.listenerCount());
		assertNotNull(class_7923.field_41172.method_10223(class_2960.method_60655("valor_mobs", "voice.executioner")));
		for (String payload : List.of("slam", "lane")) {
			class_2960 id = class_2960.method_60655("valor_mobs", payload);
			assertNotNull(PayloadTypeRegistry.playS2C().codec(id), payload);
			assertTrue(ClientPlayNetworking.getGlobalReceivers().contains(id), payload);
		}
	}
}
