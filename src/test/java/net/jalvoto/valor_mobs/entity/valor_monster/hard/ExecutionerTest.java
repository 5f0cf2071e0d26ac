/*
 * Tests the Executioner one job at a time in a world without spell_engine: his boss bar, the
 * three-blow combo, the heavy smash with its shockwave and screen shake, the spin, the leap, and a
 * one-time last-words message. Most tests call fight. It heals the player, may pin him in place,
 * ticks once, and records that tick's damage, velocity, sounds and animation triggers in lists
 * indexed by fight tick. triggers and soundTicks then look those ticks up so assertions can
 * compare frames.
 */
package net.jalvoto.valor_mobs.entity.valor_monster.hard;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.jalvoto.valor_mobs.TestWorld;
import net.jalvoto.valor_mobs.client.ScreenShake;
import net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster;
import net.jalvoto.valor_mobs.network.SlamPayload;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;
import net.minecraft.*;
import net.spell_engine.fx.ParticleHelper;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** The Executioner without spell_engine, from his spawn egg in the test world. */
class ExecutionerTest {
	private final TestWorld w = new TestWorld();
	/**
	 * Damage taken in each fight tick. The player is back at 20 before every tick, so each entry
	 * is that one tick's total.
	 */
	private final List<Float> hits = new ArrayList<>();
	/**
	 * Player velocity after each fight tick, used as the measure of knockback.
	 */
	private final List<class_243> pushes = new ArrayList<>();

	private Executioner spawn(int x, int z) {
		return w.spawn(EntityTypeRegistry.EXECUTIONER, x, 1, z);
	}

	/**
	 * Taken after w is built, these counts mark where this test's sounds and triggers begin, so
	 * only later ones are recorded.
	 */
	private final int sound0 = w.world.sounds.size(), trigger0 = GeoEntity.TRIGGERS.size();
	private final List<Integer> marks = new ArrayList<>(); // fight tick of each sound since setup
	private final List<Object[]> trigs = new ArrayList<>(); // {fight tick, entity, animation}

	/** Ticks with the player healed and held at `at` (null: left free); records each tick's damage, push, sounds, triggers. */
	private void fight(int n, class_243 at) {
		for (int i = 0; i < n; i++) {
			// Healing every tick keeps the player alive and lets each tick's damage read as 20
			// minus health.
			w.player.method_6033(20.0F);
			if (at != null) {
				w.player.method_5814(at.field_1352, at.field_1351, at.field_1350);
				// Velocity is cleared as well, so a push from the last tick cannot move him off
				// the spot.
				w.player.method_18800(0, 0, 0);
			}
			w.tick(1);
			hits.add(20.0F - w.player.method_6032());
			pushes.add(w.player.method_18798());
			while (sound0 + marks.size() < w.world.sounds.size()) marks.add(hits.size() - 1);
			// Each sound added this tick has already been marked with the current fight tick; each
			// new trigger is recorded the same way here, with its entity and animation.
			for (int t = trigger0 + trigs.size(); t < GeoEntity.TRIGGERS.size(); t++)
				trigs.add(new Object[] {hits.size() - 1, GeoEntity.TRIGGERS.get(t).entity(), GeoEntity.TRIGGERS.get(t).animation()});
		}
	}

	/** Fight ticks of each trigger of `name` on the entity. */
	private List<Integer> triggers(class_1297 e, String name) {
		// Matches the entity by identity and the animation by name.
		return trigs.stream().filter(t -> t[1] == e && t[2].equals(name)).map(t -> (Integer) t[0]).toList();
	}

	/** Fight ticks of each play of the sound at that volume and pitch. */
	private List<Integer> soundTicks(class_3414 sound, float volume, float pitch) {
		List<Integer> out = new ArrayList<>();
		for (int i = 0; i < marks.size(); i++) {
			class_1937.PlayedSound s = w.world.sounds.get(sound0 + i);
			// Volume and pitch are compared exactly; that is what tells his sounds apart from
			// other plays of the same sound.
			if (s.sound() == sound && s.volume() == volume && s.pitch() == pitch) out.add(marks.get(i));
		}
		return out;
	}

	/**
	 * Horizontal length only; the vertical part is ignored.
	 */
	private static double flat(class_243 v) {
		return Math.hypot(v.field_1352, v.field_1350);
	}

	private static class_243 ahead(Executioner e, double d) {
		// A direction from his body yaw. The point d blocks ahead at his height is where the smash
		// and the leap centre their shockwaves.
		class_243 f = class_243.method_1030(0.0F, e.field_6283);
		return new class_243(e.method_23317() + f.field_1352 * d, e.method_23318(), e.method_23321() + f.field_1350 * d);
	}

	// ---- job 1: boss bar ----

	@Test
	void bossBarShowsTheFightToTrackingPlayers() {
		// A wall at x 3 between him at x 6 and the player at the origin.
		w.fill(3, 1, -20, 3, 4, 20, class_2246.field_10340); // a wall: he cannot see the player
		int bars = class_3213.ALL.size();
		Executioner e = spawn(6, 0);
		w.tick(1);
		// The bar created for this Executioner is the first one added after the count.
		class_3213 bar = class_3213.ALL.get(bars);
		assertEquals(List.of(w.player), List.copyOf(bar.method_14092()));
		// The player is listed, but method_14093 stays false until the fight begins.
		assertFalse(bar.method_14093());
		assertTrue(bar.method_5417());
		assertEquals(class_1259.class_1260.field_5784, bar.method_5420());

		e.method_5643(w.player.method_48923().method_48802(w.player), 20.0F);
		w.tick(1);
		assertTrue(bar.method_14093());
		assertTrue(e.method_6032() < 180.0F);
		// Progress is health over his maximum of 180.
		assertEquals(e.method_6032() / 180.0F, bar.method_5412(), 1e-6);

		e.method_5665(class_2561.method_43471("name.headsman"));
		assertEquals("name.headsman", bar.method_5414().getString());

		// Beyond range the player drops off the list, coming back adds him again, and removing the
		// Executioner empties it.
		w.player.method_5814(100.5, 1, 0.5); // beyond his tracking range
		w.tick(1);
		assertTrue(bar.method_14092().isEmpty());
		w.player.method_5814(0.5, 1, 0.5);
		w.tick(1);
		assertEquals(1, bar.method_14092().size());
		e.method_31472();
		assertTrue(bar.method_14092().isEmpty());
	}

	@Test
	void aTargetOrAnotherModStartsTheFight() {
		int bars = class_3213.ALL.size();
		Executioner seen = spawn(6, 0); // the player in sight: he acquires it
		w.fill(-3, 1, -20, -3, 4, 20, class_2246.field_10340);
		Executioner hidden = spawn(-8, 0); // behind a wall, started by another mod before anyone tracks him
		// beginFight sets his bar's flag without giving him a target.
		ValorMonster.beginFight(hidden);
		ValorMonster.beginFight(w.player); // not a Valor monster: ignored
		w.tick(1);
		// Index bars + 1 is the bar of hidden, the second one spawned.
		assertTrue(class_3213.ALL.get(bars + 1).method_14093());
		assertNull(hidden.method_5968());
		// Gives the Executioner in sight up to 100 ticks to take the player as his target.
		for (int i = 0; i < 100 && seen.method_5968() == null; i++) w.tick(1);
		assertSame(w.player, seen.method_5968());
		assertTrue(class_3213.ALL.get(bars).method_14093());
	}

	// ---- job 2: the combo ----

	@Test
	void comboBlowsLandOnTheirFramesWithFalloffAndFinalKnockback() {
		class_243 at = new class_243(0.5, 1, 0.5);
		Executioner e = spawn(3, 0);
		// 44 of 180 is below a quarter, which is 45.
		e.method_6033(44.0F); // below a quarter: every combo runs the whole chain
		fight(400, at);
		List<Integer> first = triggers(e, "attack");
		assertFalse(first.isEmpty(), "a combo started");
		int t0 = first.get(0);
		List<Integer> c2 = triggers(e, "combo_2"), c3 = triggers(e, "combo_3");
		// blow k: [start index, impact index, whoosh index, reach, share]
		List<double[]> blows = new ArrayList<>();
		// Each entry holds impact index, whoosh index, reach, and share of the 14 damage.
		blows.add(new double[] {t0 + 12, t0 + 9, 2.16, 1.0});
		// A later blow counts only if its trigger came on the planned tick: combo_2 17 ticks after
		// the first blow, combo_3 20 ticks after that.
		if (!c2.isEmpty() && c2.get(0) == t0 + 17) {
			int t1 = t0 + 17;
			blows.add(new double[] {t1 + 11, t1 + 6, 2.68, 0.4});
			if (!c3.isEmpty() && c3.get(0) == t1 + 20) blows.add(new double[] {t1 + 20 + 13, t1 + 20 + 7, 2.45, 1.0});
		}
		assertEquals(3, blows.size());
		float[][] whoosh = {{1.2F, 0.5F}, {1.0F, 0.7F}, {1.3F, 0.45F}};
		for (int k = 0; k < blows.size(); k++) {
			double[] b = blows.get(k);
			int impact = (int) b[0];
			assertTrue(soundTicks(class_3417.field_14706, whoosh[k][0], whoosh[k][1]).contains((int) b[1]), "whoosh " + k);
			double out = Math.hypot(at.field_1352 - e.method_23317(), at.field_1350 - e.method_23321()); // he stands pinned
			// Damage falls off linearly to half at twice the reach. For example, the first blow at
			// 2.16 out gives 14 × (1 - 0.5 × 2.16 / 4.32) = 10.5.
			assertEquals(14.0 * b[3] * (1.0 - 0.5 * out / (2 * b[2])), hits.get(impact), 1e-3, "blow " + k);
			// Only the last blow pushes him faster than 2.
			assertEquals(k == blows.size() - 1, flat(pushes.get(impact)) > 2.0, "knockback " + k);
		}
		// Without spell_engine, nothing passes through its particle helper.
		assertTrue(ParticleHelper.EMITTED.isEmpty());
	}

	@Test
	void comboPlansOneBlowWithoutTargetAndAllBelowAQuarter() {
		Executioner e = spawn(3, 0);
		// With no target, one blow is planned.
		assertEquals(1, e.planComboBlows());
		e.method_5980(w.player);
		// With a target, the plan stays between 1 and 3 blows.
		for (int i = 0; i < 50; i++) assertTrue(e.planComboBlows() >= 1 && e.planComboBlows() <= 3);
		e.method_6033(44.9F);
		assertEquals(3, e.planComboBlows());
	}

	@Test
	void cleaveHitsTheCircleAheadButNoValorMonster() {
		Executioner e = spawn(0, 0);
		e.field_6283 = -90.0F; // facing +x
		e.method_5814(0.5, 1, 0.5);
		Executioner other = spawn(3, 3);
		other.method_5814(2.5, 1, 1.5);
		class_3222 far = new class_3222(w.world);
		// 4.6 lies past the 4.32 edge.
		far.method_5814(0.5 + 4.6, 1, 0.5); // beyond 2 x 2.16 ahead
		w.world.method_8649(far);
		w.player.method_5814(0.5 + 3.0, 1, 0.5);
		e.onAttackImpact(0);
		// 14 × (1 - 0.5 × 3 / 4.32) ≈ 9.14 lost, leaving about 10.86.
		assertEquals(20.0 - 14.0 * (1.0 - 0.5 * 3.0 / 4.32), w.player.method_6032(), 1e-3);
		assertEquals(20.0F, far.method_6032());
		// The other Executioner is within reach yet keeps all 180.
		assertEquals(180.0F, other.method_6032());
		assertTrue(flat(w.player.method_18798()) < 0.5, "no knockback outside a final blow");
	}

	// ---- job 3: the smash ----

	@Test
	void smashShockwaveSlamPayloadAndScreenShake() {
		class_243 at = new class_243(0.5, 1, 0.5);
		Executioner e = spawn(3, 0);
		int got = ClientPlayNetworking.RECEIVED.size();
		class_243 centre = null;
		int impact = -1;
		float shake = 0;
		// Fights one tick at a time so the impact tick, 27 after the first attack_2 trigger, can
		// be caught. The centre and the shake are read on that tick while he still faces the same
		// way.
		for (int i = 0; i < 300 && impact < 0; i++) {
			fight(1, at);
			List<Integer> t = triggers(e, "attack_2");
			if (!t.isEmpty() && hits.size() - 1 == t.get(0) + 27) {
				impact = hits.size() - 1;
				centre = ahead(e, 2.94);
				shake = ScreenShake.amplitude(0.0F);
			}
		}
		assertTrue(impact > 0, "smash landed");
		fight(12, at);
		int t0 = impact - 27;
		// A whoosh four ticks before impact, the impact sound on it, then his steps 6 and 12 ticks
		// after.
		assertTrue(soundTicks(class_3417.field_14706, 1.3F, 0.4F).contains(t0 + 23));
		assertTrue(soundTicks(class_3417.field_49924, 1.5F, 0.5F).contains(impact));
		List<Integer> steps = soundTicks(class_3417.field_14548, 0.9F, 0.5F);
		assertTrue(steps.contains(t0 + 33) && steps.contains(t0 + 39));
		double out = Math.hypot(at.field_1352 - centre.field_1352, at.field_1350 - centre.field_1350);
		// With radius 4, damage falls to half at the rim.
		assertEquals(14.0 * (1.0 - 0.5 * out / 4.0), hits.get(impact), 1e-3);
		assertTrue(pushes.get(impact).field_1351 > 0.1, "lifted");
		assertTrue(flat(pushes.get(impact)) > 0.5, "pushed");

		// The debris is the one particle spawn with a count of 70.
		class_1937.SpawnedParticle debris = w.world.particles.stream().filter(p -> p.count() == 70).findFirst().orElseThrow();
		assertEquals(new class_2388(class_2398.field_11217, class_2246.field_10340.method_9564()).toString(), debris.effect().toString());
		assertEquals(1.0, debris.y());
		assertEquals(centre.field_1352, debris.x(), 1e-9);
		// The first payload received after the count carries the centre.
		assertEquals(new SlamPayload(centre.field_1352, centre.field_1351, centre.field_1350), ClientPlayNetworking.RECEIVED.get(got));
		double d = Math.sqrt(w.client.field_1724.method_5649(centre.field_1352, centre.field_1351, centre.field_1350));
		// The same falloff ScreenShake uses: at 9 blocks, (1 - 9/18)² × 3.5 = 0.875.
		assertEquals(Math.pow(1 - d / 18.0, 2) * 3.5, shake, 1e-4);
		assertTrue(ParticleHelper.EMITTED.isEmpty());
	}

	@Test
	void shockwaveFallsToHalfAtTheRimAndSlamReachesOnlyModdedPlayersInEarshot() {
		Executioner e = spawn(0, 0);
		e.field_6283 = -90.0F;
		e.method_5814(0.5, 1, 0.5);
		class_3222 vanilla = new class_3222(w.world), distant = new class_3222(w.world);
		// One player accepts no payloads. The distant one accepts the same ones as the test
		// player, so only distance can keep a slam from reaching it.
		vanilla.acceptedPayloads.clear();
		distant.acceptedPayloads.addAll(w.player.acceptedPayloads);
		vanilla.method_5814(0.5 + 2.94, 1, 0.5); // at the centre
		distant.method_5814(0.5 + 2.94 + 25, 1, 0.5);
		w.world.method_8649(vanilla);
		w.world.method_8649(distant);
		w.player.method_5814(0.5 + 2.94, 1, 0.5 + 3.9);
		int got = ClientPlayNetworking.RECEIVED.size();
		// Called directly while he faces +x at the origin, so the centre lies 2.94 ahead.
		e.onHeavyAttackImpact();
		// Runs the client's queued work before the received payloads are counted.
		w.client.runTasks();
		assertEquals(20.0 - 14.0, vanilla.method_6032(), 1e-4);
		// At 3.9 from the centre, 14 × (1 - 0.5 × 3.9 / 4) ≈ 7.18 is lost.
		assertEquals(20.0 - 14.0 * (1 - 0.5 * 3.9 / 4.0), w.player.method_6032(), 1e-3);
		assertEquals(20.0F, distant.method_6032());
		// Exactly one payload arrived.
		assertEquals(got + 1, ClientPlayNetworking.RECEIVED.size());
		assertFalse(vanilla.method_24828()); // never ticked: the lift adds to its own velocity
		// The lift adds 0.25 upward.
		assertEquals(0.25, vanilla.method_18798().field_1351, 1e-9);
		assertTrue(flat(w.player.method_18798()) > 1.6);
	}

	// ---- job 4: the spin ----

	@Test
	void spinPassesHitAroundHimAndClientsPlayItsClips() {
		@SuppressWarnings("unchecked")
		GeoEntityRenderer<Executioner> renderer = (GeoEntityRenderer<Executioner>) (Object) EntityRendererRegistry
				.get(EntityTypeRegistry.EXECUTIONER).create(new class_5617.class_5618());
		Executioner e = spawn(3, 0);
		List<String> clips = new ArrayList<>();
		int start = -1, end = -1;
		for (int i = 0; i < 150 && end < 0; i++) {
			// Each tick the player is held 2 blocks on the +x side of him.
			class_243 by = e.method_19538().method_1031(2.0, 0, 0); // the player keeps next to him
			fight(1, by);
			renderer.method_3936(e, e.method_36454(), 1.0F, new class_4587(), new class_4597.class_4598(), 0);
			if (start < 0 && e.isSpinning()) start = i;
			if (start >= 0 && !e.isSpinning()) end = i;
			// The clip of the spin controller's pose, with consecutive repeats collapsed.
			String clip = renderer.drawn.getLast().poses().stream()
					.filter(p -> p.controller().equals(ValorMonster.SPIN_CONTROLLER)).findFirst().orElseThrow().clip();
			if (clip != null && (clips.isEmpty() || !clips.getLast().equals(clip))) clips.add(clip);
		}
		assertTrue(start >= 0 && end > start, "the spin ran");
		assertEquals(List.of("spin_start", "spin", "spin_stop"), clips);
		// 92 ticks from the first spinning tick to the first tick after the spin.
		assertEquals(92 - 1, end - start);
		List<Integer> passes = soundTicks(class_3417.field_14706, 1.1F, 0.6F);
		assertEquals(7, passes.size());
		List<Integer> gaps = new ArrayList<>();
		for (int k = 1; k < passes.size(); k++) gaps.add(passes.get(k) - passes.get(k - 1));
		// Five gaps of 10 and then 9 before the final, planting pass.
		assertEquals(List.of(10, 10, 10, 10, 10, 9), gaps);
		assertEquals(start + 24, (int) passes.get(0));
		for (int p : passes) {
			// Each pass deals 5.6 and pushes harder than 1.
			assertEquals(5.6, hits.get(p), 1e-4, "pass at " + p);
			assertTrue(flat(pushes.get(p)) > 1.0);
		}
		// his own footfalls while spinning: only the planting pass's
		List<Integer> steps = soundTicks(class_3417.field_14548, 0.9F, 0.5F);
		int s0 = start, s1 = end;
		assertEquals(List.of(passes.getLast()), steps.stream().filter(t -> t >= s0 && t < s1).toList());
		List<Integer> game = new ArrayList<>(); // the game's step sound (the held player never walks)
		for (int i = 0; i < marks.size(); i++)
			if (w.world.sounds.get(sound0 + i).sound().method_14833().method_12832().equals("block.stone.step")) game.add(marks.get(i));
		// The game's step also sounds only on that last pass.
		assertEquals(List.of(passes.getLast()), game.stream().filter(t -> t >= s0 && t < s1).toList());
		assertTrue(ParticleHelper.EMITTED.isEmpty());
	}

	// ---- job 5: the leap ----

	@Test
	void leapLandsShortOfAFleeingTargetInAShockwave() {
		// A floor at y 0 spanning x -40..40.
		w.fill(-40, 0, -20, 40, 0, 20, class_2246.field_10340);
		Executioner e = spawn(-25, 0);
		int got = ClientPlayNetworking.RECEIVED.size();
		int leap = -1;
		for (int i = 0; i < 120 && leap < 0; i++) {
			// The player stays 10 blocks ahead of him every tick.
			fight(1, e.method_19538().method_1031(10.0, 0, 0)); // the player keeps 10 ahead
			if (!triggers(e, "leap").isEmpty()) leap = i;
		}
		// The first leap comes no earlier than the 30th tick at that distance.
		assertTrue(leap >= 29, "leapt after 30 far ticks, at " + leap);
		class_243 at = w.player.method_19538();
		// From here the player is held where he stood when the leap began, and the 26 ticks that
		// follow bring no landing hit.
		fight(26, at);
		assertFalse(e.method_24828() && hits.getLast() > 0);
		fight(1, at); // frame 24
		double gap = Math.hypot(at.field_1352 - e.method_23317(), at.field_1350 - e.method_23321());
		// He lands about 2.94 short of the player.
		assertEquals(2.94, gap, 0.35);
		class_243 centre = ahead(e, 2.94);
		double out = Math.hypot(at.field_1352 - centre.field_1352, at.field_1350 - centre.field_1350);
		// The radius is 3 here, not the smash's 4.
		assertEquals(14.0 * (1.0 - 0.5 * out / 3.0), hits.getLast(), 1e-3);
		assertEquals(new SlamPayload(centre.field_1352, centre.field_1351, centre.field_1350), ClientPlayNetworking.RECEIVED.get(got));
	}

	@Test
	void aBlockedArcOrADropCostsNothingAndIsTriedAgain() {
		w.fill(-20, 0, -20, 20, 0, 20, class_2246.field_10340);
		Executioner e = spawn(-5, 0);
		e.method_5996(class_5134.field_23719).method_6192(0.0); // he stands his ground
		class_243 at = new class_243(5.5, 1, 0.5);
		// A wall at x -3, two blocks high.
		w.fill(-3, 1, -1, -3, 2, 1, class_2246.field_10340); // a wall under the arc, below his sight line
		// field_10124 takes out the floor where he would land.
		w.fill(1, 0, -1, 3, 0, 1, class_2246.field_10124); // no floor at the landing
		fight(60, at);
		assertTrue(triggers(e, "leap").isEmpty());
		w.fill(-3, 1, -1, -3, 2, 1, class_2246.field_10124);
		// With the wall gone but still no floor, five more ticks bring no leap.
		fight(5, at);
		assertTrue(triggers(e, "leap").isEmpty(), "still a drop");
		w.fill(1, 0, -1, 3, 0, 1, class_2246.field_10340);
		fight(1, at);
		// Restoring the floor brings the leap on the very next tick, with no cooldown owed for the
		// refused tries.
		assertEquals(1, triggers(e, "leap").size());
	}

	// ---- job 6: last words ----

	@Test
	void lastWordsOnceAtAQuarterEvenAfterReload() {
		class_3222 distant = new class_3222(w.world);
		// 21 blocks off; the message must not reach this player.
		distant.method_5814(5.5 + 21, 1, 0.5);
		w.world.method_8649(distant);
		Executioner e = spawn(5, 0);
		w.tick(1);
		assertTrue(w.player.messages.isEmpty());
		// 45 is a quarter of 180.
		e.method_6033(45.0F);
		w.tick(1);
		assertEquals(1, w.player.messages.size());
		// One of three keys, told apart by the suffix 1 to 3.
		assertTrue(w.player.messages.get(0).getString().matches("valor_mobs\\.last_words\\.executioner\\.[123]"), w.player.messages.get(0).getString());
		assertTrue(distant.messages.isEmpty());
		// Dropping lower brings no second message.
		e.method_6033(20.0F);
		w.tick(1);
		class_2487 tag = new class_2487();
		e.method_5647(tag);
		e.method_31472();
		// The copy is loaded from data saved before the first Executioner was removed, and it must
		// remember the words were already said.
		Executioner loaded = EntityTypeRegistry.EXECUTIONER.method_5883(w.world);
		loaded.method_5651(tag);
		w.world.method_8649(loaded);
		w.tick(5);
		// Still one message after the reload.
		assertEquals(1, w.player.messages.size());
	}
}
