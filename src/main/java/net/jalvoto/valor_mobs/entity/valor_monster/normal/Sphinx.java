/*
 * A second NormalMonster with the same override pattern as JaguarWarrior but other numbers: a
 * higher base movement speed, a chase modifier below 1, a shorter attack and a small extra reach.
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

public class Sphinx extends NormalMonster {
    private static final double MOVEMENT_SPEED = 0.2882;
    private static final double CHASE_MODIFIER = 0.9487;

    public Sphinx(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return NormalMonster.createAttributes()
                .method_26868(class_5134.field_23719, MOVEMENT_SPEED);
    }

    @Override
    protected ValorMonster.Gait idleGait() {
        return ValorMonster.Gait.unscaled(IDLE);
    }

    @Override
    protected ValorMonster.Gait moveGait() {
        // There is no chaseGait override, so chasing uses whichever gait the parent class
        // supplies; only idle and walk are set here.
        return new ValorMonster.Gait(WALK, 2.017);
    }

    @Override
    protected double chaseSpeedModifier() {
        // At 0.9487 this is below 1, unlike JaguarWarrior's 1.1934.
        return CHASE_MODIFIER;
    }

    @Override
    protected RawAnimation attackAnimation() {
        return ATTACK;
    }

    @Override
    protected int attackImpactFrame() {
        return 5;
    }

    @Override
    protected int attackLengthTicks() {
        return 14;
    }

    @Override
    protected double extraAttackReach() {
        // Returns 0.11 as extra attack reach; JaguarWarrior does not override this, so it keeps
        // the parent's value.
        return 0.11;
    }

    @Override
    protected class_3414 stepSound() {
        return class_3417.field_15110;
    }

    @Override
    protected float stepSoundPitch() {
        return 0.5F;
    }

    protected class_3414 method_5994() {
        // As in JaguarWarrior, the sound goes out directly through method_5783, here with 0.25F as
        // the second float, and null is returned.
        this.method_5783(class_3417.field_14566, 1F, 0.25F);
        return null;
    }

    protected class_3414 method_6011(class_1282 source) {
        this.method_5783(class_3417.field_15054, 1F, 0.25F);
        return null;
    }

    protected class_3414 method_6002() {
        this.method_5783(class_3417.field_14648, 1F, 0.25F);
        return null;
    }
}
