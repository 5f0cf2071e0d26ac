/*
 * Drives a SetServant through each attack in a TestWorld and checks what the player meets: health,
 * velocity, sounds, particles, spawned mummies and sparks, and lane payloads sent to the client.
 * GeoEntity.TRIGGERS and ClientPlayNetworking.RECEIVED are static lists that keep growing across
 * tests, so each check first records their size and reads only entries added after that index. The
 * helpers follow the same pattern: triggered and particles look only at entries from a captured
 * index onward, and tickUntil stops after at most 400 ticks.
 */
package net.jalvoto.valor_mobs.entity.valor_monster.hard;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.jalvoto.valor_mobs.TestWorld;
import net.jalvoto.valor_mobs.entity.projectile.SetSpark;
import net.jalvoto.valor_mobs.entity.valor_monster.easy.Mummy;
import net.jalvoto.valor_mobs.network.LanePayload;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoEntity;

/** Set's Servant without spell_engine: each attack as the player meets it, and the game's particles. */
class SetServantTest {
	/**
	 * Not final: loops that need a clean world for each case assign a new TestWorld here, and
	 * every helper reads this field, so it follows the switch.
	 */
	private TestWorld w = new TestWorld();

	/** Spawns him with his egg at (x, 1, 0) facing the given yaw. */
	private SetServant spawn(int x, float yaw) {
		SetServant boss = w.spawn(EntityTypeRegistry.SET_SERVANT, x, 1, 0);
		// Both extra rotation fields get the same yaw; the slam and spark tests read field_6283 as
		// his facing when they build a forward vector.
		boss.method_36456(yaw);
		boss.field_6283 = boss.field_6241 = yaw;
		return boss;
	}

	/** Ticks until done (at most 400 ticks). */
	private void tickUntil(BooleanSupplier done) {
		// The condition is checked once more after the loop, so a condition that never holds fails
		// the test rather than passing silently.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) w.tick(1);
		assertTrue(done.getAsBoolean());
	}

	/** Ticks with the player held 2 behind him, whole, until he slams. */
	private void untilSlam(SetServant boss) {
		BooleanSupplier slam = triggered(boss, "attack_2");
		// Before each tick the player is put back at (0.5, 1, 0.5) with health 20, so hits and
		// pushes from earlier attacks cannot carry the player out of reach.
		tickUntil(() -> {
			w.player.method_5814(0.5, 1, 0.5);
			w.player.method_6033(20);
			return slam.getAsBoolean();
		});
	}

	private BooleanSupplier triggered(SetServant boss, String animation) {
		// The size is read when the supplier is created, not when it runs. If TRIGGERS holds 5
		// entries at that moment, only entries from index 5 on count, and only those from this
		// boss with the given animation name.
		int from = GeoEntity.TRIGGERS.size();
		return () -> GeoEntity.TRIGGERS.subList(from, GeoEntity.TRIGGERS.size()).stream()
				.anyMatch(t -> t.entity() == boss && t.animation().equals(animation));
	}

	private long particles(String id, int from) {
		// Effects are compared by their toString form, for example "minecraft:dust_plume".
		return w.world.particles.subList(from, w.world.particles.size()).stream()
				.filter(p -> p.effect().toString().equals(id)).count();
	}

	private List<Mummy> mummies() {
		return w.world.method_8390(Mummy.class, new class_238(-20, -5, -20, 20, 10, 20), m -> true);
	}

	@Test
	void bossBarAndAttributes() {
		// The bar he creates is appended after the existing ones, so its index is the old size; it
		// is fetched after one tick.
		int bars = class_3213.ALL.size();
		SetServant boss = spawn(12, 0);
		assertEquals(240, boss.method_6063());
		assertEquals(6, boss.method_6096());
		assertEquals(12, boss.method_45325(class_5134.field_23721));
		w.tick(1);
		class_3213 bar = class_3213.ALL.get(bars);
		assertEquals(class_1259.class_1260.field_5782, bar.method_5420());
		assertTrue(bar.method_14092().contains(w.player));
		tickUntil(() -> boss.method_5968() != null);
		boss.method_5643(w.player.method_48923().method_48802(w.player), 54);
		w.tick(1);
		assertTrue(bar.method_14093());
		// Armor may soften the 54 damage, so the test asks only that health fell below 190. It
		// checks that the bar's progress tracks health out of 240.
		assertEquals(boss.method_6032() / 240, bar.method_5412(), 1e-6);
		assertTrue(boss.method_6032() < 190);
	}

	@Test
	void sweepHitsTheFrontArc() {
		SetServant boss = spawn(2, 90);
		// The player his target from the start, so his melee goal (checked once a second) holds his look
		// from the first tick and no idle look-around turns him off the player before the impact.
		boss.method_5980(w.player);
		BooleanSupplier sweep = triggered(boss, "sweep");
		tickUntil(sweep);
		// Sounds and particles are counted from here, so sweeps from before this point are left
		// out.
		int sounds = w.world.sounds.size(), from = w.world.particles.size();
		w.tick(14);
		assertEquals("minecraft:entity.player.attack.sweep", w.world.sounds.get(w.world.sounds.size() - 1).sound().method_14833().toString());
		assertTrue(w.world.sounds.size() > sounds);
		w.tick(3);
		assertEquals(20, w.player.method_6032());
		// The mummy stands inside the swing at the moment of impact. It must still have full
		// health after the hit.
		Mummy mummy = w.spawn(EntityTypeRegistry.MUMMY, 1, 1, -1);
		w.tick(1);
		assertEquals(11, w.player.method_6032(), 0.001);
		class_243 v = w.player.method_18798();
		assertEquals(0.4 / 2 + 1.2, Math.hypot(v.field_1352, v.field_1350), 0.01); // the blow's 0.4 halved by the sweep's 1.2
		assertTrue(v.field_1352 < 0);
		assertEquals(mummy.method_6063(), mummy.method_6032());
		assertEquals(3, particles("minecraft:sweep_attack", from));
	}

	@Test
	void sweepCooldownQuickensWhenEnraged() {
		for (boolean enraged : new boolean[] {false, true}) {
			// The two cases spawn on opposite sides, each facing a player held 2 in front of him.
			SetServant boss = spawn(enraged ? -6 : 6, enraged ? -90 : 90);
			if (enraged) {
				class_2487 tag = new class_2487();
				tag.method_10556("Enraged", true);
				boss.method_5749(tag);
			}
			BooleanSupplier sweep = triggered(boss, "sweep");
			int first = -1;
			for (int t = 0; t < 300; t++) {
				w.player.method_5814(boss.method_23317() + (enraged ? 2 : -2), 1, 0.5);
				w.player.method_6033(20);
				w.tick(1);
				if (sweep.getAsBoolean()) {
					if (first < 0) {
						first = t;
						// The supplier is re-armed so that only a later sweep can end the timing.
						sweep = triggered(boss, "sweep");
					} else {
						// at least the cooldown; an attack still swinging then may delay it a little
						assertTrue(t - first >= (enraged ? 80 : 120) && t - first < (enraged ? 120 : 140), t - first + " enraged " + enraged);
						break;
					}
				}
			}
			// Clears this boss so it cannot act during the enraged case.
			boss.method_31472();
		}
	}

	@Test
	void slamShocksThenSummonsTwoMummies() {
		SetServant boss = spawn(2, -90); // the player behind him: no sweep
		untilSlam(boss);
		int from = w.world.particles.size();
		w.tick(17);
		assertEquals(20, w.player.method_6032());
		assertEquals(0, mummies().size());
		w.tick(1);
		class_243 forward = class_243.method_1030(0, boss.field_6283);
		double d = Math.hypot(w.player.method_23317() - boss.method_23317() - forward.field_1352 * 0.86,
				w.player.method_23321() - boss.method_23321() - forward.field_1350 * 0.86);
		// Damage falls off with distance d from a point 0.86 ahead of him. At d = 1.5 the player
		// takes 12 × (1 − 0.25) = 9 and is left with 11.
		assertEquals(20 - 12 * (1 - 0.5 * d / 3), w.player.method_6032(), 0.05);
		assertEquals(0.65, w.player.method_18798().field_1351, 1e-6); // 0.4 from the blow, 0.25 lift
		assertEquals(1, particles("minecraft:block[Block{minecraft:stone}]", from));
		List<Mummy> mummies = mummies();
		assertEquals(2, mummies.size());
		for (Mummy mummy : mummies) {
			assertEquals(2.5, Math.hypot(mummy.method_23317() - boss.method_23317(), mummy.method_23321() - boss.method_23321()), 1e-6);
			assertEquals(1, mummy.method_23318());
			assertSame(w.player, mummy.method_5968());
		}
		// The value is read through a fresh save tag.
		assertEquals(1199, boss.method_5647(new class_2487()).method_10550("SummonCooldown")); // counted down after the impact
	}

	@Test
	void slamFlingsEvenWhomItCannotHurt() {
		SetServant boss = spawn(2, -90);
		untilSlam(boss);
		w.tick(17);
		// Health 20 − 15 leaves 5. The slam cannot lower it further, yet the push is still applied
		// in full.
		w.player.method_5643(w.player.method_48923().method_48827(), 15); // hurt harder just before: the slam is refused
		w.tick(1);
		assertEquals(5, w.player.method_6032());
		class_243 v = w.player.method_18798();
		assertEquals(1.5, Math.hypot(v.field_1352, v.field_1350), 1e-3);
		assertEquals(0.65, v.field_1351, 1e-6);
	}

	@Test
	void summonNeedsItsCooldownOverAndNoMummyOfHisLeft() {
		// three slams: a mummy of his last summon alive, his summon cooldown on, then both clear
		for (int c = 0; c < 3; c++) {
			if (c > 0) w = new TestWorld();
			SetServant boss = spawn(2, -90);
			Mummy old = w.spawn(EntityTypeRegistry.MUMMY, -10, 1, 10);
			// The tag is read from him, edited and written back, so his other saved fields stay as
			// they were.
			class_2487 tag = boss.method_5647(new class_2487());
			class_2499 ids = new class_2499();
			ids.add(class_2512.method_25929(old.method_5667()));
			tag.method_10566("Minions", ids);
			tag.method_10569("SummonCooldown", c == 1 ? 100 : 0);
			boss.method_5651(tag);
			if (c > 0) old.method_31472();
			untilSlam(boss);
			w.tick(17);
			// the first ring spot walled at his height: that mummy goes one up
			double angle = Math.toRadians(boss.method_36454());
			int x = (int) Math.floor(boss.method_23317() + Math.cos(angle) * 2.5), z = (int) Math.floor(boss.method_23321() + Math.sin(angle) * 2.5);
			// A 3×3 stone slab is placed around the first ring spot, 2.5 out along his yaw, one
			// tick before impact.
			w.fill(x - 1, 1, z - 1, x + 1, 1, z + 1, class_2246.field_10340);
			w.tick(1);
			// The old mummy is left out of the list, so it does not count toward the summon
			// heights.
			List<Double> heights = mummies().stream().filter(m -> m != old).map(m -> m.method_23318()).sorted().toList();
			assertEquals(c < 2 ? List.of() : List.of(1.0, 2.0), heights, "case " + c);
		}
	}

	@Test
	void castMarksTheLaneAndTheBoltHitsOnce() {
		SetServant boss = spawn(8, 0);
		int received = ClientPlayNetworking.RECEIVED.size();
		tickUntil(triggered(boss, "cast"));
		int from = w.world.particles.size();
		w.tick(16);
		LanePayload lane = (LanePayload) ClientPlayNetworking.RECEIVED.get(received);
		assertEquals(received + 1, ClientPlayNetworking.RECEIVED.size());
		// The player is west of him, so the lane runs along −x.
		assertEquals(-1, lane.dx(), 1e-3);
		assertEquals(24, lane.rise().length);
		assertEquals(w.world.method_8510(), lane.markedAt());
		assertEquals(boss.method_23317() - 1.43, lane.x(), 1e-3); // 1.43 ahead of him
		w.tick(10);
		assertEquals(20, w.player.method_6032());
		tickUntil(() -> w.player.method_6032() < 20);
		assertEquals(11, w.player.method_6032());
		assertEquals(0.75, w.player.method_18798().field_1351, 0.05); // about 0.4 from the blow, 0.35 lift
		// The field is reset so the next ten ticks show whether the bolt lands a second hit;
		// health staying at 11 shows it does not.
		w.player.field_6008 = 0;
		w.tick(10);
		assertEquals(11, w.player.method_6032());
		assertEquals(24, particles("minecraft:dust_plume", from)); // a burst at each block
	}

	@Test
	void boltClimbsOneBlockAndDropsUpToThree() {
		// Ground here: stone on top from x 3 westward, raising the surface to 2; from x −4 on, a
		// pit whose stone floor sits at −2.
		w.fill(-20, 1, -20, 3, 1, 20, class_2246.field_10340);
		w.fill(-20, -2, -20, -4, -2, 20, class_2246.field_10340);
		w.fill(-20, -1, -20, -4, 1, 20, class_2246.field_10124);
		w.player.method_5814(0.5, 2, 0.5);
		SetServant boss = spawn(8, 90);
		int received = ClientPlayNetworking.RECEIVED.size();
		tickUntil(() -> ClientPlayNetworking.RECEIVED.size() > received);
		byte[] rise = ((LanePayload) ClientPlayNetworking.RECEIVED.get(received)).rise();
		// The rise values are ground heights relative to the lane's start. Entries 3 and 9 (x 3
		// and x −3) sit on the raised surface at +1; entry 10 (x −4) sits at the pit floor at −2.
		assertEquals(1, rise[3]); // x 3 is a step up
		assertEquals(1, rise[9]);
		assertEquals(-2, rise[10]); // x -4 drops three
		assertEquals(24, rise.length);
	}

	@Test
	void sparkFliesAtTheTargetAndHits() {
		SetServant boss = spawn(4, 90);
		tickUntil(triggered(boss, "spark"));
		w.tick(15);
		List<SetSpark> sparks = w.world.method_8390(SetSpark.class, new class_238(-20, -5, -20, 20, 10, 20), s -> true);
		assertEquals(1, sparks.size());
		class_243 f = class_243.method_1030(0, boss.field_6283), r = class_243.method_1030(0, boss.field_6283 + 90);
		// The hand point is 1.17 forward, 0.63 to his right and 3.81 up.
		class_243 hand = boss.method_19538().method_1019(f.method_1021(1.17)).method_1019(r.method_1021(0.63)).method_1031(0, 3.81, 0);
		assertTrue(sparks.get(0).method_19538().method_1022(hand) < 0.41); // from his raised hand, one step on at most
		assertEquals(w.player.method_6032(), 20);
		tickUntil(() -> w.player.method_6032() < 20);
		assertEquals(11, w.player.method_6032());
		assertFalse(sparks.get(0).method_5805());
	}

	@Test
	void sparkWaitsTwentyTicksOutOfAnAttackUnlessTheTargetIsClose() {
		// At distance 4 the spark must wait at least 20 ticks after his attack lock ends. At
		// distance 2 it must come within 3 ticks.
		for (double at : new double[] {4, 2}) { // from his centre, held there as he walks up after the slam
			w = new TestWorld();
			SetServant boss = spawn(2, -90);
			BooleanSupplier slam = triggered(boss, "attack_2"), spark = triggered(boss, "spark");
			int free = -1, gap = -1;
			for (int t = 0; t < 400 && gap < 0; t++) {
				boolean held = slam.getAsBoolean();
				w.player.method_5814(held ? boss.method_23317() - at : 0.5, 1, held ? boss.method_23321() : 0.5);
				w.player.method_6033(20);
				// The lock is read before the tick, so a release during that tick is recorded as
				// free.
				boolean locked = boss.isAttackLocked();
				w.tick(1);
				if (locked && !boss.isAttackLocked()) free = t;
				if (spark.getAsBoolean()) gap = t - free;
			}
			assertTrue(at > 3 ? gap >= 20 : gap >= 0 && gap < 3, "gap " + gap + " at " + at);
		}
	}

	@Test
	void enrageAtHalfHealthGustsThenQuickens() {
		SetServant boss = spawn(4, 90);
		// 120 is half of his 240 maximum health, which sets off the enrage.
		boss.method_6033(120);
		tickUntil(triggered(boss, "enrage"));
		assertTrue(boss.isEnraged());
		int from = w.world.particles.size();
		w.tick(11);
		assertEquals(0, w.player.method_18798().field_1352);
		w.tick(1);
		class_243 v = w.player.method_18798();
		// The player stands west of him, so the gust pushes along −x.
		assertEquals(-1.6, v.field_1352, 1e-3);
		assertEquals(0.7, v.field_1351, 1e-6);
		assertEquals(1, particles("minecraft:gust", from));
		assertEquals(1, particles("minecraft:dust_plume", from));
		// then two sparks, leaning to either side
		w.player.method_5814(0.5, 1, 0.5);
		tickUntil(triggered(boss, "spark"));
		w.tick(15);
		assertEquals(2, w.world.method_8390(SetSpark.class, new class_238(-20, -5, -20, 20, 10, 20), s -> true).size());
		// and three lanes fanned 22 degrees
		w.player.method_5814(-10.5, 1, 0.5);
		int received = ClientPlayNetworking.RECEIVED.size();
		tickUntil(() -> ClientPlayNetworking.RECEIVED.size() >= received + 3);
		List<Float> yaws = ClientPlayNetworking.RECEIVED.subList(received, received + 3).stream()
				.map(p -> (float) Math.toDegrees(Math.atan2(((LanePayload) p).dz(), ((LanePayload) p).dx()))).toList();
		assertEquals(22, class_3532.method_15393(yaws.get(1) - yaws.get(0)), 0.01);
		assertEquals(22, class_3532.method_15393(yaws.get(2) - yaws.get(1)), 0.01);
	}

	@Test
	void enragedMinionsAndSummonCooldownAreSavedAndRestored() {
		SetServant boss = spawn(2, -90);
		boss.method_6033(120);
		tickUntil(triggered(boss, "enrage"));
		tickUntil(() -> {
			w.player.method_5814(0.5, 1, 0.5);
			w.player.method_6033(20);
			return mummies().size() == 2;
		});
		class_2487 tag = boss.method_5647(new class_2487());
		SetServant loaded = EntityTypeRegistry.SET_SERVANT.method_5883(w.world);
		loaded.method_5651(tag);
		assertTrue(loaded.isEnraged());
		class_2487 again = loaded.method_5647(new class_2487());
		assertEquals(tag.method_10550("SummonCooldown"), again.method_10550("SummonCooldown"));
		// A cooldown above 1100 shows the summon happened only a short time before saving.
		assertTrue(again.method_10550("SummonCooldown") > 1100);
		// List type 11 holds int arrays, the form the UUID tags take. The saved Minions must match
		// the living mummies' UUIDs in the same order.
		assertEquals(mummies().stream().map(m -> class_2512.method_25929(m.method_5667())).toList(),
				List.copyOf(again.method_10554("Minions", 11)));
	}
}
