/*
 * Runs the Executioner against the player with spell_engine present and collects the sprite names
 * he emits. First come 200 ticks beside him for the spin and the smash. Then come 60 ticks with
 * his speed at zero and the player ten blocks off, the distance the leap needs. The player is
 * healed every tick so the fight goes on.
 */
package net.jalvoto.valor_mobs.entity.valor_monster.hard;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.jalvoto.valor_mobs.TestWorld;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;
import net.spell_engine.fx.ParticleHelper;

/** With spell_engine present, his spin, smash and leap send their effects. */
class ExecutionerFxTest {
	@Test
	void spinSmashAndLeapSendTheirEffects() {
		// Booted with true, the setup the class comment describes. ExecutionerTest never boots
		// this way and expects ParticleHelper.EMITTED to stay empty.
		TestWorld.boot(true);
		TestWorld w = new TestWorld();
		int from = ParticleHelper.EMITTED.size();
		Executioner e = w.spawn(EntityTypeRegistry.EXECUTIONER, 3, 1, 0);
		for (int i = 0; i < 200; i++) {
			w.player.method_6033(20.0F);
			w.tick(1);
		}
		e.method_5996(class_5134.field_23719).method_6192(0.0);
		w.player.method_5814(e.method_23317() + 10, 1, e.method_23321());
		for (int i = 0; i < 60; i++) {
			w.player.method_6033(20.0F);
			w.tick(1);
		}
		// Keeps only his own emissions, strips the prefix and lists each sprite once.
		List<String> sprites = ParticleHelper.EMITTED.subList(from, ParticleHelper.EMITTED.size()).stream()
				.filter(x -> x.source() == e).map(x -> x.group().sprite().replace("spell_engine:", "")).distinct().toList();
		assertTrue(sprites.containsAll(List.of("area_swirl", "smoke_medium", "magic_stripe")), "spin " + sprites);
		assertTrue(sprites.containsAll(List.of("area_effect_658", "area_effect_293", "area_circle_1", "magic_spark")), "slam " + sprites);
		assertTrue(sprites.contains("ground_glow"), "leap " + sprites);
	}
}
