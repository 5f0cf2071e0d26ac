/*
 * Puts a sea serpent into scripted situations in a TestWorld and checks its turning, speed, depth,
 * target choice, bite and hold. It measures positions, velocities, health, and the particle and
 * animation records after each tick. Each test gets a water pool inside stone, and some build a
 * second world for another case. The helpers tick one at a time until something observable
 * happens, such as the first health loss or a new animation trigger. Asserted tick counts
 * therefore depend on calling them right after the spawn or trigger they measure from.
 */
package net.jalvoto.valor_mobs;

import static org.junit.jupiter.api.Assertions.*;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.jalvoto.valor_mobs.entity.valor_monster.hard.SeaSerpent;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** The Sea Serpent, spawned with its egg in a stone-lined pool 7 deep (water y -6..0, surface at 1). */
class SeaSerpentTest {
	/**
	 * JUnit makes a new instance per test, so every test gets a fresh world. The stone box spans x
	 * -3..17, and the water inside it x -2..16, z -8..8, y -6..0.
	 */
	private final TestWorld w = pool(new TestWorld());
	private final class_3222 player = w.player;

	private static TestWorld pool(TestWorld w) {
		w.fill(-3, -7, -9, 17, 0, 9, class_2246.field_10340);
		w.fill(-2, -6, -8, 16, 0, 8, class_2246.field_10382);
		return w;
	}

	private SeaSerpent serpent(int x, int y, int z) { return w.spawn(EntityTypeRegistry.SEA_SERPENT, x, y, z); }

	/**
	 * Horizontal distance only, so the stand-off checks hold at whatever depth each one swims.
	 */
	private static double flat(class_1297 a, class_1297 b) {
		return Math.hypot(a.method_23317() - b.method_23317(), a.method_23321() - b.method_23321());
	}

	private static double flatSpeed(class_1297 e) { return Math.sqrt(e.method_18798().method_37268()); }

	/** Ticks until the player's health drops (the bite's impact) or the limit; returns the tick. */
	private int untilBitten(int limit) {
		// Counts from 1, so the result is the tick on which health first fell below the full 20.
		// fail ends the test otherwise; its generic return satisfies the int.
		for (int t = 1; t <= limit; t++) {
			w.tick(1);
			if (player.method_6032() < 20.0F) return t;
		}
		return fail("no bite in " + limit + " ticks");
	}

	/** Ticks n times, counting the ticks on which the serpent set the player's velocity (a hold pull). */
	private int pulls(int n) {
		int count = 0;
		for (int t = 0; t < n; t++) {
			// The flag is cleared before each tick so only a velocity set during that tick counts.
			// A tick that sets it twice still counts once.
			player.field_6037 = false;
			w.tick(1);
			if (player.field_6037) count++;
		}
		return count;
	}

	@Test
	void swimmingTurnsAtMost15AccelsTo06UnderTheCeilingWithItsSwimGait() {
		// The pillar fills x 14, y -7..-1, so the player stands in the top water layer at y 0,
		// near the surface.
		w.fill(14, -7, 0, 14, -1, 0, class_2246.field_10340); // a pillar: the player stands in the top water block
		player.method_5814(14.5, 0, 0.5);
		SeaSerpent s = serpent(0, -3, 0);
		@SuppressWarnings("unchecked")
		GeoEntityRenderer<SeaSerpent> renderer = (GeoEntityRenderer<SeaSerpent>) EntityRendererRegistry
				.get(EntityTypeRegistry.SEA_SERPENT).create(new class_5617.class_5618());
		double top = -9, fastest = 0;
		String clip = null;
		// Stops once within 2.6 horizontally, so only the approach is measured. Each tick the
		// wrapped yaw change must be at most 15 degrees, and the longest step between ticks is
		// taken as the top speed.
		for (int t = 0; t < 40 && flat(s, player) > 2.6; t++) {
			float yaw = s.method_36454();
			class_243 at = s.method_19538();
			w.tick(1);
			assertTrue(Math.abs(class_3532.method_15393(s.method_36454() - yaw)) <= 15.0001F, "turn");
			fastest = Math.max(fastest, s.method_19538().method_1022(at));
			top = Math.max(top, s.method_23318());
			renderer.method_3936(s, s.method_36454(), 1.0F, new class_4587(), new class_4597.class_4598(), 0);
			// Keeps the clip of the first pose drawn, so after the loop it holds the last tick's
			// clip.
			clip = renderer.drawn.getLast().poses().get(0).clip();
		}
		assertTrue(fastest > 0.55 && fastest <= 0.6 + 1e-9, "top speed " + fastest);
		assertEquals(-0.25, top, 0.1, "back 0.25 under the surface at 1.0"); // 1.0 - height 1 - 0.25
		assertTrue(top <= -0.25 + 1e-9);
		assertEquals("swim", clip);
	}

	@Test
	void scentPicksTheUnseenPlayerInWaterOnAFifthTick() {
		// The wall at x 6 reaches y 2 across the pool's whole width. Only a choice that does not
		// need sight can pick the player at x 12.5.
		w.fill(6, -7, -8, 6, 2, 8, class_2246.field_10340); // a wall the targeting goal cannot see through
		player.method_5814(12.5, -4, 0.5);
		SeaSerpent s = serpent(0, -3, 0);
		int t = 0;
		while (s.method_5968() == null && t < 20) { w.tick(1); t++; }
		assertSame(player, s.method_5968());
		// The pick must land within five ticks and on an age divisible by 5.
		assertTrue(t <= 5 && s.field_6012 % 5 == 0, "tick " + t + " age " + s.field_6012);
	}

	@Test
	void scentKeepsATargetInWaterAndReplacesOneOnLand() {
		w.fill(6, -7, -8, 6, 2, 8, class_2246.field_10340); // hides the nearer player from the targeting goal
		class_3222 near = new class_3222(w.world);
		near.method_5814(3.5, -5, 0.5);
		w.world.method_8649(near);
		player.method_5814(15.5, -5, 0.5);
		// The serpent at x 8 is on the far player's side of the wall at x 6. The nearer player at
		// x 3.5 is hidden behind it.
		SeaSerpent s = serpent(8, -3, 0);
		s.method_5980(player);
		w.tick(10);
		assertSame(player, s.method_5968(), "a living target in water is kept");
		// x 18.5 is past the water's last column at x 16, on the stone top, so the player has left
		// the water.
		player.method_5814(18.5, 1, 0.5);
		w.tick(5);
		assertSame(near, s.method_5968(), "a target on land gives way to the player in water");
	}

	@Test
	void huntChasesSubmergedPreyToTheStandoffThenBrakes() {
		player.method_5814(14.5, -4, 0.5);
		SeaSerpent s = serpent(0, -3, 0);
		int t = 0;
		while (flat(s, player) >= 2.6 && t++ < 60) w.tick(1);
		double arriving = flatSpeed(s);
		w.tick(3);
		assertTrue(flat(s, player) < 2.6 && flat(s, player) > 1.5, "standoff " + flat(s, player));
		// In three more ticks the speed must drop below 0.6 × 0.6 = 36% of the arriving speed, for
		// example from 0.5 to under 0.18.
		assertTrue(flatSpeed(s) < arriving * 0.6 * 0.6, "brakes: " + arriving + " -> " + flatSpeed(s));
		// Yaw convention: atan2 of dz and dx in degrees, minus 90. Prey straight along +z gives
		// atan2(1, 0) = 90, so a bearing of 0. The wrapped difference must stay under 30 degrees.
		double bearing = Math.toDegrees(Math.atan2(player.method_23321() - s.method_23321(), player.method_23317() - s.method_23317())) - 90;
		assertTrue(Math.abs(class_3532.method_15393((float) bearing - s.method_36454())) < 30, "turned to the prey");
	}

	@Test
	void huntLurksDeeperInTheWaterNearestPreyOnLandAtACreep() {
		// The player stands on the land floor west of the pool, while the serpent starts in the
		// water at x 12.
		player.method_5814(-5.5, 1, 0.5);
		SeaSerpent s = serpent(12, -3, 0);
		double fastest = 0, last = 0;
		for (int t = 0; t < 120; t++) {
			class_243 at = s.method_19538();
			w.tick(1);
			last = s.method_19538().method_1022(at);
			fastest = Math.max(fastest, last);
		}
		// The water's edge nearest the prey is x -2 (centre -1.5); the lie there is -0.25, 0.75 deeper -1.0;
		// it counts as arrived within 1 across and 0.5 up or down.
		assertEquals(0, Math.hypot(s.method_23317() + 1.5, s.method_23321() - 0.5), 1.0);
		assertEquals(-1.0, s.method_23318(), 0.5);
		// One tick's move while stalking must stay at most 0.25 yet exceed 0.2. The last tick
		// under 0.05 shows it slowing to a halt at its lie.
		assertTrue(fastest <= 0.25 + 1e-9 && fastest > 0.2, "stalk speed " + fastest);
		assertTrue(last < 0.05, "creeps to a stop: " + last);
	}

	@Test
	void huntSwimsATwoLegDetourAroundAWall() {
		// This wall at x 5, z -2..2 reaches the surface and blocks the straight line at z 0.5 from
		// x 0 to 12.5. Getting past means swimming beyond z 2.5 or below z -2.
		w.fill(5, -7, -2, 5, 0, 2, class_2246.field_10340);
		player.method_5814(12.5, -4, 0.5);
		SeaSerpent s = serpent(0, -3, 0);
		double aside = 0;
		for (int t = 0; t < 150 && flat(s, player) >= 2.6; t++) {
			w.tick(1);
			aside = Math.max(aside, Math.abs(s.method_23321() - 0.5));
			// Checked on every tick: the detour comes from its own steering, never from a
			// navigation path.
			assertNull(s.method_5942().method_6345(), "no path navigation");
		}
		assertTrue(flat(s, player) < 2.6, "reached the prey: " + flat(s, player));
		assertTrue(aside > 2.5, "went around the wall: " + aside);
	}

	@Test
	void huntAsksPathNavigationWhenNoDetourClears() {
		// A shallow U: the serpent's channel and the prey's are joined only behind the wall's end at x 0.
		TestWorld u = new TestWorld();
		// Water at y -1..0 over a stone floor at y -2. The stone wall at z -1..1 from x 0 to 10
		// leaves the two channels joined only at x -4..-1.
		u.fill(-4, -1, -5, 10, 0, 9, class_2246.field_10382);
		u.fill(-4, -2, -5, 10, -2, 9, class_2246.field_10340);
		u.fill(0, -2, -1, 10, 0, 1, class_2246.field_10340);
		u.player.method_5814(8.5, -1, 8.5);
		SeaSerpent s = u.spawn(EntityTypeRegistry.SEA_SERPENT, 8, -1, -4);
		class_11 path = null;
		for (int t = 0; t < 40 && path == null; t++) {
			u.tick(1);
			path = s.method_5942().method_6345();
		}
		assertNotNull(path, "asked its navigation");
		assertTrue(path.method_21655());
		class_9 end = path.method_45(); // the aim: 2.08 short of the prey, cell (8, -1, 6)
		// The path's end cell may differ from (8, -1, 6) by at most one step, summed over the
		// three axes. The prey's z 8.5 minus 2.08 gives 6.42, which is cell 6.
		assertTrue(Math.abs(end.field_40 - 8) + Math.abs(end.field_39 + 1) + Math.abs(end.field_38 - 6) <= 1);
	}

	@Test
	void biteHitsOnFrame9PullsDownWithBubblesThenHolds23Ticks() {
		player.method_5814(14.5, -4, 0.5);
		SeaSerpent s = serpent(0, -3, 0);
		int triggers = GeoEntity.TRIGGERS.size(), particles = w.world.particles.size();
		while (GeoEntity.TRIGGERS.size() == triggers) w.tick(1);
		assertEquals("attack", GeoEntity.TRIGGERS.get(triggers).animation());
		// The count starts on the tick after the trigger appears, so impact falls 12 ticks later.
		assertEquals(12, untilBitten(20), "impact on the trigger's 12th tick: 3 blend + frame 9");
		assertEquals(8.0F, player.method_6032(), "12 damage");
		class_243 v = player.method_18798();
		assertEquals(0.25, Math.sqrt(v.method_37268()), 1e-6, "pulled toward it");
		assertTrue(v.field_1352 * (s.method_23317() - player.method_23317()) > 0);
		assertEquals(-0.45, v.field_1351, 1e-9, "and down");
		class_1937.SpawnedParticle bubbles = w.world.particles.get(particles);
		assertEquals(class_2398.field_11247, bubbles.effect());
		assertEquals(16, bubbles.count());
		player.field_6008 = 40; // still immune when the next bite comes at 22 ticks, so the hold runs out
		assertEquals(23, pulls(40), "held for 23 ticks");
	}

	@Test
	void holdEndsWhenTheVictimLeavesTheWaterOrIsMoreThan6Away() {
		player.method_5814(14.5, -4, 0.5);
		SeaSerpent s = serpent(0, -3, 0);
		// Three pulls in the first three ticks after the bite show the hold. Once the player is on
		// the bank, none follow.
		untilBitten(80);
		assertEquals(3, pulls(3));
		player.method_5814(18.5, 1, 0.5); // on the bank
		assertEquals(0, pulls(5));

		TestWorld second = pool(new TestWorld());
		second.player.method_5814(14.5, -4, 0.5);
		SeaSerpent t = second.spawn(EntityTypeRegistry.SEA_SERPENT, 0, -3, 0);
		// Up to 80 ticks for the first bite in the second world. Then the victim is set 6.5 along
		// x from the serpent, just past 6, still in water at y -5.
		for (int i = 0; i < 80 && second.player.method_6032() == 20.0F; i++) second.tick(1);
		second.player.method_5814(t.method_23317() + 6.5, -5, t.method_23321());
		second.player.field_6037 = false;
		second.tick(1);
		assertFalse(second.player.field_6037, "more than 6 apart: let go");
	}

	@Test
	void onlyOnLandIsItPinnedWhileBiting() {
		player.method_5814(14.5, -4, 0.5);
		SeaSerpent s = serpent(0, -3, 0);
		int triggers = GeoEntity.TRIGGERS.size();
		while (GeoEntity.TRIGGERS.size() == triggers) w.tick(1);
		// One tick after the trigger, the serpent in water still moves faster than 0.05
		// horizontally.
		w.tick(1);
		assertTrue(flatSpeed(s) > 0.05, "in water it keeps moving while it bites: " + flatSpeed(s));

		TestWorld land = new TestWorld();
		land.player.method_5814(-6.5, 1, 0.5);
		SeaSerpent d = land.spawn(EntityTypeRegistry.SEA_SERPENT, -8, 1, 0);
		int before = GeoEntity.TRIGGERS.size();
		while (GeoEntity.TRIGGERS.size() == before) land.tick(1);
		// A sideways push of 0.3 in x and z must be gone after one tick while it bites on land.
		d.method_18800(0.3, 0.0, 0.3);
		land.tick(1);
		assertEquals(0.0, flatSpeed(d), 1e-9, "on land it is pinned");
	}

	@Test
	void patrolSwimsSlowRandomLegsInTheWater() {
		// A single block at (60, 0, 60), outside the pool, gives the player footing far away, so
		// there is no prey.
		w.fill(60, 0, 60, 60, 0, 60, class_2246.field_10340);
		player.method_5814(60.5, 1, 60.5); // nothing to hunt
		SeaSerpent s = serpent(7, -3, 0);
		class_243 start = s.method_19538();
		double fastest = 0, farthest = 0;
		for (int t = 0; t < 400; t++) {
			class_243 at = s.method_19538();
			w.tick(1);
			assertTrue(s.method_5799());
			fastest = Math.max(fastest, s.method_19538().method_1022(at));
			farthest = Math.max(farthest, s.method_19538().method_1022(start));
		}
		assertNull(s.method_5968());
		assertTrue(farthest > 3.0, "patrolled " + farthest);
		// Over 400 ticks the patrol must stay in water every tick and get more than 3 from its
		// start. Its fastest tick must fall between 0.08 and 0.1.
		assertTrue(fastest > 0.08 && fastest <= 0.1 + 1e-9, "patrol speed " + fastest);
	}

	@Test
	void strandedItCrawlsBackToTheNearestWater() {
		w.fill(60, 0, 60, 60, 0, 60, class_2246.field_10340);
		player.method_5814(60.5, 1, 60.5);
		// Spawned on the floor at x -8, west of the pool's stone rim at x -3. Each tick's gain in
		// x is its crawl toward the water.
		SeaSerpent s = serpent(-8, 1, 0);
		double fastest = 0;
		int t = 0;
		while (!s.method_5799() && t++ < 300) {
			double x = s.method_23317();
			w.tick(1);
			fastest = Math.max(fastest, s.method_23317() - x);
		}
		assertTrue(s.method_5799(), "back in the water after " + t);
		// Speed 0.136 on the ground: 0.136 × 0.136 × 0.98 a tick under the ground friction 0.546.
		assertEquals(0.136 * 0.136 * 0.98 / (1 - 0.546), fastest, 0.002);
	}

	@Test
	void strandedItBitesATargetInReachPullingOnlySideways() {
		// Sets this player attribute's base to 0.6, which the later check expects to shrink the
		// pull to 0.25 × (1 - 0.6) = 0.1.
		player.method_5996(class_5134.field_23718).method_6192(0.6);
		player.method_5814(-6.5, 1, 0.5);
		SeaSerpent s = serpent(-8, 1, 0);
		untilBitten(200); // once the targeting goal (a 1 in 10 roll a tick) has picked the player
		assertEquals(8.0F, player.method_6032());
		class_243 v = player.method_18798();
		assertEquals(0.25 * 0.4, Math.sqrt(v.method_37268()), 1e-6, "0.25 × (1 - 0.6) toward it");
		assertTrue(v.field_1352 < 0);
		// On land the bite gives one pull and no hold, so five more ticks set no velocity.
		assertEquals(0, pulls(5), "no hold out of the water");
	}
}
