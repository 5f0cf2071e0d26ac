/*
 * A normal-tier mob that extends NormalMonster and only supplies tuning values: a movement speed
 * attribute, gaits, attack timing and sounds. The inherited monster logic reads these overrides,
 * so a changed number here acts only through that logic.
 */
package net.jalvoto.valor_mobs.entity.valor_monster.normal;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster;

import software.bernie.geckolib.animation.RawAnimation;

public class JaguarWarrior extends NormalMonster {
    /**
     * Used only as the field_23719 value in createAttributes, while CHASE_MODIFIER is only handed
     * back by chaseSpeedModifier.
     */
    private static final double MOVEMENT_SPEED = 0.2291;
    private static final double CHASE_MODIFIER = 1.1934;

    public JaguarWarrior(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    public static class_5132.class_5133 createAttributes() {
        // Builds on the parent's builder so its other attributes stay, replacing only the
        // field_23719 entry.
        return NormalMonster.createAttributes()
                .method_26868(class_5134.field_23719, MOVEMENT_SPEED);
    }

    @Override
    protected ValorMonster.Gait idleGait() {
        return ValorMonster.Gait.unscaled(IDLE);
    }

    @Override
    protected ValorMonster.Gait moveGait() {
        return new ValorMonster.Gait(WALK, 1.274);
    }

    @Override
    protected ValorMonster.Gait chaseGait() {
        // The chase pairs RUN with 3.227, against 1.274 for the walk, while idle uses IDLE
        // unscaled.
        return new ValorMonster.Gait(RUN, 3.227);
    }

    @Override
    protected double chaseSpeedModifier() {
        return CHASE_MODIFIER;
    }

    @Override
    protected RawAnimation attackAnimation() {
        return ATTACK;
    }

    @Override
    protected int attackImpactFrame() {
        return 7;
    }

    @Override
    protected int attackLengthTicks() {
        return 20;
    }

    @Override
    protected class_3414 stepSound() {
        return class_3417.field_15035;
    }

    @Override
    protected float stepSoundPitch() {
        return 0.75F;
    }

    protected class_3414 method_5994() {
        // The sound is issued here through method_5783 with 1F and 0.1F and null is returned, so
        // the caller receives no class_3414; the two methods below follow the same pattern with
        // other sounds.
        this.method_5783(class_3417.field_15051, 1F, 0.1F);
        return null;
    }

    protected class_3414 method_6011(class_1282 source) {
        this.method_5783(class_3417.field_14867, 1F, 0.1F);
        return null;
    }

    protected class_3414 method_6002() {
        this.method_5783(class_3417.field_14971, 1F, 0.1F);
        return null;
    }
}
