/*
 * Drives the three timelines by hand, calling tick once per game tick and reading their flags.
 * AttackTimeline handles a single blow, ComboTimeline a chain of linked blows, and SpinTimeline a
 * spin in phases. Each test starts a timeline, runs it through its lock or phases, then counts the
 * ticks until canStart allows the next start.
 */
package net.jalvoto.valor_mobs.entity.valor_monster;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The tick timelines every attack rests on. */
class TimelinesTest {
	@Test
	void anAttackTimelineLandsOnItsImpactTickLocksThenCoolsDown() {
		// Impact on tick 5, locked for 8 ticks, and a cooldown of 20 counted from the start.
		AttackTimeline timeline = new AttackTimeline(5, 8, 20);
		assertTrue(timeline.canStart());
		timeline.start();
		List<Integer> impacts = new ArrayList<>();
		int lockedTicks = 0;
		for (int call = 1; call <= 9; call++) {
			if (timeline.tick()) impacts.add(timeline.currentTick());
			if (timeline.isLocked()) lockedTicks++;
			assertFalse(timeline.canStart());
		}
		assertEquals(List.of(5), impacts);
		// Of the nine calls, eight report the lock and only the fifth lands.
		assertEquals(8, lockedTicks);
		assertFalse(timeline.isSwinging());
		for (int call = 10; call < 20; call++) timeline.tick();
		// After nineteen calls it is still cooling down; the twentieth frees it.
		assertFalse(timeline.canStart()); // the cooldown runs from the start
		timeline.tick();
		assertTrue(timeline.canStart());
		timeline.start(0);
		for (int call = 0; call < 9; call++) timeline.tick();
		// After start(0) it can start again within nine calls, where the plain start needed
		// twenty.
		assertTrue(timeline.canStart());
	}

	@Test
	void aComboLinksOnlyIntoPlannedBlowsAndRecoversAfterItsLastLock() {
		// Each step is impact tick, last tick, link tick. The second step has no link, and 6 is
		// the recovery after the last lock.
		ComboTimeline combo = new ComboTimeline(List.of(new ComboTimeline.Step(13, 23, 18), new ComboTimeline.Step(10, 20, 0)), 6);
		assertEquals(2, combo.length());
		combo.start(5); // clamped to the chain
		int call = 0, linkedAt = -1, impacts = 0;
		while (combo.isSwinging()) {
			call++;
			if (combo.tick()) {
				impacts++;
				assertEquals(combo.step() == 0 ? 13 : 10, combo.currentTick());
			}
			if (combo.atLink()) {
				linkedAt = call;
				assertFalse(combo.isLastPlanned());
				combo.advance();
				assertTrue(combo.isLastPlanned());
			} else if (combo.spent()) {
				combo.end();
			} else {
				assertTrue(combo.isLocked());
			}
		}
		// The first call reaches tick 0, so the link on tick 18 comes on call 19.
		assertEquals(19, linkedAt);
		assertEquals(2, impacts);
		assertEquals(19 + 21, call); // the second blow: ticks 0..20, spent on 20
		for (int i = 0; i < 5; i++) combo.tick();
		// Five ticks after the end are not enough; the sixth completes the recovery of 6.
		assertFalse(combo.canStart());
		combo.tick();
		assertTrue(combo.canStart());

		// With one planned blow it runs its 23 ticks without ever offering the link.
		combo.start(1);
		for (int i = 0; i < 24; i++) {
			combo.tick();
			assertFalse(combo.atLink());
		}
		assertTrue(combo.spent());
	}

	@Test
	void aSpinPassesOnEachRevolutionAndPlantsOnItsStopPass() {
		SpinTimeline spin = new SpinTimeline(4, 2, 5, 6, 3, 40);
		assertEquals(SpinTimeline.Phase.NONE, spin.phase());
		spin.start();
		List<String> seen = new ArrayList<>();
		for (int tick = 1; tick <= 20; tick++) {
			boolean pass = spin.tick();
			if (pass) seen.add(tick + (spin.isPlantingPass() ? " plant" : ""));
			if (tick == 3 || tick == 4 || tick == 14 || tick == 19) seen.add(tick + " " + spin.phase());
		}
		// Once spinning, passes come every 5 ticks. The pass on 17 is the planting one, and the
		// phase reads NONE after tick 20.
		assertEquals(List.of("3 STARTING", "4 SPINNING", "9", "14", "14 STOPPING", "17 plant", "19 STOPPING"), seen);
		assertEquals(SpinTimeline.Phase.NONE, spin.phase());
		assertFalse(spin.canStart());
		for (int tick = 21; tick <= 40; tick++) spin.tick();
		assertTrue(spin.canStart());
		// An id that matches no phase maps to NONE.
		assertEquals(SpinTimeline.Phase.NONE, SpinTimeline.Phase.byId(9));
	}
}
