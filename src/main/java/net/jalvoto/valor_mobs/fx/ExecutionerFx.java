/*
 * Builds the Executioner's particle effects by composing Sprites helpers into ParticleGroup
 * batches and sending them through Sprites.at with the mob as source. No state is kept between
 * calls. Callers decide when each effect plays, and its sizes scale with the radius or reach they
 * pass.
 */
package net.jalvoto.valor_mobs.fx;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.spell_engine.api.spell.fx.Easing;
import net.spell_engine.api.spell.fx.ParticleGroup;

/** spell_engine particle effects for the Executioner. */
public final class ExecutionerFx {

    /**
     * Colours passed as the rgba8 argument of the builders.
     */
    private static final long BONE = 0xE9E2D0FFL;
    private static final long ASH = 0x9A958CFFL;
    private static final long STEEL = 0xFFF1C4FFL;
    private static final long BLOOD = 0xA3211BFFL;

    /** Colours and base lifetime of the warning ring over the leap's landing point. */
    private static final long WARN_LINE = 0xFF8A54FFL;
    private static final long WARN_FILL = 0xD8402C80L;
    /**
     * Also serves as the smoke count of the launch-point roll in leap.
     */
    private static final float RING_LIFE = 16f;

    private ExecutionerFx() {}

    /** The overhead slam lands. */
    public static void slam(class_1309 self, class_243 p, float radius) {
        // Everything sits LIFT above p. The ash mark is 0.6 of radius and the ring starts at a
        // quarter of radius before it grows, so radius 4 gives a 2.4 ash mark and a 1.0 starting
        // ring.
        Sprites.at(self, p.field_1352, p.field_1351 + Sprites.LIFT, p.field_1350,
            Sprites.floor("area_effect_658", BLOOD, radius),
            Sprites.floor("area_effect_293", ASH, radius * 0.6f),
            Sprites.sprite("area_circle_1").facing(ParticleGroup.Facing.GROUND).color(BONE)
                .scale(radius * 0.25f).scaleTo(4.0f, Easing.EASE_OUT_QUAD).playbackSpeed(1.4f)
                .batch(b -> b.shape(ParticleGroup.Shape.NONE).count(1)),
            Sprites.roll(ASH, 60f, 0.6f),
            Sprites.sparks("magic_spark", STEEL, 30f, 0.7f));
    }

    /** Dust at the launch point and a warning ring over the landing point,
     *  its playback stretched over the time in the air. */
    public static void leap(class_1309 self, class_243 landing, float radius, int airTicks) {
        Sprites.at(self, self.method_23317(), self.method_23318() + Sprites.LIFT, self.method_23321(),
            Sprites.roll(ASH, RING_LIFE, 0.25f));
        // Both sprites play at RING_LIFE / airTicks, so playback spans the flight: 32 air ticks
        // give speed 0.5, and 8 give 2.0. The division is in float, so airTicks must be positive
        // for a finite speed.
        Sprites.at(self, landing.field_1352, landing.field_1351 + Sprites.LIFT, landing.field_1350,
            Sprites.sprite("ground_glow").facing(ParticleGroup.Facing.GROUND).color(WARN_FILL)
                .scale(radius).playbackSpeed(RING_LIFE / airTicks)
                .batch(b -> b.shape(ParticleGroup.Shape.NONE).count(1)),
            Sprites.sprite("area_circle_1").facing(ParticleGroup.Facing.GROUND).color(WARN_LINE)
                .scale(radius).playbackSpeed(RING_LIFE / airTicks)
                .batch(b -> b.shape(ParticleGroup.Shape.NONE).count(1)));
    }

    /** The whirl pass — arcs of steel through ash. */
    public static void spinPass(class_1309 self, float reach) {
        Sprites.at(self, self.method_23317(), self.method_23318() + Sprites.LIFT, self.method_23321(),
            Sprites.sprite("area_swirl").facing(ParticleGroup.Facing.GROUND).color(ASH)
                .scale(reach * 0.9f).playbackSpeed(1.6f)
                .batch(b -> b.shape(ParticleGroup.Shape.NONE).count(1)),
            Sprites.sprite("smoke_medium").color(ASH)
                .batch(b -> b.shape(ParticleGroup.Shape.CIRCLE).count(26).speed(0.05f, 0.18f).extent(reach * 0.8f)));
        // This group is centred at 0.6 of method_17682 above the feet rather than at LIFT. Its
        // stripes spread to the full reach, while the smoke ring above uses 0.8 of it.
        Sprites.at(self, self.method_23317(), self.method_23318() + self.method_17682() * 0.6, self.method_23321(),
            Sprites.sprite("magic_stripe").motion(ParticleGroup.Motion.BURST).color(STEEL).scale(Sprites.SPARK)
                .batch(b -> b.shape(ParticleGroup.Shape.CIRCLE).count(18).speed(0.1f, 0.3f).extent(reach)));
    }
}
