/*
 * Sets up an EasyMonster subclass purely by overriding hooks with fixed values. Those values are a
 * movement-speed attribute laid over the base attributes, gaits with numeric factors, one attack
 * whose hit lands on frame 9 of a 20-tick swing with 0.41 extra reach, a step sound, and three
 * vocal sounds, all pitched to 0.75.
 */
package net.jalvoto.valor_mobs.entity.valor_monster.easy;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import software.bernie.geckolib.animation.RawAnimation;

public class AztecWarrior extends EasyMonster {

    private static final double MOVEMENT_SPEED = 0.1959;
    private static final double CHASE_MODIFIER = 1.2731;

    public AztecWarrior(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    /**
     * Chains onto EasyMonster's attribute builder and replaces only movement speed, with 0.1959.
     */
    public static class_5132.class_5133 createAttributes() {
        return EasyMonster.createAttributes()
                .method_26868(class_5134.field_23719, MOVEMENT_SPEED);
    }

    @Override protected Gait idleGait() { return Gait.unscaled(IDLE); }
    @Override protected Gait moveGait() { return new Gait(WALK, 0.932); }
    @Override protected Gait chaseGait() { return new Gait(RUN, 2.686); }

    @Override protected double chaseSpeedModifier() { return CHASE_MODIFIER; }

    @Override protected RawAnimation attackAnimation() { return ATTACK; }
    /**
     * The impact frame has to fall inside the 20-tick attack length set just below.
     */
    @Override protected int attackImpactFrame() { return 9; }
    @Override protected int attackLengthTicks() { return 20; }
    @Override protected double extraAttackReach() { return 0.41; }

    @Override protected class_3414 stepSound() { return class_3417.field_14548; }
    @Override protected float stepSoundPitch() { return 0.75F; }

    /**
     * Each vocal hook plays its own sound through method_5783 at volume 1.0 and pitch 0.75,
     * matching stepSoundPitch, and then returns null.
     */
    @Override
    protected class_3414 method_5994() {
        method_5783(class_3417.field_15200, 1.0F, 0.75F);
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        method_5783(class_3417.field_15069, 1.0F, 0.75F);
        return null;
    }

    @Override
    protected class_3414 method_6002() {
        method_5783(class_3417.field_14877, 1.0F, 0.75F);
        return null;
    }
}
