/*
 * Checks how a mob's walk is animated. GaitTracker turns position samples into a smoothed speed,
 * with separate thresholds for starting and stopping, and a playback rate. GaitAnimationController
 * advances a clip clock scaled by that rate. Footfall spacing and sounds follow the gait. The
 * first two are driven by moving the mob and calling them directly; the footfall test ticks the
 * world instead.
 */
package net.jalvoto.valor_mobs.entity.valor_monster;

import static org.junit.jupiter.api.Assertions.*;

import net.jalvoto.valor_mobs.TestWorld;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** Measured speed, gait playback and footfalls. */
class GaitTest {
	@Test
	void theTrackerSmoothsTheSpeedWithHysteresisAndClampsTheRate() {
		TestWorld w = new TestWorld();
		ValorMonster mob = w.spawn(EntityTypeRegistry.AZTEC_WARRIOR, 5, 1, 5);
		GaitTracker tracker = new GaitTracker();
		tracker.tick(mob); // the first sample only sets the start
		assertEquals(0.0, tracker.blocksPerSecond());
		double x = mob.method_23317();
		x += 0.1;
		mob.method_5814(x, 1, mob.method_23321());
		tracker.tick(mob); // 2 blocks a second measured, a quarter of it taken
		// 0.1 blocks a tick is 2 blocks a second, and 0 + 0.25 × (2 - 0) = 0.5.
		assertEquals(0.5, tracker.blocksPerSecond(), 1e-9);
		assertTrue(tracker.isMoving());
		// An argument of 0.0 gives 1.0 rather than dividing, and 0.5 / 0.2 = 2.5 is clamped to the
		// top of 0.5..2.
		assertEquals(1.0, tracker.rateFor(0.0));
		assertEquals(2.0, tracker.rateFor(0.2)); // 2.5 clamped
		for (int i = 0; i < 40; i++) {
			mob.method_5814(x += 0.1, 1, mob.method_23321());
			tracker.tick(mob);
		}
		// Forty steady samples bring the smoothed speed close to 2, so 2 / 1.6 = 1.25, while 2 /
		// 0.5 = 4 clamps to 2 and 2 / 8 = 0.25 clamps to 0.5.
		assertEquals(2.0 / 1.6, tracker.rateFor(1.6), 1e-3);
		assertEquals(2.0, tracker.rateFor(0.5));
		assertEquals(0.5, tracker.rateFor(8.0));
		// Stopping: stays moving down to 0.12, then needs more than 0.25 to move again.
		int ticks = 0;
		while (tracker.isMoving()) {
			tracker.tick(mob);
			ticks++;
		}
		assertTrue(tracker.blocksPerSecond() <= 0.12 && tracker.blocksPerSecond() > 0.12 * 0.75, "" + tracker.blocksPerSecond());
		// Each still sample keeps three quarters of the speed. 2 × 0.75^9 ≈ 0.150 is above 0.12
		// and 2 × 0.75^10 ≈ 0.113 is not, so it takes ten ticks.
		assertEquals(10, ticks);
		// Once stopped, the rate is 1.0 whatever speed the clip was drawn for.
		assertEquals(1.0, tracker.rateFor(1.6));
		mob.method_5814(x += 0.01, 1, mob.method_23321()); // 0.2 a second
		tracker.tick(mob);
		// Smoothed, 0.113 + 0.25 × (0.2 - 0.113) ≈ 0.135 stays below the 0.25 needed to start
		// again.
		assertFalse(tracker.isMoving());
	}

	@Test
	void theGaitControllerScalesOnlyTheForwardClockByTheRate() {
		TestWorld w = new TestWorld();
		ValorMonster mob = w.spawn(EntityTypeRegistry.MUMMY, 5, 1, 5);
		double[] rate = {1.5};
		GaitAnimationController<ValorMonster> controller = new GaitAnimationController<>(mob, "gait", 0,
				state -> null, m -> rate[0]);
		assertEquals(0.0, controller.adjustTick(100.0)); // a fresh clip starts at 0
		// Two game ticks at rate 1.5 advance the clip by 3.
		assertEquals(3.0, controller.adjustTick(102.0));
		rate[0] = 0.5;
		// A new rate applies only from here on: 3 + 4 × 0.5 = 5. Asking again for the same tick
		// adds nothing.
		assertEquals(5.0, controller.adjustTick(106.0));
		assertEquals(5.0, controller.adjustTick(106.0));
		controller.forceAnimationReset();
		controller.setAnimation(ValorMonster.WALK);
		assertEquals(0.0, controller.adjustTick(110.0)); // restarted: the clock begins again
		assertEquals(0.5, controller.adjustTick(111.0));
	}

	@Test
	void footfallsFollowTheGaitsSpacingAndFallSilentWhileSpinning() {
		TestWorld w = new TestWorld();
		w.player.method_31472();
		ValorMonster executioner = w.spawn(EntityTypeRegistry.EXECUTIONER, 5, 1, 5);
		for (int i = 0; i < 10; i++) {
			executioner.method_5814(executioner.method_23317() + 0.1, 1, executioner.method_23321());
			w.tick(1);
		}
		executioner.field_5994 = 3.0F;
		// 3.0 / 0.6 = 5 blocks walked. The next multiple of 1.57 is 4 × 1.57 = 6.28, and times 0.6
		// that gives 3.768.
		assertEquals(4 * 1.57 * 0.6, executioner.method_5867(), 1e-5); // the next multiple of 1.57 blocks
		ValorMonster aztec = w.spawn(EntityTypeRegistry.AZTEC_WARRIOR, -5, 1, -5);
		aztec.field_5994 = 3.0F;
		assertEquals(4.0F, aztec.method_5867()); // no footfall distance: the game's spacing

		class_2338 floor = class_2338.method_49637(5, 0, 5);
		int sounds = w.world.sounds.size();
		executioner.startSpin();
		executioner.method_5712(floor, class_2246.field_10340.method_9564());
		// While he spins, the footfall adds no sound at all.
		assertEquals(sounds, w.world.sounds.size());
		aztec.method_5712(floor, class_2246.field_10340.method_9564());
		// Each footfall plays two sounds: the game's step and the monster's own.
		assertEquals(sounds + 2, w.world.sounds.size());
	}
}
