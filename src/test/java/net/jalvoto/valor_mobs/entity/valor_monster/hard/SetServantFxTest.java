package net.jalvoto.valor_mobs.entity.valor_monster.hard;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.jalvoto.valor_mobs.TestWorld;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;
import net.spell_engine.fx.ParticleHelper;
import org.junit.jupiter.api.Test;

/** With spell_engine present, each of his effects goes through SetServantFx instead of the game's particles. */
class SetServantFxTest {
	@Test
	void eachAttackSendsItsSpellEngineEffects() {
		TestWorld.boot(true);
		TestWorld w = new TestWorld();
		int fx = ParticleHelper.EMITTED.size();
		SetServant boss = w.spawn(EntityTypeRegistry.SET_SERVANT, 2, 1, 0);
		boss.method_6033(120);
		List<Integer> smoulders = new ArrayList<>();
		for (int t = 0; t < 500; t++) { // the player held near him (enrage, sweep, slam, spark), then 8 away (cast)
			w.player.method_5814(t < 350 ? 0.5 : -7.5, 1, 0.5);
			w.player.method_6033(20);
			int from = ParticleHelper.EMITTED.size();
			w.tick(1);
			// embers 0.6 out from his middle
			if (ParticleHelper.EMITTED.subList(from, ParticleHelper.EMITTED.size()).stream().anyMatch(e -> e.group().sprite().endsWith("magic_rage")
					&& Math.abs(Math.hypot(e.pos().field_1352 - boss.method_23317(), e.pos().field_1350 - boss.method_23321()) - 0.6) < 1e-6))
				smoulders.add(t);
		}
		Set<String> sprites = new TreeSet<>();
		for (ParticleHelper.Emitted e : ParticleHelper.EMITTED.subList(fx, ParticleHelper.EMITTED.size()))
			sprites.add(e.kind() + " " + e.group().sprite().replace("spell_engine:", ""));
		assertTrue(sprites.containsAll(List.of("SENT area_swirl", "SENT magic_stripe", "SENT area_circle_1", "SENT magic_skull",
				"SENT area_effect_293", "SENT magic_star", "SENT lightning_arc_b", "DETACHED lightning_arc_a")), sprites.toString());
		assertTrue(smoulders.size() > 150, smoulders.toString());
		for (int i = 1; i < smoulders.size(); i++) assertEquals(3, smoulders.get(i) - smoulders.get(i - 1));
		// only the debris the code always kicks up comes from the game's particles
		Set<String> vanilla = new TreeSet<>();
		w.world.particles.forEach(p -> vanilla.add(p.effect().toString()));
		assertEquals(Set.of("minecraft:block[Block{minecraft:stone}]", "minecraft:dust_pillar[Block{minecraft:stone}]"), vanilla);
	}
}
