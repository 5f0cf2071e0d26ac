/*
 * Runs a boss fight with four moves by overriding its HardMonster hooks: a three-blow combo, a
 * ground smash, a spin and a leap. Timing comes from the ComboStep list, HeavyAttack, SpinAttack
 * and SpecialAttack descriptions returned here, while the damage is done in the impact, frame and
 * pass overrides. The leap is checked every tick in the method_5958 override and starts once
 * spacing and readiness gates all pass. It launches on its animation frame, is steered for a fixed
 * number of ticks through leapStep and leapTicksLeft, and lands in the same shockwave the smash
 * uses. Every hit reads attack damage and knockback back from attributes, scales them by a share,
 * and skips other ValorMonster entities.
 */
package net.jalvoto.valor_mobs.entity.valor_monster.hard;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster;
import net.jalvoto.valor_mobs.fx.ExecutionerFx;
import net.jalvoto.valor_mobs.fx.SpellFx;
import net.jalvoto.valor_mobs.network.SlamPayload;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * <p><b>The Executioner</b> - a hard-tier boss wielding an axe.</p>
 *
 * <p>Loadout:</p>
 * <ul>
 *   <li><b>Three-blow combo</b> - cleave, backhand and finisher, each sweeping
 *       an area ahead of it; knockback only on the final blow.</li>
 *   <li><b>Overhead smash</b> ({@code GROUND_SMASH}) - a shockwave ahead of it
 *       at frame 24, cooldown 200 ticks.</li>
 *   <li><b>Spin</b> ({@link SpinAttack}) - six revolutions, each pass hitting
 *       everything around it, cooldown 400 ticks.</li>
 *   <li><b>Leap</b> ({@code SpecialAttack}) - an arcing jump towards a distant
 *       target, ending in a shockwave at the landing.</li>
 * </ul>
 */
public class Executioner extends HardMonster {

    // ---- base stats ----

    private static final double MOVEMENT_SPEED = 0.2919;
    /**
     * Returned by chaseSpeedModifier. Unlike the easy monsters' chase modifiers, this one is below
     * 1.
     */
    private static final double CHASE_MODIFIER = 0.9487;

    /**
     * With these values a full blow is 14. The shares below then give, for example, 14 × 0.4 = 5.6
     * for the backhand and for each spin pass.
     */
    private static final double MAX_HEALTH = 180.0;
    private static final double ARMOR = 10.0;
    private static final double ATTACK_DAMAGE = 14.0;
    private static final double ATTACK_KNOCKBACK = 4.0;

    // Below this share of health every combo runs the full chain and the leap
    // recharges faster.
    private static final float CHAIN_DESPERATE_AT = 0.25F;

    // ---- combo ----

    private static final double CLEAVE_REACH = 2.16;
    /**
     * For the cleave, the whoosh on frame 6 comes before the hit on frame 9, inside a 24-tick
     * animation. The link frame is passed into its ComboStep.
     */
    private static final int CLEAVE_IMPACT_FRAME = 9;
    private static final int CLEAVE_LENGTH_TICKS = 24;
    private static final int CLEAVE_LINK_FRAME = 14;
    private static final int CLEAVE_WHOOSH_FRAME = 6;

    /**
     * At 2.68 this is the longest reach of the three blows. Its link frame equals its 19-tick
     * length.
     */
    private static final double BACKHAND_REACH = 2.68;
    private static final int BACKHAND_IMPACT_FRAME = 10;
    private static final int BACKHAND_LENGTH_TICKS = 19;
    private static final int BACKHAND_LINK_FRAME = 19;
    private static final int BACKHAND_WHOOSH_FRAME = 5;
    // The backhand deals only part of the attack damage.
    private static final float BACKHAND_DAMAGE_SHARE = 0.4F;

    /**
     * The finisher is the last entry in CHAIN, which passes 0 as its link frame.
     */
    private static final double FINISHER_REACH = 2.45;
    private static final int FINISHER_IMPACT_FRAME = 12;
    private static final int FINISHER_LENGTH_TICKS = 28;
    private static final int FINISHER_WHOOSH_FRAME = 6;

    /** The three blows: cleave, backhand, finisher. */
    private static final List<ComboStep> CHAIN = List.of(
            new ComboStep(ATTACK, CLEAVE_IMPACT_FRAME, CLEAVE_LENGTH_TICKS,
                    CLEAVE_LINK_FRAME, CLEAVE_REACH),
            new ComboStep(ATTACK_2_CHAIN, BACKHAND_IMPACT_FRAME, BACKHAND_LENGTH_TICKS,
                    BACKHAND_LINK_FRAME, BACKHAND_REACH),
            new ComboStep(ATTACK_3_CHAIN, FINISHER_IMPACT_FRAME, FINISHER_LENGTH_TICKS,
                    0, FINISHER_REACH));

    // Cleave area below and above the strike point, and the final blow's knockback share.
    private static final double CLEAVE_BELOW = 1.0;
    /**
     * These set the vertical span of the cleave's search box, from one block below the strike
     * point to three above it.
     */
    private static final double CLEAVE_ABOVE = 3.0;
    /**
     * Besides scaling final-blow knockback (4.0 × 0.5 = 2.0), this value is also the coefficient
     * of the cleave's damage falloff, so changing it changes both.
     */
    private static final double CLEAVE_KNOCKBACK_SHARE = 0.5;

    // ---- overhead smash ----

    private static final int SMASH_IMPACT_FRAME = 24;
    /**
     * Within the 40-tick smash animation, the whoosh plays on frame 20, the impact lands on 24,
     * and footfalls follow on 30 and 36. The leap reuses these frames because onSpecialAttackFrame
     * forwards to onHeavyAttackFrame.
     */
    private static final int SMASH_LENGTH_TICKS = 40;
    private static final double SMASH_DISTANCE = 2.94;
    /**
     * The smash shockwave is centred 2.94 ahead with radius 4.0. A victim at the centre takes the
     * full 14 and one at the rim takes 7.
     */
    private static final double SMASH_RADIUS = 4.0;
    private static final double SMASH_BELOW = 2.0;
    private static final double SMASH_ABOVE = 3.0;
    /**
     * Every shockwave victim gets knockback 4.0 × 0.4 = 1.6, whatever their distance from the
     * centre.
     */
    private static final double SMASH_KNOCKBACK_SHARE = 0.4;
    private static final double SMASH_LIFT = 0.25;            // upward push given to victims
    private static final int SMASH_WHOOSH_FRAME = 20;
    private static final int SMASH_FOOTFALL_FIRST = 30;
    private static final int SMASH_FOOTFALL_SECOND = 36;
    private static final int SMASH_COOLDOWN_TICKS = 200;
    /**
     * Number of particles in one spawnSlamDebris burst.
     */
    private static final int SMASH_DEBRIS_COUNT = 70;

    // ---- spin ----

    private static final double SPIN_REACH = 3.5;
    private static final double SPIN_BLADE_LOW = 1.77;
    /**
     * The spin's hit box runs from the feet up to this height.
     */
    private static final double SPIN_BLADE_HIGH = 2.75;
    /**
     * These are handed to SpinAttack as 15 start ticks, six revolutions of 10 ticks, 17 stop ticks
     * with the stop pass on tick 9, and a cooldown of 400.
     */
    private static final int SPIN_REVOLUTION_TICKS = 10;
    private static final int SPIN_START_TICKS = 15;
    private static final int SPIN_STOP_TICKS = 17;
    private static final int SPIN_STOP_PASS_TICK = 9;
    private static final int SPIN_REVOLUTIONS = 6;
    private static final int SPIN_COOLDOWN_TICKS = 400;

    /** Share of the attack damage dealt per pass. */
    private static final float SPIN_DAMAGE_SHARE = 0.4F;
    /** Knockback share (0-1 of attack knockback; 0 = none). */
    private static final double SPIN_KNOCKBACK_SHARE = 0.25;

    // ---- leap ----

    /** Index of the leap in SPECIALS. */
    private static final int LEAP = 0;
    /**
     * Played once. SPECIALS gives it an impact on frame 24 within 40 ticks, the same length as the
     * smash.
     */
    private static final RawAnimation LEAP_ANIMATION = RawAnimation.begin()
            .then("leap", Animation.LoopType.PLAY_ONCE);
    private static final int LEAP_IMPACT_FRAME = 24;
    private static final int LEAP_LENGTH_TICKS = 40;
    // The leap stops this far short of the target.
    private static final double LEAP_DISTANCE = 2.94;
    // Ballistic arc of the leap, simulated tick by tick.
    private static final int LEAP_LAUNCH_FRAME = 6;           // animation frame that launches the leap
    /**
     * Tracing the simulated arc from y = 0: tick 1 reaches 0.535, then yv = (0.535 − 0.08) × 0.98
     * ≈ 0.446, so tick 2 reaches 0.981. The arc peaks near 1.94 on tick 7, is at 0.49 on tick 13,
     * and clamps to 0 on tick 14, so the flight ends at launch height.
     */
    private static final int LEAP_FLIGHT_TICKS = 14;
    private static final double LEAP_LAUNCH_SPEED = 0.535;    // upward burst
    private static final double LEAP_GRAVITY = 0.08;
    private static final double LEAP_DRAG = 0.98;             // on the y term
    // The leap is considered only for targets between these horizontal
    // distances, and at most LEAP_LEVEL above or below.
    private static final double LEAP_MIN = 6.5;
    /**
     * leapStepTo caps the distance a leap covers at LEAP_MAX - LEAP_DISTANCE (13.0 - 2.94 = 10.06).
     * At the far limit the leap therefore covers exactly the capped distance.
     */
    private static final double LEAP_MAX = 13.0;
    /**
     * Allowed height difference between the feet, in either direction.
     */
    private static final double LEAP_LEVEL = 1.5;
    // Ticks the target must stay beyond LEAP_MIN before leaping.
    private static final int LEAP_PATIENCE_TICKS = 30;
    /** Shockwave radius at the landing. */
    private static final double LEAP_RADIUS = 3.0;
    /**
     * startSpecialAttack gets 160 instead of 240 while desperate() holds. The 240 is also the
     * cooldown stored in SPECIALS.
     */
    private static final int LEAP_COOLDOWN_TICKS = 240;
    private static final int LEAP_COOLDOWN_DESPERATE = 160;   // used below CHAIN_DESPERATE_AT

    /** The only special attack: the leap. */
    private static final List<SpecialAttack> SPECIALS = List.of(
            new SpecialAttack("leap", LEAP_ANIMATION, LEAP_IMPACT_FRAME,
                    LEAP_LENGTH_TICKS, LEAP_COOLDOWN_TICKS));

    /** Consecutive ticks the target has been beyond LEAP_MIN. */
    private int farTicks;

    /** Horizontal movement per tick during the leap. */
    private class_243 leapStep = class_243.field_1353;
    /**
     * Counts down the steering ticks left in a leap. It is set to LEAP_FLIGHT_TICKS in launch and
     * decremented in method_5958, and leapStep keeps its value after the count reaches 0.
     */
    private int leapTicksLeft;

    public Executioner(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    public static class_5132.class_5133 createAttributes() {
        // Builds on HardMonster's attribute set and overrides five values. The combat code reads
        // damage and knockback back through method_45325, not from the constants.
        return HardMonster.createAttributes()
                .method_26868(class_5134.field_23719, MOVEMENT_SPEED)
                .method_26868(class_5134.field_23716, MAX_HEALTH)
                .method_26868(class_5134.field_23724, ARMOR)
                .method_26868(class_5134.field_23721, ATTACK_DAMAGE)
                .method_26868(class_5134.field_23722, ATTACK_KNOCKBACK);
    }

    // ---- boss lifecycle ----

    @Override
    protected boolean boss() {
        return true;
    }

    @Override
    protected List<class_2561> lastWords() {
        return List.of(
                class_2561.method_43471("valor_mobs.last_words.executioner.1"),
                class_2561.method_43471("valor_mobs.last_words.executioner.2"),
                class_2561.method_43471("valor_mobs.last_words.executioner.3"));
    }

    // ---- animations ----

    @Override protected Gait idleGait() { return Gait.unscaled(IDLE); }
    /**
     * The walk gait takes two numeric factors. Unlike the easy monsters, this class does not
     * override the chase gait.
     */
    @Override protected Gait moveGait() { return new Gait(WALK, 2.069, 1.57); }

    @Override protected double chaseSpeedModifier() { return CHASE_MODIFIER; }

    // ---- attack ----

    @Override protected RawAnimation attackAnimation() { return ATTACK; }

    // ---- combo ----

    @Override protected List<ComboStep> comboSteps() {
        return CHAIN;
    }

    /** Below 25% health every combo runs the whole chain. */
    @Override
    protected int planComboBlows() {
        // With no target, the combo is a single cleave.
        if (method_5968() == null) return 1;
        // When desperate, all three blows run. Otherwise the count is 1 plus the field_5974 draw
        // over CHAIN.size(), so the planned length varies from combo to combo.
        return desperate() ? CHAIN.size() : 1 + field_5974.method_43048(CHAIN.size());
    }

    private boolean desperate() {
        // The comparison is strict: with 180 max health, exactly 45 is not desperate yet, but 44.9
        // is.
        return method_6032() < method_6063() * CHAIN_DESPERATE_AT;
    }

    // ---- leap ----

    @Override
    protected void method_5958() {
        // super runs first, so the horizontal velocity written below is the last one set in this
        // tick.
        super.method_5958();
        // Track spacing for the leap, then keep driving its horizontal velocity while airborne.
        considerLeap();
        if (leapTicksLeft > 0) {
            leapTicksLeft--;
            // Only x and z are taken from leapStep. The current y velocity is kept, so the leap
            // rises and falls on its own.
            method_18800(leapStep.field_1352, method_18798().field_1351, leapStep.field_1350);
        }
    }

    @Override protected List<SpecialAttack> specialAttacks() { return SPECIALS; }

    /** Once the target has stayed far enough for long enough and the leap is ready, start it. */
    private void considerLeap() {
        // A missing or dead target resets the patience counter, so a new target starts again from
        // zero.
        class_1309 target = method_5968();
        if (target == null || !target.method_5805()) {
            farTicks = 0;
            return;
        }
        // This measures horizontal distance only; height is checked separately against LEAP_LEVEL.
        double gap = Math.hypot(target.method_23317() - method_23317(),
                target.method_23321() - method_23321());
        // Counts consecutive ticks beyond 6.5, and one tick closer resets it. The count keeps
        // growing while other gates fail, so after 30 far ticks the leap fires on the first tick
        // that all gates pass.
        farTicks = gap > LEAP_MIN ? farTicks + 1 : 0;
        // All gates must hold: 30 far ticks, at most 13.0 away, within 1.5 vertically,
        // method_24828() true, the leap ready, and method_6057(target) true.
        if (farTicks < LEAP_PATIENCE_TICKS
                || gap > LEAP_MAX
                || Math.abs(target.method_23318() - method_23318()) > LEAP_LEVEL
                || !method_24828()
                || !specialAttackReady(LEAP)
                || !method_6057(target)) return;
        // The arc is checked before startSpecialAttack. A blocked path therefore costs no cooldown
        // and is retried next tick, with farTicks unchanged.
        class_243 step = leapStepTo(target);
        if (step == null) return;
        // leapStep and farTicks change only when the special actually starts. launch may re-aim
        // leapStep later.
        if (startSpecialAttack(LEAP, desperate() ? LEAP_COOLDOWN_DESPERATE : LEAP_COOLDOWN_TICKS)) {
            leapStep = step;
            farTicks = 0;
        }
    }

    /**
     * The per-tick horizontal step of a leap towards the target, landing
     * LEAP_DISTANCE short of it, or null when the simulated arc would hit
     * something or the landing has no floor.
     */
    @Nullable
    private class_243 leapStepTo(class_1309 target) {
        // The 1.0E-4 guard on the horizontal gap prevents the division by gap below.
        double dx = target.method_23317() - method_23317();
        double dz = target.method_23321() - method_23321();
        double gap = Math.hypot(dx, dz);
        if (gap < 1.0E-4) return null;
        // The distance to cover is gap − 2.94, clamped to 0..10.06 and spread over 14 ticks. For a
        // 10-block gap that is (10 − 2.94) / 14 ≈ 0.504 per tick, and a gap under 2.94 gives a
        // zero step.
        double each = class_3532.method_15350(gap - LEAP_DISTANCE, 0.0, LEAP_MAX - LEAP_DISTANCE) / LEAP_FLIGHT_TICKS;
        class_243 step = new class_243(dx / gap * each, 0.0, dz / gap * each);
        // The current box is shifted along the simulated path one tick at a time. If method_8587
        // reports any shifted box as not clear, the method returns null.
        class_238 box = this.method_5829();
        double yv = LEAP_LAUNCH_SPEED, y = 0.0;
        for (int t = 1; t <= LEAP_FLIGHT_TICKS; t++) {
            // Math.max keeps the simulated height from dropping below the launch height.
            y = Math.max(y + yv, 0.0);
            yv = (yv - LEAP_GRAVITY) * LEAP_DRAG;
            // The extra 0.1 keeps the box off the ground it starts on, which matters on the last
            // tick when y is 0.
            if (!this.method_37908().method_8587(this,
                    box.method_989(step.field_1352 * t, y + 0.1, step.field_1350 * t)))
                return null;
        }
        // No floor under the landing = refused.
        boolean floor = !this.method_37908().method_8587(this,
                box.method_989(step.field_1352 * LEAP_FLIGHT_TICKS,
                        -0.5, step.field_1350 * LEAP_FLIGHT_TICKS));
        // floor is true only when the box shifted 0.5 down at the landing is not clear. A landing
        // over a drop therefore returns null.
        return floor ? step : null;
    }

    /** Re-aims at the target if possible, then takes off. */
    private void launch() {
        // Re-aims at launch time because the target may have moved since the leap started. If the
        // target is gone or the new arc is blocked, the step stored at the start is used.
        class_1309 target = method_5968();
        if (target != null && target.method_5805()) {
            class_243 step = leapStepTo(target);
            if (step != null) leapStep = step;
        }
        // Face along the leap.
        if (leapStep.method_1027() > 1.0E-6) {
            // The yaw is method_15349(z, x) turned into degrees, minus 90. This is skipped for a
            // near-zero step, which has no direction.
            float yaw = (float) (class_3532.method_15349(leapStep.field_1350, leapStep.field_1352) * class_3532.field_29848) - 90.0F;
            method_36456(yaw);
            // field_6283 must be set as well, because ahead() reads it. That makes the impact
            // shockwave land along the leap direction.
            field_6283 = yaw;
            field_6241 = yaw;
        }
        // Starts the steering countdown together with the upward burst. method_5958 then holds x
        // and z at leapStep for 14 ticks.
        leapTicksLeft = LEAP_FLIGHT_TICKS;
        method_18800(leapStep.field_1352, LEAP_LAUNCH_SPEED, leapStep.field_1350);
        this.field_6007 = true;
        playFootfall();
        if (SpellFx.loaded()) {
            // Leap effect aimed just past the landing spot.
            class_243 dirFx = class_243.method_1030(0.0F, this.field_6283);
            // The landing is the start position plus 14 steps. The effect point lies a further
            // 2.94 ahead along the body yaw, the same offset ahead(SMASH_DISTANCE) later gives the
            // shockwave.
            class_243 landing = this.method_19538().method_1019(leapStep.method_1021(LEAP_FLIGHT_TICKS));
            ExecutionerFx.leap(this, new class_243(
                    landing.field_1352 + dirFx.field_1352 * SMASH_DISTANCE, landing.field_1351,
                    landing.field_1350 + dirFx.field_1350 * SMASH_DISTANCE), (float) LEAP_RADIUS, 18);
        }
    }

    /** Frame 6 lifts off; other frames reuse the heavy attack's sounds. */
    @Override
    protected void onSpecialAttackFrame(int index, int frame) {
        // Only the leap is handled; any other index is ignored.
        if (index != LEAP) return;
        // Frame 6 launches the leap. Every other frame goes to onHeavyAttackFrame, so the leap
        // gets the smash whoosh on frame 20 and footfalls on 30 and 36.
        if (frame == LEAP_LAUNCH_FRAME) launch(); else onHeavyAttackFrame(frame);
    }

    @Override
    protected void onSpecialAttackImpact(int index) {
        // The landing reuses the smash shockwave with radius 3.0 instead of 4.0, centred 2.94
        // ahead of the body.
        if (index == LEAP) shockwave(ahead(SMASH_DISTANCE), LEAP_RADIUS);
    }

    /** The overhead smash. */
    @Override protected RawAnimation altAttackAnimation() { return GROUND_SMASH; }
    @Override protected HeavyAttack heavyAttack() {
        // A new HeavyAttack is built from the smash constants on every call.
        return new HeavyAttack(SMASH_IMPACT_FRAME, SMASH_LENGTH_TICKS, SMASH_COOLDOWN_TICKS);
    }

    /** The spin's six revolutions. */
    @Override protected SpinAttack spinAttack() {
        return new SpinAttack(SPIN_START_TICKS, SPIN_REVOLUTIONS, SPIN_REVOLUTION_TICKS,
                SPIN_STOP_TICKS, SPIN_STOP_PASS_TICK, SPIN_COOLDOWN_TICKS);
    }

    @Override
    protected double extraAttackReach() {
        // This extra reach is larger than the easy monsters' 0.41 and 0.33.
        return 0.71;
    }

    @Override
    protected void onAttackImpact(int step) {
        // Step indices follow CHAIN order: 0 is the cleave, 1 the backhand at 40% damage, and 2
        // the finisher. Any other value falls back to the cleave.
        switch (step) {
            case 1 -> cleave(BACKHAND_REACH, BACKHAND_DAMAGE_SHARE);
            case 2 -> cleave(FINISHER_REACH, 1.0F);
            default -> cleave(CLEAVE_REACH, 1.0F);
        }
    }

    /** The point this far ahead along the body's facing, at foot height. */
    private class_243 ahead(double distance) {
        // Uses the body yaw field_6283 and the Executioner's own foot height for the point.
        class_243 forward = class_243.method_1030(0.0F, this.field_6283);
        return new class_243(method_23317() + forward.field_1352 * distance, method_23318(),
                method_23321() + forward.field_1350 * distance);
    }

    /**
     * The shared cleave: hits everything within reach of a point ahead, damage
     * easing with distance from the Executioner; knockback only on the combo's
     * final blow.
     */
    private void cleave(double reach, float damageShare) {
        // The strike centre lies reach ahead and reach is also the radius. The hit circle
        // therefore spans from the Executioner itself to 2 × reach in front.
        class_243 centre = ahead(reach);
        float damage = (float) method_45325(class_5134.field_23721) * damageShare;
        // Knockback applies only when isFinalComboBlow() is true. Otherwise it is 0, which also
        // skips the knockback branch below.
        double knockback = isFinalComboBlow() ? method_45325(class_5134.field_23722) * CLEAVE_KNOCKBACK_SHARE : 0.0;
        // This is the square box around the hit circle plus the vertical span. The hypot test
        // below trims it to the circle.
        class_238 area = new class_238(
                centre.field_1352 - reach, centre.field_1351 - CLEAVE_BELOW, centre.field_1350 - reach,
                centre.field_1352 + reach, centre.field_1351 + CLEAVE_ABOVE, centre.field_1350 + reach);
        // The filter skips this entity, dead entities and any ValorMonster, so the cleave never
        // hurts Valor mobs.
        for (class_1309 victim : this.method_37908()
                .method_8390(class_1309.class, area,
                        other -> other != this && other.method_5805() && !(other instanceof ValorMonster))) {
            if (Math.hypot(victim.method_23317() - centre.field_1352,
                    victim.method_23321() - centre.field_1350) > reach) continue;
            // Falloff uses distance from the Executioner, not from the centre, with factor 1 − 0.5
            // × out / (2 × reach). For a cleave with reach 2.16, a victim 2 blocks out takes 14 ×
            // (1 − 0.5 × 2 / 4.32) ≈ 10.8.
            double out = Math.hypot(victim.method_23317() - method_23317(),
                    victim.method_23321() - method_23321());
            if (victim.method_5643(this.method_48923().method_48812(this), damage * (float) (1.0 - CLEAVE_KNOCKBACK_SHARE * out / (reach * 2.0)))
                    && knockback > 0.0) {
                // The push happens only if the damage call returned true and knockback is
                // positive.
                victim.method_6005(knockback, method_23317() - victim.method_23317(), method_23321() - victim.method_23321());
                victim.field_6037 = true;
            }
        }
    }

    // ---- the smash itself ----

    /** Whoosh during the swing, footfalls after the slam. */
    @Override
    protected void onHeavyAttackFrame(int frame) {
        // Frame 20 plays the heavy whoosh before the impact on 24. Frames 30 and 36 play footfalls
        // afterwards.
        if (frame == SMASH_WHOOSH_FRAME) method_5783(class_3417.field_14706, 1.3F, 0.4F);
        else if (frame == SMASH_FOOTFALL_FIRST || frame == SMASH_FOOTFALL_SECOND) playFootfall();
    }

    @Override
    protected void onHeavyAttackImpact() {
        shockwave(ahead(SMASH_DISTANCE), SMASH_RADIUS);
    }

    /**
     * The slam landing shared by the smash and the leap: damage easing towards
     * the rim, knockback away from the centre plus a small lift, then sounds,
     * block debris, the slam broadcast and client effects.
     */
    private void shockwave(class_243 centre, double radius) {
        // Starts from the full attack damage and 40% of knockback, before distance falloff.
        float damage = (float) method_45325(class_5134.field_23721);
        double knockback = method_45325(class_5134.field_23722) * SMASH_KNOCKBACK_SHARE;
        class_238 area = new class_238(
                centre.field_1352 - radius, centre.field_1351 - SMASH_BELOW, centre.field_1350 - radius,
                centre.field_1352 + radius, centre.field_1351 + SMASH_ABOVE, centre.field_1350 + radius);
        for (class_1309 victim : this.method_37908()
                .method_8390(class_1309.class, area,
                        other -> other != this && other.method_5805() && !(other instanceof ValorMonster))) {
            double out = Math.hypot(victim.method_23317() - centre.field_1352, victim.method_23321() - centre.field_1350);
            // Damage falls linearly from full at the centre to half at the radius. With radius 4,
            // a victim 2 out takes 14 × 0.75 = 10.5, and push and lift apply only when the damage
            // call returns true.
            if (out <= radius && victim.method_5643(this.method_48923().method_48812(this), damage * (float) (1.0 - 0.5 * out / radius))) {
                victim.method_6005(knockback, centre.field_1352 - victim.method_23317(), centre.field_1350 - victim.method_23321());
                // The lift is added to the victim's velocity after the knockback, giving a small
                // extra upward push.
                victim.method_18799(victim.method_18798().method_1031(0.0, SMASH_LIFT, 0.0));
                victim.field_6037 = true;
            }
        }
        method_5783(class_3417.field_49924, 1.5F, 0.5F);
        method_5783(class_3417.field_14649, 1.0F, 0.4F);
        // Debris and SlamPayload.broadcast run only when method_37908() is a class_3218. The
        // effect call below is gated separately by SpellFx.loaded().
        if (method_37908() instanceof class_3218 level) {
            spawnSlamDebris(level, centre);
            SlamPayload.broadcast(level, centre);
        }
        if (SpellFx.loaded()) {
            ExecutionerFx.slam(this, centre, (float) radius);
        }
    }

    /**
     * Block debris at the impact point, made from the block under the centre;
     * nothing when there is only air.
     */
    private void spawnSlamDebris(class_3218 level, class_243 centre) {
        // Starts just below the Executioner's feet at the centre's x and z. Since ahead() uses the
        // same foot height, this is the block under the strike point.
        class_2338 pos = class_2338.method_49637(
                centre.field_1352, this.method_23318() - 0.2, centre.field_1350);
        class_2680 state = level.method_8320(pos);
        // Look up to three blocks further down for something solid.
        for (int i = 0; i < 3 && state.method_26215(); i++) {
            // Steps down at most three times, so four blocks are checked in all, stopping at the
            // first one that is not air.
            pos = pos.method_10074();
            state = level.method_8320(pos);
        }
        // If all four blocks are air, no debris is spawned.
        if (state.method_26215()) return;
        // The particles take the found block's state and rise from its top face at y + 1.0.
        level.method_14199(new class_2388(class_2398.field_11217, state),
                centre.field_1352, pos.method_10264() + 1.0, centre.field_1350, SMASH_DEBRIS_COUNT, 1.0, 0.08, 1.0, 0.35);
    }

    /** One pass of the spin: a sweep sound, effects, and a hit on everything within the blade's reach. */
    @Override
    protected void onSpinPass(boolean planting) {
        // The sound, effect and optional footfall play on every pass, even when nobody is in
        // reach.
        method_5783(class_3417.field_14706, 1.1F, 0.6F);
        if (SpellFx.loaded()) ExecutionerFx.spinPass(this, (float) SPIN_REACH);
        if (planting) playFootfall();
        float damage = (float) method_45325(class_5134.field_23721) * SPIN_DAMAGE_SHARE;
        double knockback = method_45325(class_5134.field_23722) * SPIN_KNOCKBACK_SHARE;
        // The box runs from the feet to 2.75 up. The hypot test below turns it into a cylinder of
        // radius 3.5.
        class_238 area = new class_238(
                this.method_23317() - SPIN_REACH, this.method_23318(), this.method_23321() - SPIN_REACH,
                this.method_23317() + SPIN_REACH, this.method_23318() + SPIN_BLADE_HIGH, this.method_23321() + SPIN_REACH);
        for (class_1309 victim : this.method_37908()
                .method_8390(class_1309.class, area,
                        other -> other != this && other.method_5805() && !(other instanceof ValorMonster))) {
            if (Math.hypot(victim.method_23317() - this.method_23317(), victim.method_23321() - this.method_23321()) > SPIN_REACH)
                continue;
            // Clear invulnerability ticks so every pass can land.
            victim.field_6008 = 0;
            // Each accepted hit deals 14 × 0.4 = 5.6 with knockback 4.0 × 0.25 = 1.0, and push
            // applies only when the damage call returns true.
            if (victim.method_5643(this.method_48923().method_48812(this), damage)) {
                victim.method_6005(knockback, this.method_23317() - victim.method_23317(),
                        this.method_23321() - victim.method_23321());
                victim.field_6037 = true;
            }
        }
    }

    // ---- animation frame routing ----

    @Override
    protected void onAttackFrame(int step, int frame) {
        // Chooses the whoosh frame for the current step: 5 for the backhand, 6 for the cleave and
        // the finisher.
        int whoosh = switch (step) {
            case 1 -> BACKHAND_WHOOSH_FRAME;
            case 2 -> FINISHER_WHOOSH_FRAME;
            default -> CLEAVE_WHOOSH_FRAME;
        };
        // The finisher gets the loudest and lowest sweep of the three.
        if (frame == whoosh) method_5783(class_3417.field_14706,
                switch (step) {
                    case 1 -> 1.0F;
                    case 2 -> 1.3F;
                    default -> 1.2F;
                },
                switch (step) {
                    case 1 -> 0.7F;
                    case 2 -> 0.45F;
                    default -> 0.5F;
                });
    }

    // ---- step sounds ----

    @Override protected class_3414 stepSound() { return class_3417.field_14548; }
    /**
     * Steps are a little quieter at 0.9 and lower at pitch 0.5 than the easy monsters' 0.75.
     */
    @Override protected float stepSoundVolume() { return 0.9F; }
    @Override protected float stepSoundPitch() { return 0.5F; }

    // ---- sounds ----

    @Override
    protected class_3414 method_5994() {
        // Uses the same three sounds as the AztecWarrior, but at pitch 0.5 instead of 0.75. Each
        // hook plays its sound itself and then returns null.
        method_5783(class_3417.field_15200, 1.0F, 0.5F);
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        method_5783(class_3417.field_15069, 1.0F, 0.5F);
        return null;
    }

    @Override
    protected class_3414 method_6002() {
        method_5783(class_3417.field_14877, 1.0F, 0.5F);
        return null;
    }

}
