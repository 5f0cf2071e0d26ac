/*
 * Builds the Set Servants' particle effects, mostly by composing Sprites helpers into groups sent
 * through Sprites.at either at a given point or around the mob. Ground effects lift their floor
 * sprites by LIFT, while body effects use fractions of method_17682 for height. The spark-entity
 * effects call ParticleHelper directly, with no mob as source. No state is kept, so each call
 * stands alone.
 */
package net.jalvoto.valor_mobs.fx;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.spell_engine.api.spell.fx.Easing;
import net.spell_engine.api.spell.fx.ParticleGroup;
import net.spell_engine.fx.ParticleHelper;

/** spell_engine particle effects for the Set Servants. */
public final class SetServantFx {

    private static final long SAND = 0xE8CF9AFFL;
    private static final long DUST = 0xB89A6AFFL;
    private static final long EMBER = 0xD8402CFFL;
    private static final long GOLD = 0xF5C14AFFL;
    private static final long PALLOR = 0x9FE0CCFFL;

    private SetServantFx() {}

    /** A small sand puff where a blow hits the ground. */
    public static void thump(class_1309 self, class_243 p) {
        // Fixed size: a 1.1 floor mark and only 8 smoke particles at 0.06–0.12 speed, far smaller
        // than shockwave.
        Sprites.at(self, p.field_1352, p.field_1351 + Sprites.LIFT, p.field_1350,
            Sprites.floor("area_effect_293", SAND, 1.1f),
            Sprites.roll(DUST, 8f, 0.12f));
    }

    /** A slam radiating a ring of dust and sparks. */
    public static void shockwave(class_1309 self, class_243 p, float radius) {
        // Same layering as ExecutionerFx.slam, but with a sand mark at 0.7 of radius and 44 smoke
        // particles rolling at 0.225–0.45.
        Sprites.at(self, p.field_1352, p.field_1351 + Sprites.LIFT, p.field_1350,
            Sprites.floor("area_effect_658", EMBER, radius),
            Sprites.floor("area_effect_293", SAND, radius * 0.7f),
            Sprites.sprite("area_circle_1").facing(ParticleGroup.Facing.GROUND).color(GOLD)
                .scale(radius * 0.25f).scaleTo(4.0f, Easing.EASE_OUT_QUAD).playbackSpeed(1.4f)
                .batch(b -> b.shape(ParticleGroup.Shape.NONE).count(1)),
            Sprites.roll(DUST, 44f, 0.45f),
            Sprites.sparks("magic_spark", GOLD, 30f, 0.6f));
    }

    /** A summoning mark with rising skulls. */
    public static void summon(class_1309 self, class_243 p) {
        Sprites.at(self, p.field_1352, p.field_1351 + Sprites.LIFT, p.field_1350,
            Sprites.floor("area_effect_728", PALLOR, 1.3f),
            Sprites.sprite("magic_skull").motion(ParticleGroup.Motion.ASCEND).color(PALLOR)
                .scale(Sprites.SPARK)
                .batch(b -> b.shape(ParticleGroup.Shape.PILLAR).count(14).speed(0.05f, 0.12f).extent(0.6f)));
    }

    /** Sand and sparks over a fan of bearings from -80 to 80 degrees around the given yaw. */
    public static void sweep(class_1309 self, float moveYaw, float reach) {
        // Steps of 16 from -80 to 80 give 11 bearings with both ends included; a step that does
        // not divide 160 would drop the +80 edge.
        for (int deg = -80; deg <= 80; deg += 16) {
            // The x and z of the vector from method_1030 at moveYaw + deg, put through method_1021
            // with reach * 0.9, offset each puff; its y is not used.
            class_243 slice = class_243.method_1030(0, moveYaw + deg).method_1021(reach * 0.9);
            // Height is fixed at 0.5 above the mob's y. With 7 smoke puffs and 5 stripes per
            // bearing, a full sweep emits 77 puffs and 55 stripes.
            Sprites.at(self, self.method_23317() + slice.field_1352, self.method_23318() + 0.5, self.method_23321() + slice.field_1350,
                Sprites.sprite("smoke_medium").color(SAND).scale(2.0f)
                    .batch(b -> b.shape(ParticleGroup.Shape.SPHERE).count(7).speed(0.05f, 0.2f)),
                Sprites.sparks("magic_stripe", GOLD, 5f, 0.4f));
        }
    }

    /** Particles drawn inwards to the mob. */
    public static void gather(class_1309 self) {
        // invert(true) on a sphere of extent 1.8, centred at three quarters of method_17682, is
        // what draws the particles inwards; each call emits only 3.
        Sprites.at(self, self.method_23317(), self.method_23318() + self.method_17682() * 0.75, self.method_23321(),
            Sprites.sprite("magic_rage").motion(ParticleGroup.Motion.STATIC).color(EMBER).scale(Sprites.SPARK)
                .batch(b -> b.shape(ParticleGroup.Shape.SPHERE).count(3).speed(0.07f, 0.1f).extent(1.8f).invert(true)));
    }

    /** An ember mark with sparks at the given point. */
    public static void loose(class_1309 self, class_243 p) {
        Sprites.at(self, p.field_1352, p.field_1351 + Sprites.LIFT, p.field_1350,
            Sprites.floor("area_effect_293", EMBER, 1.8f),
            Sprites.sparks("magic_spark", GOLD, 24f, 0.5f));
    }

    /** A strike on the ground — a lightning arc, alternating by variant, and its dust. */
    public static void burst(class_1309 self, double x, double groundY, double z, int variant) {
        // Even variants pick lightning_arc_a and odd ones lightning_arc_b, so 0, 1, 2 alternate. A
        // negative odd variant gives -1 from %, which is not 0, so it also picks b.
        Sprites.at(self, x, groundY + Sprites.LIFT, z,
            Sprites.floor("area_effect_474", EMBER, 1f),
            Sprites.sprite(variant % 2 == 0 ? "lightning_arc_a" : "lightning_arc_b").color(GOLD)
                .scale(1.4f)
                .batch(b -> b.shape(ParticleGroup.Shape.PILLAR).count(3).speed(0.02f, 0.06f).extent(0.4f)),
            Sprites.sprite("smoke_medium").color(DUST)
                .batch(b -> b.shape(ParticleGroup.Shape.PILLAR).count(3).speed(0.08f, 0.22f).extent(0.4f)));
    }

    /** A swirling burst of sand, embers and lightning around the mob. */
    public static void gust(class_1309 self, float reach) {
        // At the feet: a sand mark at full reach, an ember swirl at half, and 70 smoke particles
        // rolling at 0.35–0.7.
        Sprites.at(self, self.method_23317(), self.method_23318() + Sprites.LIFT, self.method_23321(),
            Sprites.floor("area_effect_609", SAND, reach),
            Sprites.floor("area_swirl", EMBER, reach * 0.5f),
            Sprites.roll(SAND, 70f, 0.7f));
        // Placed at 0.6 of method_17682, so the 60 sparks and 8 arcs burst from mid-body.
        Sprites.at(self, self.method_23317(), self.method_23318() + self.method_17682() * 0.6, self.method_23321(),
            Sprites.sparks("magic_rage", EMBER, 60f, 0.9f),
            Sprites.sprite("lightning_arc_a").color(GOLD)
                .batch(b -> b.shape(ParticleGroup.Shape.SPHERE).count(8).speed(0.1f, 0.3f).extent(1f)));
    }

    /** Sparks at the point where a spark is released. */
    public static void sparkLeaves(class_1309 self, class_243 p) {
        Sprites.at(self, p.field_1352, p.field_1351, p.field_1350,
            Sprites.sparks("magic_star", EMBER, 8f, 0.35f),
            Sprites.sparks("magic_spark", GOLD, 10f, 0.4f));
    }

    /** The trail attached to a spark entity. */
    public static void sparkTrail(class_1297 spark) {
        // Uses the spark's method_37908 and the spark itself, with verticalOrigin 0.5 on every
        // batch; only the star is marked attached.
        ParticleHelper.play(spark.method_37908(), spark, List.of(
            Sprites.sprite("magic_star").motion(ParticleGroup.Motion.STATIC).color(EMBER).scale(5.0f)
                .playbackSpeed(4.0f).attached()
                .batch(b -> b.shape(ParticleGroup.Shape.NONE).count(1).verticalOrigin(0.5f)),
            Sprites.sprite("magic_spark").motion(ParticleGroup.Motion.FLOAT).color(GOLD).scale(Sprites.SPARK)
                .batch(b -> b.shape(ParticleGroup.Shape.SPHERE).count(2).speed(0.01f, 0.04f).verticalOrigin(0.5f)),
            Sprites.sprite("smoke_medium").color(DUST)
                .batch(b -> b.shape(ParticleGroup.Shape.SPHERE).count(1).speed(0f, 0.02f).verticalOrigin(0.5f))));
    }

    /** A detached burst where a spark entity ends. */
    public static void sparkBurst(class_1297 spark) {
        // Unlike sparkTrail, this uses sendBatchesDetached and bypasses Sprites.at, so neither
        // LIFT nor a mob source is involved.
        ParticleHelper.sendBatchesDetached(spark, List.of(
            Sprites.sparks("magic_star", EMBER, 10f, 0.5f),
            Sprites.sparks("magic_spark", GOLD, 14f, 0.6f),
            Sprites.sprite("lightning_arc_a").color(GOLD)
                .batch(b -> b.shape(ParticleGroup.Shape.SPHERE).count(3).speed(0.05f, 0.15f))));
    }

    /** An ember wisp rising from a random point around the mob's body. */
    public static void smoulder(class_1309 self) {
        // The method_43058 value times 2π gives the angle a.
        double a = self.method_59922().method_43058() * class_3532.field_29846;
        // The horizontal distance is 0.6 of method_17681, so a value of 1.0 places the wisp 0.6
        // from the centre.
        double out = self.method_17681() * 0.6;
        // Height comes from a second method_43058 call times 0.7 of method_17682: if that call
        // returns 0.5 and method_17682 is 2, the wisp starts 0.7 above the feet.
        Sprites.at(self, self.method_23317() + Math.cos(a) * out,
                       self.method_23318() + self.method_59922().method_43058() * self.method_17682() * 0.7,
                       self.method_23321() + Math.sin(a) * out,
            Sprites.sprite("magic_rage").motion(ParticleGroup.Motion.ASCEND).color(EMBER).scale(Sprites.SPARK)
                .batch(b -> b.shape(ParticleGroup.Shape.PILLAR).count(2).speed(0.04f, 0.1f).extent(0.3f)));
    }
}
