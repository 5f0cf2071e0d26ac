package net.jalvoto.valor_mobs.entity.valor_monster.normal;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.jalvoto.valor_mobs.TestWorld;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** The eagle warrior spawned from its type after the mod's start, the player at (0.5, 1, 0.5). */
class EagleWarriorTest {
	private static final double[][] APPROACHES = {{7, 5}, {6, 3.5}, {5, 6}, {8, 2.5}, {6, 1}};
	private final TestWorld w = new TestWorld();

	private EagleWarrior spawn(int x, int z) {
		return w.spawn(EntityTypeRegistry.EAGLE_WARRIOR, x, 1, z);
	}

	/** Ticks until the condition holds; returns the ticks taken, or -1 after max. */
	private int until(BooleanSupplier done, int max) {
		for (int i = 1; i <= max; i++) {
			w.tick(1);
			if (done.getAsBoolean()) return i;
		}
		return -1;
	}

	private static int strikes(EagleWarrior e) {
		return (int) GeoEntity.TRIGGERS.stream().filter(t -> t.entity() == e && t.animation().equals("attack")).count();
	}

	private static class_243 pos(class_1297 e) {
		return e.method_19538();
	}

	/** Sends the player 60 blocks away, out of every eagle's sight. */
	private void playerAway() {
		w.fill(0, 0, 60, 0, 0, 60, class_2246.field_10340);
		w.player.method_5814(0.5, 1, 60.5);
	}

	/** Which approach (radius, height) the bird hovers at around the feet, or null. */
	private static double[] approachOf(class_243 bird, class_243 feet) {
		for (double[] a : APPROACHES)
			if (Math.abs(Math.hypot(bird.field_1352 - feet.field_1352, bird.field_1350 - feet.field_1350) - a[0]) < 0.25
					&& Math.abs(bird.field_1351 - feet.field_1351 - a[1]) < 0.25) return a;
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<class_1352> lookGoals(EagleWarrior e) {
		try {
			var f = class_1308.class.getDeclaredField("field_6201");
			f.setAccessible(true);
			return ((class_1355) f.get(e)).runningGoals().stream().filter(g -> g instanceof class_1361 || g instanceof class_1376).toList();
		} catch (ReflectiveOperationException ex) {
			throw new AssertionError(ex);
		}
	}

	/** The clip the base controller plays after a rendered frame (GeckoLib processes the controllers before drawing). */
	private static String gait(EagleWarrior e) {
		var renderer = EntityRendererRegistry.get(EntityTypeRegistry.EAGLE_WARRIOR).create(new class_5617.class_5618());
		renderer.method_3936(e, 0, 1, new class_4587(), new class_4597.class_4598(), 0);
		var base = e.getAnimatableInstanceCache().getManagerForId(e.method_5628()).getAnimationControllers().get("base_controller");
		return base.getCurrentRawAnimation().getAnimationStages().get(0).animationName();
	}

	// Job 1
	@Test
	void itKeepsItsPostAndRoomLooksAroundOnlyWhilePostedAndSavesBoth() {
		EagleWarrior e = spawn(6, 0);
		EagleWarrior.keepTo(e, new class_238(3, 0, -5, 15, 10, 5));
		boolean looked = false;
		for (int i = 0; i < 200; i++) {
			w.tick(1);
			looked |= !lookGoals(e).isEmpty();
		}
		assertTrue(looked, "looks at the player and around on its post");
		assertNull(e.method_5968(), "the player outside the room is no target");
		assertEquals(new class_243(6.5, 1, 0.5), pos(e));
		assertFalse(e.airborne());

		w.player.method_5814(10.5, 1, 0.5);
		assertTrue(until(e::airborne, 100) > 0, "takes off at a target inside the room");
		w.tick(1);
		assertEquals(List.of(), lookGoals(e), "no looking around off its post");

		class_2487 tag = e.method_5647(new class_2487());
		EagleWarrior copy = EntityTypeRegistry.EAGLE_WARRIOR.method_5883(w.world);
		copy.method_5651(tag);
		class_2487 again = copy.method_5647(new class_2487());
		assertEquals(List.of(6.5, 1.0, 0.5), doubles(again.method_10554("ValorPost", 6)));
		assertEquals(List.of(3.0, 0.0, -5.0, 15.0, 10.0, 5.0), doubles(again.method_10554("ValorRoom", 6)));
	}

	private static List<Double> doubles(class_2499 list) {
		List<Double> out = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) out.add(list.method_10611(i));
		return out;
	}

	@Test
	void targetsCountOnlyInsideTheRoomTheCurrentOneWithin4Beyond() {
		EagleWarrior e = spawn(0, 0);
		class_3222 p = w.player;
		// Without a given room: the box 24 out from the post at (0.5, 1, 0.5).
		p.method_5814(24.4, 1, 0.5);
		assertTrue(e.method_18395(p));
		p.method_5814(24.6, 1, 0.5);
		assertFalse(e.method_18395(p));
		e.method_5980(p);
		assertTrue(e.method_18395(p), "the current target is kept 4 beyond");
		p.method_5814(28.6, 1, 0.5);
		assertFalse(e.method_18395(p));
		// A given room replaces the box.
		EagleWarrior.keepTo(e, new class_238(-5, 0, -5, 5, 10, 5));
		p.method_5814(8.5, 1, 0.5);
		assertTrue(e.method_18395(p));
		e.method_5980(null);
		assertFalse(e.method_18395(p));
	}

	// Job 2
	@Test
	void withATargetItTakesOffAndFliesToAnApproachPointBeforeItsFirstStrike() {
		EagleWarrior e = spawn(6, 0);
		int off = until(e::airborne, 100);
		double rise = pos(e).field_1351 - 1.0;
		// The 0.2 lift, plus at most 0.08 thrust, less at most one tick of ground gravity (0.0784).
		assertTrue(rise > 0.12 && rise < 0.281, "rise " + rise);
		int strike = until(() -> strikes(e) > 0, 100);
		assertTrue(strike >= 30, "first strike " + strike + " ticks after take-off");
		assertNotNull(approachOf(pos(e), pos(w.player)), "hovers at an approach point: " + pos(e));
		assertTrue(off > 0 && e.airborne());
	}

	@Test
	void itPlansInsideItsRoomAwayFromOtherEaglesAndReplansWhenTheTargetMoves() {
		// A room 3 high over the player leaves only the low approaches (8/2.5, 6/1).
		// Unshoved by hits, the player stays where the approaches were planned around.
		w.player.method_5996(class_5134.field_23718).method_6192(1.0);
		EagleWarrior low = spawn(6, 0);
		EagleWarrior.keepTo(low, new class_238(-12, 0, -12, 12, 4, 12));
		EagleWarrior other = spawn(-6, 0);
		until(() -> strikes(low) > 0, 150);
		class_243 lowAt = pos(low);
		double[] a = approachOf(lowAt, pos(w.player));
		assertTrue(a != null && a[1] <= 2.5, "low approach: " + lowAt);
		until(() -> strikes(other) > 0, 150);
		assertTrue(pos(other).method_1022(lowAt) >= 2.5, "keeps 2.5 from the other eagle's spot");

		low.method_31472();
		other.method_31472();
		EagleWarrior e = spawn(0, 8);
		until(e::airborne, 100);
		w.tick(10);
		w.player.method_5814(0.5, 1, -5.5);
		until(() -> strikes(e) > 0, 100);
		assertNotNull(approachOf(pos(e), pos(w.player)), "replanned around the moved target: " + pos(e));
	}

	@Test
	void itApproachesOppositeADropOffAndSearchesAPathFromUnderARoof() {
		// The floor ends at x = -1: the approach comes from +x, so the shove points over the edge.
		w.fill(-20, 0, -20, -1, 0, 20, class_2246.field_10124);
		w.tick(1); // the player lands first: a drop-off is only measured under a target on ground
		EagleWarrior e = spawn(0, 6);
		until(() -> strikes(e) > 0, 150);
		class_243 at = pos(e).method_1020(pos(w.player));
		assertTrue(at.field_1352 > 2 * Math.abs(at.field_1350), "approach from +x: " + at);

		// Under a roof every straight flight up is blocked: the way out is a path search.
		TestWorld w2 = new TestWorld();
		w2.fill(5, 3, -4, 12, 3, 4, class_2246.field_10340);
		w2.spawn(EntityTypeRegistry.EAGLE_WARRIOR, 8, 1, 0);
		for (int i = 0; i < 300 && w2.player.method_6032() == 20; i++) w2.tick(1);
		assertEquals(16.0F, w2.player.method_6032(), "struck after flying out from under the roof");
	}

	// Job 3
	@Test
	void itDivesOntoAPointBesideTheTargetHitsAndShovesAndCoolsDown() {
		EagleWarrior e = spawn(6, 0);
		until(() -> strikes(e) > 0, 100);
		w.tick(22); // frame 19: the dive ends here
		class_243 feet = pos(w.player);
		class_243 side = pos(e).method_1020(feet);
		assertEquals(1.3, Math.hypot(side.field_1352, side.field_1350), 1e-6);
		assertEquals(0.3, side.field_1351, 1e-6);
		w.tick(3);
		assertEquals(20.0F, w.player.method_6032());
		w.tick(1); // frame 23: impact
		assertEquals(16.0F, w.player.method_6032(), "attack damage 4");
		class_243 v = w.player.method_18798();
		// The hurt's own 0.4 knockback, halved by the shove, plus the 0.9 shove, away from the bird.
		assertEquals(1.1, Math.hypot(v.field_1352, v.field_1350), 1e-6);
		assertTrue(v.field_1352 * side.field_1352 + v.field_1350 * side.field_1350 < 0);
		int next = until(() -> strikes(e) > 1, 200) + 26;
		assertTrue(next >= 100 && next <= 140, "cooldown " + next);
	}

	@Test
	void aHitBreaksTheStrikeTheDiveIsCappedAndNoStrikeAtATargetInWater() {
		EagleWarrior e = spawn(6, 0);
		until(() -> strikes(e) > 0, 100);
		w.tick(5);
		e.method_5643(w.world.method_48963().method_48802(w.player), 1);
		w.tick(30);
		assertEquals(20.0F, w.player.method_6032(), "a broken strike does not hit");

		EagleWarrior far = spawn(-6, 0);
		until(() -> strikes(far) > 0, 100);
		w.tick(2);
		w.player.method_5814(12.5, 1, 0.5);
		w.tick(11);
		class_243 before = pos(far);
		w.tick(1);
		assertEquals(1.2, pos(far).method_1022(before), 1e-6, "dive speed cap");

		TestWorld w2 = new TestWorld();
		w2.fill(-1, 1, -1, 1, 1, 1, class_2246.field_10382);
		EagleWarrior dry = w2.spawn(EntityTypeRegistry.EAGLE_WARRIOR, 6, 1, 0);
		for (int i = 0; i < 150; i++) w2.tick(1);
		assertEquals(0, strikes(dry));
	}

	// Job 4
	@Test
	void withoutATargetItFliesHomeAndLandsOnItsPost() {
		EagleWarrior e = spawn(6, 0);
		until(e::airborne, 100);
		w.tick(15);
		playerAway();
		assertTrue(until(() -> !e.airborne(), 200) > 0, "lands");
		assertEquals(new class_243(6.5, 1, 0.5), pos(e));
		assertNull(e.method_5968());
	}

	@Test
	void itHoldsAPostInTheAirGivesUpAPostLeftTooLongAndClimbsWithNoWay() {
		playerAway();
		EagleWarrior e = spawn(6, 0);
		w.tick(1);
		e.method_5814(9.5, 1, 0.5);
		assertEquals(11, until(e::airborne, 30), "gives the post up after 10 ticks off it");
		assertTrue(until(() -> !e.airborne(), 100) > 0);
		assertEquals(new class_243(6.5, 1, 0.5), pos(e));

		e.setPost(new class_243(6.5, 5, 0.5));
		w.tick(100);
		assertTrue(e.airborne(), "no perch under it");
		assertTrue(pos(e).method_1022(new class_243(6.5, 5, 0.5)) < 0.2, "holds the post: " + pos(e));

		// A post sealed in stone: a partial route brings it beside the shell.
		w.fill(-4, 1, -4, -2, 4, -2, class_2246.field_10340);
		w.fill(-3, 2, -3, -3, 3, -3, class_2246.field_10124);
		class_243 sealed = new class_243(-2.5, 2, -2.5);
		e.setPost(sealed);
		assertTrue(until(() -> pos(e).method_1022(sealed) < 2.5, 60) > 0, "partial route: " + pos(e));

		// Shut in a shaft with no way out: it climbs two blocks.
		w.fill(-11, 1, -11, -9, 9, -9, class_2246.field_10340);
		w.fill(-10, 1, -10, -10, 8, -10, class_2246.field_10124);
		EagleWarrior shut = spawn(-10, -10);
		shut.setPost(new class_243(-3.5, 1, -9.5));
		assertTrue(until(() -> pos(shut).field_1351 > 2.8, 20) > 0, "climbed: " + pos(shut));
		assertEquals(new class_243(-9.5, 3, -9.5), pos(shut).method_1031(0, 3 - pos(shut).field_1351, 0));
		assertTrue(pos(shut).field_1351 < 3.2);
	}

	// Job 5
	@Test
	void inFlightItKeepsItsVelocityWithDragBeatsItsWingsAndPlaysItsFlyGait() {
		EagleWarrior e = spawn(6, 0);
		assertEquals("idle", gait(e));
		until(() -> strikes(e) > 0, 100);
		assertEquals("fly", gait(e));
		w.tick(15); // in the dive
		class_243 before = pos(e);
		w.tick(1);
		class_243 moved = pos(e).method_1020(before);
		assertEquals(0.0, moved.method_1021(0.91).method_1022(e.method_18798()), 1e-9, "0.91 drag, no gravity");

		int n = 0;
		int last = -1;
		for (int i = 0; i < 60; i++) {
			int flaps = count(w.world.sounds);
			w.tick(1);
			if (count(w.world.sounds) > flaps) {
				if (last >= 0) assertEquals(14, i - last);
				last = i;
				n++;
			}
		}
		assertTrue(n >= 4);

		playerAway();
		until(() -> !e.airborne(), 300);
		e.method_5814(6.5, 7, 0.5);
		e.method_18800(0, -1.5, 0);
		w.tick(8);
		assertEquals(40.0F, e.method_6032(), "no fall damage");
		assertEquals("idle", gait(e));
	}

	private static int count(List<class_1937.PlayedSound> sounds) {
		return (int) sounds.stream().filter(s -> s.sound() == class_3417.field_14869).count();
	}
}
