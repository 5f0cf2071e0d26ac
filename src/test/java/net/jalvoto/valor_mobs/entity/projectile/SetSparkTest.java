/*
 * Exercises the spark projectile in a test world. Each test releases a spark, ticks the world, and
 * reads the spark's velocity, whether it is still alive, and the health of whatever it was aimed
 * at. The loose helper builds a spark and adds it in one step. The save test instead writes one
 * spark's data into a second spark taken from the registry, and only that copy flies.
 */
package net.jalvoto.valor_mobs.entity.projectile;

import static org.junit.jupiter.api.Assertions.*;

import net.jalvoto.valor_mobs.TestWorld;
import net.jalvoto.valor_mobs.entity.valor_monster.easy.Mummy;
import net.jalvoto.valor_mobs.entity.valor_monster.hard.SetServant;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** The spark's flight: turn, life, what it hits, and a saved spark. */
class SetSparkTest {
	private final TestWorld w = new TestWorld();
	/**
	 * Created from its type but never passed to method_8649 the way the sparks are.
	 */
	private final SetServant boss = EntityTypeRegistry.SET_SERVANT.method_5883(w.world); // the owner, kept out of the fight

	private SetSpark loose(class_1297 target, class_243 from, class_243 heading, float damage) {
		SetSpark spark = new SetSpark(boss, target, from, heading, damage);
		w.world.method_8649(spark);
		return spark;
	}

	@Test
	void turnsAtMostEightDegreesATickAtFourTenths() {
		// Aimed at the player while heading +x from eight blocks off along z, so the first tick
		// has to turn it.
		SetSpark spark = loose(w.player, new class_243(0.5, 1.9, 8.5), new class_243(1, 0, 0), 9);
		w.tick(1);
		class_243 v = spark.method_18798();
		assertEquals(0.4, v.method_1033(), 1e-9);
		// The angle between the new direction and the starting heading is 8 degrees after one
		// tick.
		assertEquals(8, Math.toDegrees(Math.acos(v.method_1029().method_1026(new class_243(1, 0, 0)))), 1e-6);
		w.tick(40);
		// The player starts at 20 and the spark carries 9 damage, so one hit leaves 11.
		assertEquals(11, w.player.method_6032(), 1e-6);
		assertFalse(spark.method_5805());
	}

	@Test
	void passesValorMonstersAndBurstsAfterItsLife() {
		Mummy mummy = w.spawn(EntityTypeRegistry.MUMMY, -8, 1, -8);
		mummy.method_5996(class_5134.field_23719).method_6192(0); // held still: walking to the player drew the spark into him
		SetSpark spark = loose(mummy, new class_243(-8.5, 2, -6), new class_243(0, 0, -1), 9);
		w.tick(5);
		assertTrue(mummy.method_5829().method_1014(0.3).method_1006(spark.method_19538())); // inside the mummy, flying on
		w.tick(95);
		// The spark is alive 100 ticks after release and gone on the 101st, and the mummy still
		// has full health, so passing through it did no harm.
		assertTrue(spark.method_5805());
		w.tick(1);
		assertFalse(spark.method_5805());
		assertEquals(mummy.method_6063(), mummy.method_6032());
	}

	@Test
	void burstsOnABlock() {
		w.fill(5, 1, -5, 5, 4, 5, class_2246.field_10340);
		SetSpark spark = loose(w.player, new class_243(3.5, 1.5, 0.5), new class_243(1, 0, 0), 9);
		w.tick(6);
		assertFalse(spark.method_5805());
		// The wall is 1.5 blocks ahead, which at 0.4 a tick is under four ticks away, and the
		// player's untouched 20 shows the burst hurt no one.
		assertEquals(20, w.player.method_6032());
	}

	@Test
	void aSavedSparkKeepsItsDamageAndFindsItsTargetByUuid() {
		// This spark is never added to the world; only its saved data reaches the loaded copy.
		SetSpark spark = new SetSpark(boss, w.player, new class_243(0.5, 1.9, 6.5), new class_243(0, 0, -1), 5);
		SetSpark loaded = EntityTypeRegistry.SET_SPARK.method_5883(w.world);
		loaded.method_5651(spark.method_5647(new class_2487()));
		w.world.method_8649(loaded);
		w.tick(30);
		assertFalse(loaded.method_5805());
		// The damage comes from the save: 20 - 5 = 15.
		assertEquals(15, w.player.method_6032(), 1e-6);
	}
}
