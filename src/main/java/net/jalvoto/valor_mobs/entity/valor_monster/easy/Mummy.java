/*
 * Configures a slower EasyMonster subclass by overriding hooks with fixed values. It sets movement
 * speed 0.1718 over the base attributes and a chase modifier of 1.6058. It also supplies walk and
 * run gaits and one attack hitting on frame 10 of a 27-tick swing with 0.33 extra reach. Its steps
 * are pitched to 0.75, while its three vocal sounds play at normal pitch.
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

public class Mummy extends EasyMonster {

    private static final double MOVEMENT_SPEED = 0.1718;
    private static final double CHASE_MODIFIER = 1.6058;

    public Mummy(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    /**
     * Only movement speed is replaced on EasyMonster's attribute builder, and the other base
     * values stay as they are.
     */
    public static class_5132.class_5133 createAttributes() {
        return EasyMonster.createAttributes()
                .method_26868(class_5134.field_23719, MOVEMENT_SPEED);
    }

    @Override protected Gait idleGait() { return Gait.unscaled(IDLE); }
    @Override protected Gait moveGait() { return new Gait(WALK, 0.717); }
    @Override protected Gait chaseGait() { return new Gait(RUN, 3.286); }

    @Override protected double chaseSpeedModifier() { return CHASE_MODIFIER; }

    @Override protected RawAnimation attackAnimation() { return ATTACK; }
    /**
     * Frame 10 falls inside the 27-tick attack length, which is longer than the AztecWarrior's 20.
     */
    @Override protected int attackImpactFrame() { return 10; }
    @Override protected int attackLengthTicks() { return 27; }
    @Override protected double extraAttackReach() { return 0.33; }

    @Override protected class_3414 stepSound() { return class_3417.field_15046; }
    @Override protected float stepSoundPitch() { return 0.75F; }

    /**
     * The vocal hooks play their sound directly through method_5783 at volume and pitch 1.0,
     * unlike the 0.75 step pitch, and then return null.
     */
    @Override
    protected class_3414 method_5994() {
        method_5783(class_3417.field_14680, 1.0F, 1.0F);
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        method_5783(class_3417.field_15196, 1.0F, 1.0F);
        return null;
    }

    @Override
    protected class_3414 method_6002() {
        method_5783(class_3417.field_14892, 1.0F, 1.0F);
        return null;
    }
}
