/*
 * Checks the four melee monsters from a player's point of view, with one table row per monster. It
 * covers spawned stats by tier, target choice and chase speed, the timing of a swing and its hit,
 * the reach of a blow, gait and attack clips as the renderer draws them, step and voice sounds,
 * and wandering with no target. Most tests loop over the table and build a fresh TestWorld for
 * each monster, so sounds, triggers and health start clean.
 */
package net.jalvoto.valor_mobs.entity.valor_monster;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.jalvoto.valor_mobs.TestWorld;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationController.State;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** The Aztec Warrior, Mummy, Jaguar Warrior and Sphinx as a player meets them. */
class MeleeMonstersTest {
	/** type, speed, chase modifier, impact frame, clip length, step sound, pitch, voice pitch, ambient sound. */
	private record Melee(class_1299<? extends ValorMonster> type, double speed, double chase, int impact, int length,
			class_3414 step, float stepPitch, float voicePitch, class_3414 ambient) {}

	/**
	 * Impact and length are ticks of the attack clip; the tests add three blend ticks in front of
	 * them.
	 */
	private static final List<Melee> MELEE = List.of(
			new Melee(EntityTypeRegistry.AZTEC_WARRIOR, 0.1959, 1.2731, 9, 20, class_3417.field_14548, 0.75F, 0.75F, class_3417.field_15200),
			new Melee(EntityTypeRegistry.MUMMY, 0.1718, 1.6058, 10, 27, class_3417.field_15046, 0.75F, 1.0F, class_3417.field_14680),
			new Melee(EntityTypeRegistry.JAGUAR_WARRIOR, 0.2291, 1.1934, 7, 20, class_3417.field_15035, 0.75F, 0.1F, class_3417.field_15051),
			new Melee(EntityTypeRegistry.SPHINX, 0.2882, 0.9487, 5, 14, class_3417.field_15110, 0.5F, 0.25F, class_3417.field_14566));

	@Test
	void spawnedWithItsEggItHasItsTiersAttributesSpeedExperienceAndSize() {
		TestWorld w = new TestWorld();
		for (Melee m : MELEE) {
			ValorMonster mob = w.spawn(m.type(), 10, 1, 10);
			// The tier comes from the class: each easy monster must show the first value of every
			// pair below, and each other monster the second.
			boolean easy = mob instanceof net.jalvoto.valor_mobs.entity.valor_monster.easy.EasyMonster;
			assertEquals(easy ? 20.0 : 40.0, mob.method_6032());
			assertEquals(easy ? 0.0 : 1.0, mob.method_45325(class_5134.field_23724));
			assertEquals(easy ? 0.0 : 0.5, mob.method_45325(class_5134.field_23718));
			assertEquals(easy ? 3.0 : 4.0, mob.method_45325(class_5134.field_23721));
			assertEquals(easy ? 0.5 : 1.0, mob.method_45325(class_5134.field_23722));
			assertEquals(m.speed(), mob.method_45325(class_5134.field_23719));
			assertEquals(16.0, mob.method_45325(class_5134.field_23717));
			// A 1000-point hit from the player kills it, so its experience drop can be read.
			mob.method_5643(w.player.method_48923().method_48802(w.player), 1000.0F);
			assertEquals(easy ? 3 : 5, mob.droppedExperience);
			boolean sphinx = m.type() == EntityTypeRegistry.SPHINX;
			// Only the Sphinx is 2 by 2; the others are 0.6 by 1.95.
			assertEquals(sphinx ? 2.0 : 0.6, mob.method_17681(), 1e-6);
			assertEquals(sphinx ? 2.0 : 1.95, mob.method_17682(), 1e-6);
		}
	}

	@Test
	void itTargetsTheNearestPlayerChasesAndLandsOneTimedBlowThenRecovers() {
		for (Melee m : MELEE) {
			TestWorld w = new TestWorld();
			// A second player stands nine blocks the other way, so the target has to be the nearer
			// one.
			class_3222 far = new class_3222(w.world);
			far.method_5814(0.5, 1, -9.5);
			w.world.method_8649(far);
			w.player.method_5996(class_5134.field_23718).method_6192(1.0); // stays where the blow lands
			ValorMonster mob = w.spawn(m.type(), 6, 1, 0);
			List<Integer> swings = new ArrayList<>(), hits = new ArrayList<>();
			float health = w.player.method_6032();
			double chaseSpeed = 0.0;
			class_243 lockedAt = null;
			// The loop stops after the second swing or after 200 ticks.
			for (int t = 1; t <= 200 && swings.size() < 2; t++) {
				int before = GeoEntity.TRIGGERS.size();
				w.tick(1);
				// A new trigger this tick marks the start of a swing, and the position at that
				// moment is where the mob must stay while locked.
				if (GeoEntity.TRIGGERS.size() > before) {
					assertEquals(new GeoEntity.Trigger(mob, "attack_controller", "attack"), GeoEntity.TRIGGERS.get(before));
					swings.add(t);
					lockedAt = mob.method_19538();
				}
				if (w.player.method_6032() < health) {
					// Each hit costs exactly the attack damage attribute: 3 for easy, 4 for hard.
					assertEquals(mob.method_45325(class_5134.field_23721), health - w.player.method_6032(), 1e-4);
					health = w.player.method_6032();
					hits.add(t);
				}
				// While locked, it must not move and must have no path.
				if (mob.isAttackLocked()) {
					assertEquals(lockedAt, mob.method_19538());
					assertTrue(mob.method_5942().method_6357());
				} else if (mob.method_6510() && swings.isEmpty() && mob.method_6029() > 0.0F) {
					chaseSpeed = mob.method_6029();
				}
			}
			assertSame(w.player, mob.method_5968(), m.type().toString());
			// For the Aztec Warrior that is 0.1959 × 1.2731 ≈ 0.2494.
			assertEquals(m.speed() * m.chase(), chaseSpeed, 1e-5);
			assertEquals(2, swings.size(), m.type().toString());
			// The hit comes after three blend ticks and the impact frame, so an Aztec swing on
			// tick t hits on t + 12 and its next swing comes on t + 30.
			assertEquals(swings.get(0) + 3 + m.impact(), hits.get(0));
			// Locked for the blend and the clip, spent on the next tick, then 6 ticks of recovery.
			assertEquals(swings.get(0) + 3 + m.length() + 7, swings.get(1));
		}
	}

	@Test
	void theBlowLandsOnlyInsideTheAttackBoxGrownByItsReachAndTheGrace() {
		TestWorld w = new TestWorld();
		ValorMonster aztec = w.spawn(EntityTypeRegistry.AZTEC_WARRIOR, 5, 1, 5);
		ValorMonster jaguar = w.spawn(EntityTypeRegistry.JAGUAR_WARRIOR, -5, 1, -5);
		// Box half width 0.3 + sqrt(2.04) - 0.6 + reach (0.41 / 0) + grace 0.5, the player's 0.3.
		assertEquals(3.0F, strikesAt(w, aztec, 2.30));
		// Summed for the Aztec: 0.3 + 1.428 - 0.6 + 0.41 + 0.5 + 0.3 ≈ 2.338, so 2.30 is inside
		// and 2.40 outside. The Jaguar has no reach, giving 1.928, so 1.90 is inside and 2.00
		// outside.
		assertEquals(0.0F, strikesAt(w, aztec, 2.40));
		// The damage dealt is the attack attribute: 3 for the Aztec, which is easy tier, and 4 for
		// the Jaguar.
		assertEquals(4.0F, strikesAt(w, jaguar, 1.90));
		assertEquals(0.0F, strikesAt(w, jaguar, 2.00));
	}

	/**
	 * Puts the player dx ahead along x, hands him to the mob through method_5980 and calls the
	 * impact directly without ticking. Health is then reset to 20 so every call starts the same.
	 */
	private static float strikesAt(TestWorld w, ValorMonster mob, double dx) {
		w.player.method_5814(mob.method_23317() + dx, 1, mob.method_23321());
		// Cleared before each strike, just as the voice test clears mob.field_6008 between its two
		// hurt calls.
		w.player.field_6008 = 0;
		float before = w.player.method_6032();
		mob.method_5980(w.player);
		mob.onAttackImpact(0);
		float dealt = before - w.player.method_6032();
		w.player.method_6033(20.0F);
		return dealt;
	}

	@Test
	@SuppressWarnings("unchecked")
	void itsGaitsFollowItsMovesAndEachBlowBlendsInOnTheAttackController() {
		for (Melee m : MELEE) {
			TestWorld w = new TestWorld();
			w.player.method_5996(class_5134.field_23718).method_6192(1.0);
			ValorMonster mob = w.spawn(m.type(), 10, 1, 0);
			// Fetches the renderer registered for the type, built with a fresh context and called
			// once a tick as a client frame would.
			var renderer = (GeoEntityRenderer<ValorMonster>) (Object) EntityRendererRegistry.get((class_1299<class_1297>) (Object) m.type())
					.create(new class_5617.class_5618());
			boolean sphinx = m.type() == EntityTypeRegistry.SPHINX;
			List<String> clips = new ArrayList<>();
			List<State> attack = new ArrayList<>();
			List<State> base = new ArrayList<>();
			int steady = 0, checked = 0;
			double last = 0.0;
			double x = mob.method_23317(), z = mob.method_23321();
			for (int t = 1; t <= 180; t++) {
				w.tick(1);
				renderer.method_3936(mob, 0.0F, 1.0F, new class_4587(), new class_4597.class_4598(), 0);
				// Pose 0 belongs to the gait controller and pose 1 to the attack controller.
				var poses = renderer.drawn.getLast().poses();
				clips.add(poses.get(0).clip());
				attack.add(poses.get(1).state());
				// Horizontal distance moved in the last tick, times 20, gives blocks a second.
				double speed = Math.hypot(mob.method_23317() - x, mob.method_23321() - z) * 20.0;
				x = mob.method_23317();
				z = mob.method_23321();
				// Counts consecutive ticks with a speed over 1 that changed by less than 0.01;
				// twelve of them make a steady run.
				steady = Math.abs(speed - last) < 0.01 && speed > 1.0 ? steady + 1 : 0;
				last = speed;
				if (steady >= 12 && poses.get(0).state() == State.RUNNING) {
					checked++;
					// The expected rate is the measured speed over the speed each gait clip is
					// drawn for, clamped to 0.5..2. For example, 4 blocks a second on the Aztec
					// gives 4 / 2.686 ≈ 1.49.
					assertEquals(Math.clamp(speed / (sphinx ? 2.017 : m.type() == EntityTypeRegistry.MUMMY ? 3.286
							: m.type() == EntityTypeRegistry.AZTEC_WARRIOR ? 2.686 : 3.227), 0.5, 2.0), mob.gaitPlaybackRate(), 0.04);
				}
				base.add(poses.get(0).state());
			}
			assertTrue(clips.contains("idle"));
			assertTrue(sphinx || checked > 0, m.type() + " " + clips); // the wide Sphinx turns along its path
			assertTrue(clips.contains(sphinx ? "walk" : "run"), m.type() + " " + clips);
			assertFalse(sphinx && clips.contains("run"));
			// Index of the first blend frame of the first swing.
			int first = attack.indexOf(State.TRANSITIONING);
			assertEquals(List.of(State.TRANSITIONING, State.TRANSITIONING, State.TRANSITIONING, State.RUNNING),
					attack.subList(first, first + 4), m.type().toString());
			// For a 20-tick clip: frames first..first+2 blend, first+3..first+22 run, first+23 no
			// longer runs, first+24 is stopped, and the gait blends back in on first+25.
			assertEquals(State.RUNNING, attack.get(first + 3 + m.length() - 1));
			assertNotEquals(State.RUNNING, attack.get(first + 3 + m.length()));
			// The gait clip restarts on the frame after the attack clip stops overriding it.
			int stop = first + 3 + m.length() + 1;
			assertEquals(State.STOPPED, attack.get(stop));
			assertEquals(State.TRANSITIONING, base.get(stop + 1));
		}
	}

	@Test
	void itStepsWithTheGamesStepAndItsOwnAtItsPitch() {
		for (Melee m : MELEE) {
			TestWorld w = new TestWorld();
			ValorMonster mob = w.spawn(m.type(), 8, 1, 0);
			w.tick(120);
			// Keeps only the monster's own step, matched by the sound in its table row.
			List<class_1937.PlayedSound> own = w.world.sounds.stream().filter(s -> s.sound() == m.step()).toList();
			assertFalse(own.isEmpty(), m.type().toString());
			for (class_1937.PlayedSound s : own) {
				assertEquals(m.stepPitch(), s.pitch());
				int i = w.world.sounds.indexOf(s);
				// Each of its own steps comes straight after the game's stone step.
				assertEquals("minecraft:block.stone.step", w.world.sounds.get(i - 1).sound().method_14833().toString());
			}
			// Without a footfall distance the game's spacing holds: one step a block of walked distance (0.6 a block).
			assertEquals((int) mob.field_5994, own.size());
		}
	}

	@Test
	void itsVoicePlaysAmbientHurtAndDeathSoundsAtItsPitch() {
		for (Melee m : MELEE) {
			TestWorld w = new TestWorld();
			// The player is removed before any ticks.
			w.player.method_31472();
			ValorMonster mob = w.spawn(m.type(), 8, 1, 0);
			// 400 ticks give the ambient sound time to play.
			w.tick(400);
			mob.method_5643(w.world.method_48963().method_48827(), 1.0F);
			mob.field_6008 = 0;
			mob.method_5643(w.world.method_48963().method_48827(), 1000.0F);
			// Voice sounds are the ones at full volume and at the monster's voice pitch.
			List<class_1937.PlayedSound> voice = w.world.sounds.stream().filter(s -> s.pitch() == m.voicePitch() && s.volume() == 1.0F).toList();
			assertTrue(voice.stream().anyMatch(s -> s.sound() == m.ambient()), m.type().toString());
			List<class_3414> last = voice.subList(voice.size() - 2, voice.size()).stream().map(class_1937.PlayedSound::sound).toList();
			// The last two voice sounds come from the 1-point hit and the 1000-point hit, and
			// neither is the ambient sound or a step.
			assertEquals(2, last.stream().filter(s -> s != m.ambient() && s != m.step()).count(), m.type() + " " + last);
		}
	}

	@Test
	void withoutATargetItStrollsLooksAtNearbyPlayersAndAroundAndStaysAfloat() throws Exception {
		TestWorld w = new TestWorld();
		// A pillar at x 8, z 8, up to y 4, with the player standing on top.
		w.fill(8, 1, 8, 8, 4, 8, class_2246.field_10340);
		w.player.method_5814(8.5, 5, 8.5); // on a pillar: in sight, yet never within 4
		ValorMonster mob = w.spawn(EntityTypeRegistry.AZTEC_WARRIOR, 8, 1, 13);
		// Follow range cut to 4, so no target is picked while it wanders.
		mob.method_5996(class_5134.field_23717).method_6192(4.0);
		// The goal selector is read by reflection so that every goal that runs can be recorded by
		// class name.
		java.lang.reflect.Field goals = class_1308.class.getDeclaredField("field_6201");
		goals.setAccessible(true);
		List<String> ran = new ArrayList<>();
		for (int t = 0; t < 1200; t++) {
			w.tick(1);
			assertNull(mob.method_5968());
			((class_1355) goals.get(mob)).runningGoals().forEach(g -> {
				if (!ran.contains(g.getClass().getSimpleName())) ran.add(g.getClass().getSimpleName());
			});
		}
		// Each of these three goal classes must run at least once in 1200 ticks.
		assertTrue(ran.containsAll(List.of("class_1394", "class_1361", "class_1376")), ran.toString());

		// A basin filled with field_10382 from y -6 to 0. The monster starts near its floor and
		// must be above y -1 after 100 ticks.
		w.fill(-12, -6, -12, -8, 0, -8, class_2246.field_10382);
		ValorMonster swimmer = w.spawn(EntityTypeRegistry.AZTEC_WARRIOR, -10, -5, -10);
		w.tick(100);
		assertTrue(swimmer.method_23318() > -1.0, "afloat at " + swimmer.method_23318());
	}
}
