/*
 * Shared builders for the effect classes: sprite adds the spell_engine prefix, floor, roll and
 * sparks wrap common shapes with their speed ranges, and at sends any groups to one point with the
 * mob as source.
 */
package net.jalvoto.valor_mobs.fx;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.spell_engine.api.spell.fx.ParticleGroup;
import net.spell_engine.api.spell.fx.ParticleGroupBuilder;
import net.spell_engine.fx.ParticleHelper;

/**
 * Shared spell_engine particle builders for the Valor mobs' effects.
 */
final class Sprites {

    /** Height floor effects are lifted above the ground. */
    static final double LIFT = 0.1;

    /** Scale of spark particles. */
    static final float SPARK = 2.2f;

    private Sprites() {}

    static ParticleGroupBuilder sprite(String file) {
        // For example, sprite("smoke_medium") builds from "spell_engine:smoke_medium".
        return ParticleGroupBuilder.of("spell_engine:" + file);
    }

    /** Single sprite lying flat on the ground. */
    static ParticleGroup floor(String sprite, long rgba8, float scale) {
        return sprite(sprite).facing(ParticleGroup.Facing.GROUND).color(rgba8).scale(scale)
            .batch(b -> b.shape(ParticleGroup.Shape.NONE).count(1));
    }

    /** Ring of smoke rolling outwards. */
    static ParticleGroup roll(long rgba8, float count, float speed) {
        // The lowest speed is half the given one, so roll(ASH, 60f, 0.6f) gives 0.3–0.6.
        return sprite("smoke_medium").color(rgba8)
            .batch(b -> b.shape(ParticleGroup.Shape.CIRCLE).count(count).speed(speed * 0.5f, speed));
    }

    /** Burst of sparks. */
    static ParticleGroup sparks(String sprite, long rgba8, float count, float speed) {
        // The lowest speed is 0.4 of the given one, so a speed of 0.7 gives 0.28–0.7.
        return sprite(sprite).motion(ParticleGroup.Motion.BURST).color(rgba8).scale(SPARK)
            .batch(b -> b.shape(ParticleGroup.Shape.SPHERE).count(count).speed(speed * 0.4f, speed));
    }

    static void at(class_1309 self, double x, double y, double z, ParticleGroup... groups) {
        // List.of throws NullPointerException on a null group, so every vararg must be a built
        // group.
        ParticleHelper.sendBatches(new class_243(x, y, z), self, List.of(groups));
    }
}
