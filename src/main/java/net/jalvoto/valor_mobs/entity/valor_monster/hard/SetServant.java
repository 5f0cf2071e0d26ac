/*
 * Runs a boss monster that picks among a melee sweep, a heavy slam handled through HardMonster, a
 * floor-following lane cast, a ranged spark volley and a one-time enrage. On each AI step
 * method_5958 checks the enrage first and otherwise considers melee, cast and spark in turn, each
 * gated by its own cooldown and, for the ranged ones, by the stride counter. The base class plays
 * the animations and calls back onSpecialAttackFrame and onSpecialAttackImpact with an index into
 * SPECIALS, which dispatch to the attack bodies. Released bolts wait in the bolts list and are
 * advanced in method_5773 on the server only. The minion UUIDs, the summon cooldown and the enrage
 * flag are written to and read back from the entity's tag.
 */
package net.jalvoto.valor_mobs.entity.valor_monster.hard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.jalvoto.valor_mobs.entity.projectile.SetSpark;
import net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster;
import net.jalvoto.valor_mobs.entity.valor_monster.easy.Mummy;
import net.jalvoto.valor_mobs.fx.SetServantFx;
import net.jalvoto.valor_mobs.fx.SpellFx;
import net.jalvoto.valor_mobs.network.LanePayload;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;

import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * Set's Servant — a boss with a melee sweep, a lane-bolt cast, a spark volley,
 * a one-time enrage at half health and a heavy slam that summons mummies.
 */
public class SetServant extends HardMonster {

    private static final double MOVEMENT_SPEED = 0.1817;
    private static final double CHASE_MODIFIER = 1.0062;

    private static final double MAX_HEALTH = 240.0;
    private static final double ARMOR = 6.0;
    private static final double ATTACK_DAMAGE = 12.0;

    /**
     * Horizontal gap, in blocks, from his centre to the target's box; at or under this keepComing
     * stops issuing new paths.
     */
    private static final double ARRIVED = 1.5;
    /** Ticks out of an attack before a ranged special may start. */
    private static final int STRIDE_TICKS = 20;

    // =========================================================== SPARK ==
    // A ranged special: shells loosed from the raised hand at the target.
    private static final int SPARK = 3;
    private static final RawAnimation SPARK_ANIMATION =
            RawAnimation.begin().then("attack", Animation.LoopType.PLAY_ONCE);
    /**
     * The spark fires on tick 12 of its 18-tick animation, and the base attack reuses both numbers
     * through attackImpactFrame and attackLengthTicks.
     */
    private static final int SPARK_IMPACT_FRAME = 12;
    private static final int SPARK_LENGTH_TICKS = 18;
    /** How far ahead of him the thump lands. */
    private static final double SPARK_DISTANCE = 1.19;
    /** Sideways offset of the launching hand. */
    private static final double SPARK_RIGHT = 0.63;
    /**
     * Launch height above his feet. looseSpark combines it with SPARK_AHEAD and SPARK_RIGHT, so
     * the shells start about 3.8 blocks up, 1.17 ahead and 0.63 to his right.
     */
    private static final double SPARK_UP = 3.81;
    private static final double SPARK_AHEAD = 1.17;
    /**
     * Compared against method_5739, the distance to the target, in considerSpark.
     */
    private static final double SPARK_RANGE = 24.0;
    private static final int SPARK_COOLDOWN_TICKS = 50;
    /** Quicker once the wrath is up. */
    private static final int SPARK_COOLDOWN_ENRAGED = 30;
    /** Share of attack damage each shell carries. */
    private static final float SPARK_DAMAGE_SHARE = 0.75F;
    /** Sideways lean of each shell's launch direction. */
    private static final float[] SPARK_LEANS = {0.0F};
    /** Closer than this, the shells fly straight at the target. */
    private static final double SPARK_ARC_FROM = 5.0;
    /**
     * Upward part added to the unit forward vector when shells are thrown in an arc rather than
     * straight at the target.
     */
    private static final double SPARK_RISE = 0.35;
    /** Enraged flings a shell off either side instead of one. */
    private static final float[] SPARK_LEANS_ENRAGED = {-0.9F, 0.9F};

    // =========================================================== SLAM ==
    // The heavy attack: a shockwave just ahead of him with block debris kicked up.
    // Also summons mummies when the cooldown is up and none of his still live.
    private static final int SLAM_IMPACT_FRAME = 15;
    private static final int SLAM_LENGTH_TICKS = 23;
    /** Forward of centre, where the slam lands. */
    private static final double SLAM_DISTANCE = 0.86;
    /**
     * Passed to HeavyAttack along with the impact frame 15 and the length 23.
     */
    private static final int SLAM_COOLDOWN_TICKS = 240;
    private static final double SLAM_RADIUS = 3.0;
    private static final double SLAM_KNOCKBACK = 1.5;
    private static final double SLAM_LIFT = 0.25;

    // ========================================================== SWEEP ==
    // A wide melee arc across the front half of him.
    private static final int SWEEP = 0;
    private static final RawAnimation SWEEP_ANIMATION =
            RawAnimation.begin().then("sweep", Animation.LoopType.PLAY_ONCE);
    private static final int SWEEP_IMPACT_FRAME = 15;
    private static final int SWEEP_LENGTH_TICKS = 32;
    private static final int SWEEP_WHOOSH_FRAME = 11;
    private static final double SWEEP_REACH = 2.3;
    /**
     * With 90 degrees the threshold in inSweep is cos(90°), about 0, so any target whose nearest
     * point has a non-negative forward component counts, which is the whole front half.
     */
    private static final double SWEEP_HALF_ANGLE = 90.0;
    /**
     * Normal and enraged cooldowns; considerMelee picks one when the sweep starts, so a change in
     * enrage state affects only the next sweep.
     */
    private static final int SWEEP_COOLDOWN_TICKS = 120;
    private static final int SWEEP_COOLDOWN_ENRAGED = 80;
    private static final float SWEEP_DAMAGE_SHARE = 0.75F;
    private static final double SWEEP_KNOCKBACK = 1.2;

    // ============================================================= CAST ==
    // He turns to the target through the wind-up, marks the lanes, then bolts roll
    // along the floor. Enraged, two flanking lanes join the middle one.
    private static final int CAST = 1;
    private static final RawAnimation CAST_ANIMATION =
            RawAnimation.begin().then("cast", Animation.LoopType.PLAY_ONCE);
    /**
     * Bolts are released on frame 23 of 40. The gather effect runs on even frames below 21.
     */
    private static final int CAST_IMPACT_FRAME = 23;
    /** Full cast. */
    private static final int CAST_LENGTH_TICKS = 40;
    /** How far ahead of him the lanes start. */
    private static final double CAST_DISTANCE = 1.43;
    /** He tracks the target until this frame, then the lanes are marked. */
    private static final int CAST_AIM_FRAME = 13;
    /** How fast he turns toward the target, deg/tick. */
    private static final float CAST_TURN_PER_TICK = 20.0F;
    /**
     * Window on method_5739 distance: closer than 6 or farther than 26 blocks and the cast is not
     * started.
     */
    private static final double CAST_MIN_RANGE = 6.0;
    private static final double CAST_MAX_RANGE = 26.0;

    private static final int CAST_COOLDOWN_TICKS = 160;
    private static final int CAST_COOLDOWN_ENRAGED = 100;
    /** Half the width of a lane, in blocks. */
    private static final double BOLT_HALF_WIDTH = 1.0;
    /**
     * Both the farthest a bolt travels and the size of the floor profile markLane builds, 24
     * entries.
     */
    private static final double BOLT_RANGE = 24.0;
    /**
     * Blocks a bolt covers per tick, so a full lane takes 24 / 2 = 12 ticks.
     */
    private static final double BOLT_SPEED = 2.0;
    /**
     * Deepest drop followFloor allows in one block of travel; a bigger drop ends the lane.
     */
    private static final int BOLT_DROP = 3;
    private static final float BOLT_DAMAGE_SHARE = 0.75F;
    /**
     * Upward velocity added to each target a bolt damages.
     */
    private static final double BOLT_LIFT = 0.35;
    /** Yaw offset of the flanking lanes when enraged, deg. */
    private static final float BOLT_FAN_DEGREES = 22.0F;

    // ========================================================= ENRAGE ==
    // At half health he enrages once: a gust shoves everyone back and his specials quicken.
    private static final int ENRAGE = 2;
    private static final RawAnimation ENRAGE_ANIMATION =
            RawAnimation.begin().then("enrage", Animation.LoopType.PLAY_ONCE);
    /**
     * Fraction of max health at which stormDue turns true; with 240 max health that is 120 or
     * less.
     */
    private static final float RAGE_AT = 0.5F;
    private static final int RAGE_IMPACT_FRAME = 9;
    private static final int RAGE_LENGTH_TICKS = 44;
    /**
     * Radius of the enrage gust; strode also treats targets within half of it, 2.5 blocks, as
     * close enough to skip the stride wait.
     */
    private static final double RAGE_GUST_RADIUS = 5.0;
    /** Outward fling. */
    private static final double RAGE_GUST_KNOCKBACK = 1.6;
    private static final double RAGE_GUST_LIFT = 0.3;
    /** Ticks between smoulder effects while enraged. */
    private static final int SMOULDER_EVERY = 3;

    /**
     * Tracked boolean holding the enrage state, registered with a false default in method_5693 and
     * set only through enrage.
     */
    private static final class_2940<Boolean> DATA_ENRAGED =
            class_2945.method_12791(SetServant.class, class_2943.field_13323);

    // Listed in index order: SWEEP, CAST, ENRAGE, SPARK.
    private static final List<SpecialAttack> SPECIALS = List.of(
            new SpecialAttack("sweep", SWEEP_ANIMATION, SWEEP_IMPACT_FRAME, SWEEP_LENGTH_TICKS, SWEEP_COOLDOWN_TICKS),
            new SpecialAttack("cast", CAST_ANIMATION, CAST_IMPACT_FRAME, CAST_LENGTH_TICKS, CAST_COOLDOWN_TICKS),
            // No cooldown: the enrage only ever fires once.
            new SpecialAttack("enrage", ENRAGE_ANIMATION, RAGE_IMPACT_FRAME, RAGE_LENGTH_TICKS, 0),
            new SpecialAttack("spark", SPARK_ANIMATION, SPARK_IMPACT_FRAME, SPARK_LENGTH_TICKS, SPARK_COOLDOWN_TICKS));

    /** One lane of the cast: a line of bursts that follows the floor outward. */
    private static final class Bolt {
        /**
         * x and z are the lane origin and dx, dz a unit direction from method_1030; only y changes
         * as the bolt follows the floor.
         */
        final double x, z, dx, dz;
        double y;
        /**
         * Distance along the lane already covered; advance always moves it in whole blocks.
         */
        double travelled;
        /**
         * Set when the floor ends, the way is blocked or BOLT_RANGE is reached; tickBolts then
         * drops the bolt.
         */
        boolean spent;

        /**
         * Starts with travelled 0 and not spent.
         */
        Bolt(double x, double y, double z, double dx, double dz) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.dx = dx;
            this.dz = dz;
        }
    }

    /**
     * Bolts released by loose and still moving; only tickBolts advances and removes them.
     */
    private final List<Bolt> bolts = new ArrayList<>();
    /** Entities already hit by this cast's bolts. Cleared per cast. */
    private final Set<Integer> boltVictims = new HashSet<>();
    /**
     * Seeded from his body yaw when a cast starts, turned toward the target until CAST_AIM_FRAME,
     * then fixed; lane and laneYaws both read it, so the lanes marked on the aim frame match the
     * bolts released on the impact frame.
     */
    private float aimYaw;

    /** Ticks since the last attack lock ended. */
    private int stride = STRIDE_TICKS;

    // === SUMMON ===

    private static final int MINION_COUNT = 2;

    /** Ticks before another summon may happen. */
    private static final int SUMMON_COOLDOWN_TICKS = 1200;
    /** Distance from him where minions are placed. */
    private static final double SUMMON_RING_RADIUS = 2.5;
    /** Blocks up and down searched for room to place a minion. */
    private static final int SUMMON_HEADROOM = 2;

    /**
     * UUIDs of the mummies from his last summon; pruned in hasLivingMinions and kept across saves.
     */
    private final List<UUID> minions = new ArrayList<>();
    /**
     * Counts down once per server tick in method_5773. It starts at 0, so the first slam may
     * summon, and is set to 1200 only after a summon places at least one minion.
     */
    private int summonCooldown;

    /**
     * The type and level go straight to HardMonster.
     */
    public SetServant(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Starts from HardMonster's attribute builder and overrides speed, max health, armor and
     * attack damage with the constants above.
     */
    public static class_5132.class_5133 createAttributes() {
        return HardMonster.createAttributes()
                .method_26868(class_5134.field_23719, MOVEMENT_SPEED)
                .method_26868(class_5134.field_23716, MAX_HEALTH)
                .method_26868(class_5134.field_23724, ARMOR)
                .method_26868(class_5134.field_23721, ATTACK_DAMAGE);
    }

    // ============================================================= COMBAT ==

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Adds the enrage flag with a false default on top of the base class's entries; isEnraged
        // reads it from the same tracker.
        super.method_5693(builder);
        builder.method_56912(DATA_ENRAGED, false);
    }

    @Override
    protected boolean boss() {
        return true;
    }

    @Override
    protected class_1259.class_1260 bossBarColour() {
        return class_1259.class_1260.field_5782;
    }

    public boolean isEnraged() {
        return field_6011.method_12789(DATA_ENRAGED);
    }

    @Override
    protected Gait idleGait() {
        return Gait.unscaled(IDLE);
    }

    @Override
    protected Gait moveGait() {
        return new Gait(WALK, 0.801);
    }

    @Override
    protected double chaseSpeedModifier() {
        return CHASE_MODIFIER;
    }

    @Override
    protected RawAnimation attackAnimation() {
        return ATTACK;
    }

    /**
     * The base attack borrows the spark's timing, impact on tick 12 of 18.
     */
    @Override
    protected int attackImpactFrame() {
        return SPARK_IMPACT_FRAME;
    }

    @Override
    protected int attackLengthTicks() {
        return SPARK_LENGTH_TICKS;
    }

    /**
     * The list is indexed by SWEEP, CAST, ENRAGE and SPARK, so its order must match those
     * constants.
     */
    @Override
    protected List<SpecialAttack> specialAttacks() {
        return SPECIALS;
    }

    /**
     * The enrage takes precedence over every other attack once it is due.
     */
    @Override
    public void startAttack() {
        // The enrage flag is set only if the special actually starts. Either way the method
        // returns, so no melee starts in the same call while the enrage is due.
        if (stormDue()) {
            if (startSpecialAttack(ENRAGE)) enrage();
            return;
        }
        considerMelee();
    }

    /** The melee pick: sweep when the target is in the arc, else the heavy slam when in reach. */
    private void considerMelee() {
        // Does nothing without a living target or while canStartAttack refuses.
        class_1309 target = method_5968();
        if (target == null || !target.method_5805() || !canStartAttack()) return;

        // The sweep wins whenever it is off cooldown and the target is inside the arc. Its
        // cooldown is chosen now: 80 ticks enraged, 120 otherwise.
        if (specialAttackReady(SWEEP) && inSweep(target)) {
            startSpecialAttack(SWEEP, isEnraged() ? SWEEP_COOLDOWN_ENRAGED : SWEEP_COOLDOWN_TICKS);
        } else if (heavyAttackReady() && gapTo(target) <= SWEEP_REACH) {
            super.startAttack();
        }
    }

    @Override
    protected void method_5958() {
        // Held at 0 while an attack lock is on and counted up otherwise. For example, 20 steps
        // after a lock ends the ranged specials may start again.
        stride = isAttackLocked() ? 0 : stride + 1;
        // While the enrage is due, melee, cast and spark are not considered that step; once the
        // flag is set stormDue stays false.
        if (stormDue()) {
            if (startSpecialAttack(ENRAGE)) enrage();
        } else {
            considerMelee();
            considerCast();
            considerSpark();
        }
        // Runs after the attack picks and returns early while attack-locked, then the base step
        // runs last.
        keepComing();
        super.method_5958();
    }

    /**
     * Re-paths toward the target whenever navigation is idle and the target is not yet reached.
     */
    private void keepComing() {
        class_1309 target = method_5968();
        if (target == null || !target.method_5805() || isAttackLocked()) return;
        if (method_5942().method_6357() && gapTo(target) > ARRIVED) {
            method_5942().method_6335(target, chaseSpeedModifier());
        }
    }

    /** Ranged specials wait until he has been moving for a while, unless the target is close. */
    private boolean strode(class_1309 target) {
        // For example, a target 2 blocks away may be sparked or cast at even right after an
        // attack, since 2 is within 5 / 2 = 2.5.
        return stride >= STRIDE_TICKS || gapTo(target) <= RAGE_GUST_RADIUS / 2.0;
    }

    /** Spark when the target is within range and in sight. */
    private void considerSpark() {
        class_1309 target = method_5968();
        if (target == null || !target.method_5805() || !specialAttackReady(SPARK)) return;
        // Needs the target within 24 blocks and passing the method_5985 sight check.
        if (method_5739(target) > SPARK_RANGE || !method_5985().method_6369(target)) return;
        if (!strode(target)) return;
        startSpecialAttack(SPARK, isEnraged() ? SPARK_COOLDOWN_ENRAGED : SPARK_COOLDOWN_TICKS);
    }

    private boolean stormDue() {
        // Needs him alive and not yet enraged; with 240 max health it turns true at 120 health or
        // less.
        return !isEnraged() && method_5805() && method_6032() <= method_6063() * RAGE_AT;
    }

    /** Cast when the target is between the minimum and maximum range and in sight. */
    private void considerCast() {
        class_1309 target = method_5968();
        if (target == null || !target.method_5805() || !specialAttackReady(CAST)) return;
        // Uses method_5739 distance, unlike the box-based gapTo used for melee.
        double gap = method_5739(target);
        if (gap < CAST_MIN_RANGE || gap > CAST_MAX_RANGE) return;
        if (!method_5985().method_6369(target)) return;
        if (!strode(target)) return;
        // Only when the cast really starts are aimYaw seeded from his current body yaw and the
        // wind-up sound played.
        if (startSpecialAttack(CAST, isEnraged() ? CAST_COOLDOWN_ENRAGED : CAST_COOLDOWN_TICKS)) {
            aimYaw = this.field_6283;
            this.method_5783(class_3417.field_14908, 1.6F, 0.5F);
        }
    }

    @Override
    protected void onSpecialAttackFrame(int index, int frame) {
        // The whoosh plays on frame 11, four frames before the sweep lands on 15.
        if (index == SWEEP && frame == SWEEP_WHOOSH_FRAME) {
            this.method_5783(class_3417.field_14706, 1.4F, 0.55F);
        } else if (index == CAST) {
            // aimCast runs on every cast frame, so his facing stays locked to aimYaw through the
            // whole cast.
            aimCast(frame);
            // The gather builds every other frame until just before the impact.
            if (SpellFx.loaded() && frame % 2 == 0 && frame < CAST_IMPACT_FRAME - 2) SetServantFx.gather(this);
        } else if (index == ENRAGE && frame == 0) {
            // Sound on the first frame of the enrage animation; the gust itself waits for the
            // impact frame.
            this.method_5783(class_3417.field_14575, 1.6F, 0.5F);
        }
    }

    @Override
    protected void onSpecialAttackImpact(int index) {
        // Indices with no case do nothing.
        switch (index) {
            case SWEEP -> sweep();
            case CAST -> loose();
            case ENRAGE -> gust();
            case SPARK -> looseSpark();
            default -> {
            }
        }
    }

    /**
     * The spark: a thump ahead of him, then shells launched from the raised hand at the target.
     */
    private void looseSpark() {
        // The thump point 1.19 ahead at his feet is separate from the launch point computed below.
        class_243 hand = ahead(SPARK_DISTANCE);
        this.method_5783(class_3417.field_49785, 0.9F, 0.9F);
        if (SpellFx.loaded()) SetServantFx.thump(this, hand);

        class_1309 target = method_5968();
        // With no living target only the thump plays.
        if (target == null || !target.method_5805()) return;
        this.method_5783(class_3417.field_15013, 1.4F, 0.6F);
        // With the base 12 attack damage each shell carries 12 × 0.75 = 9.
        float damage = (float) this.method_45325(class_5134.field_23721) * SPARK_DAMAGE_SHARE;
        // Unit vectors in the ground plane; right is the body yaw turned a further 90 degrees.
        class_243 forward = class_243.method_1030(0.0F, this.field_6283);
        class_243 right = class_243.method_1030(0.0F, this.field_6283 + 90.0F);
        // Launch point: the raised hand, ahead, to the side and high up.
        class_243 origin = method_19538().method_1019(forward.method_1021(SPARK_AHEAD))
                .method_1019(right.method_1021(SPARK_RIGHT)).method_1031(0.0, SPARK_UP, 0.0);
        if (SpellFx.loaded()) SetServantFx.sparkLeaves(this, origin);

        // Straight line from the hand to the middle of the target.
        class_243 snappedAim = target.method_19538().method_1031(0.0, target.method_17682() * 0.5, 0.0)
                .method_1020(origin);
        // Under 5 blocks every shell uses the straight line to the target's middle; otherwise each
        // is thrown forward with a rise and a lean.
        boolean homing = method_5739(target) < SPARK_ARC_FROM;

        // Near targets get the straight line; otherwise the shells go out forward, raised and leaning sideways.
        for (float lean : isEnraged() ? SPARK_LEANS_ENRAGED : SPARK_LEANS) {
            class_243 dir = homing ? snappedAim
                    : forward.method_1031(0.0, SPARK_RISE, 0.0).method_1019(right.method_1021(lean));
            // Each SetSpark gets him, the target, the launch point, the direction and the damage.
            method_37908().method_8649(new SetSpark(this, target, origin, dir, damage));
        }
    }

    /**
     * Horizontal distance from his centre to the nearest point of the target's box, clamping his x
     * and z into the box. It is 0 when he stands inside the box's footprint.
     */
    private double gapTo(class_1309 target) {
        class_238 box = target.method_5829();
        double closestX = class_3532.method_15350(this.method_23317(), box.field_1323, box.field_1320);
        double closestZ = class_3532.method_15350(this.method_23321(), box.field_1321, box.field_1324);
        return Math.hypot(closestX - this.method_23317(), closestZ - this.method_23321());
    }

    /** The fan: close enough that the wide blade takes them, and roughly ahead. */
    private boolean inSweep(class_1309 target) {
        class_238 box = target.method_5829();
        double dx = class_3532.method_15350(this.method_23317(), box.field_1323, box.field_1320) - this.method_23317();
        double dz = class_3532.method_15350(this.method_23321(), box.field_1321, box.field_1324) - this.method_23321();
        double distance = Math.hypot(dx, dz);
        if (distance > SWEEP_REACH) return false;
        class_243 forward = class_243.method_1030(0.0F, this.field_6283);
        // A nearest point on top of him has no direction and would divide by zero, so it counts as
        // inside.
        if (distance < 1.0E-4) return true;
        // Dot product of the unit forward vector with the unit offset: the cosine of the angle off
        // his facing. For example, a point straight to his side gives 0, which is still inside at
        // a 90 degree half angle.
        double facing = (dx * forward.field_1352 + dz * forward.field_1350) / distance;
        return facing >= Math.cos(Math.toRadians(SWEEP_HALF_ANGLE));
    }

    /** Living entities in the box around him that are inside the arc. */
    private List<class_1309> sweepCandidates() {
        // Square box 2.3 blocks out on each side, from 1 below his feet to 3 above; inSweep then
        // trims it to the arc.
        class_238 area = new class_238(
                this.method_23317() - SWEEP_REACH, this.method_23318() - 1.0, this.method_23321() - SWEEP_REACH,
                this.method_23317() + SWEEP_REACH, this.method_23318() + 3.0, this.method_23321() + SWEEP_REACH);
        return this.method_37908().method_8390(class_1309.class, area,
                target -> target != this && target.method_5805() && !(target instanceof ValorMonster)
                        && inSweep(target));
    }

    /** The arc: damage and knock back everyone in it. */
    private void sweep() {
        float damage = (float) this.method_45325(class_5134.field_23721) * SWEEP_DAMAGE_SHARE;
        for (class_1309 target : sweepCandidates()) {
            // A target whose damage call returns false gets no knockback either.
            if (!target.method_5643(this.method_48923().method_48812(this), damage)) continue;
            // The knockback direction given is the offset from the target to him.
            target.method_6005(SWEEP_KNOCKBACK, this.method_23317() - target.method_23317(),
                    this.method_23321() - target.method_23321());
            target.field_6037 = true;
        }
        // Without SpellFx, server particles mark the arc at -50, 0 and +50 degrees, 0.7 × 2.3 ≈
        // 1.6 blocks out and 0.9 up.
        if (SpellFx.loaded()) {
            SetServantFx.sweep(this, this.field_6283, (float) SWEEP_REACH);
        } else if (this.method_37908() instanceof class_3218 server) {
            // Fallback: three sweep particles spread across the arc.
            for (float side : new float[]{-50.0F, 0.0F, 50.0F}) {
                class_243 dir = class_243.method_1030(0.0F, this.field_6283 + side);
                server.method_14199(class_2398.field_11227,
                        this.method_23317() + dir.field_1352 * SWEEP_REACH * 0.7, this.method_23318() + 0.9,
                        this.method_23321() + dir.field_1350 * SWEEP_REACH * 0.7, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    /** Yaw from him toward the target, deg. */
    private float yawTo(class_1309 target) {
        // atan2 of the z and x offsets, turned to degrees and shifted by 90 to match the yaw that
        // method_1030 uses. For example, a target straight along +z gives 90 − 90 = 0.
        return (float) (class_3532.method_15349(target.method_23321() - this.method_23321(),
                target.method_23317() - this.method_23317()) * class_3532.field_29848) - 90.0F;
    }

    /** One lane at the aim, plus the two flanks when enraged. */
    private float[] laneYaws() {
        // Enraged the flanks sit 22 degrees either side of the aim, giving three lanes.
        return isEnraged()
                ? new float[] {aimYaw - BOLT_FAN_DEGREES, aimYaw, aimYaw + BOLT_FAN_DEGREES}
                : new float[] {aimYaw};
    }

    /** Turns him toward the target during the wind-up, then marks the lanes on the aim frame. */
    private void aimCast(int frame) {
        class_1309 target = method_5968();
        if (frame < CAST_AIM_FRAME && target != null) {
            // Turns at most 20 degrees a frame, so a 70 degree gap closes in 4 frames; from frame
            // 13 on, the aim is frozen.
            aimYaw = class_3532.method_15388(aimYaw, yawTo(target), CAST_TURN_PER_TICK);
        }
        // Entity yaw, body yaw and head yaw are all forced to the aim, so the lanes come from
        // where he faces.
        this.method_36456(aimYaw);
        this.field_6283 = aimYaw;
        this.field_6241 = aimYaw;
        // Lanes are marked once, on the aim frame, and only on the server.
        if (frame == CAST_AIM_FRAME && this.method_37908() instanceof class_3218 server) {
            float[] yaws = laneYaws();
            // Inner edge lines begin where neighbouring lanes have fanned a half width apart.
            float apart = (float) (1.0 / Math.tan(Math.toRadians(BOLT_FAN_DEGREES / 2.0)));
            for (int i = 0; i < yaws.length; i++) {
                // The first lane has no left neighbour and the last no right one, so those lines
                // start at 0. A single lane gets 0 on both sides.
                markLane(server, lane(yaws[i]), i > 0 ? apart : 0.0F, i < yaws.length - 1 ? apart : 0.0F);
            }
        }
    }

    /** A fresh bolt starting ahead of him along the aim, heading along the given yaw. */
    private Bolt lane(float yaw) {
        // Every lane starts from the same point, 1.43 blocks along the aim at his feet height;
        // only its direction follows the given yaw.
        class_243 aim = class_243.method_1030(0.0F, aimYaw);
        class_243 way = class_243.method_1030(0.0F, yaw);
        return new Bolt(this.method_23317() + aim.field_1352 * CAST_DISTANCE, this.method_23318(),
                this.method_23321() + aim.field_1350 * CAST_DISTANCE, way.field_1352, way.field_1350);
    }

    /** Whether the block has any collision. */
    private static boolean solid(class_3218 server, class_2338 pos) {
        // Any non-empty collision shape counts, including partial blocks.
        return !server.method_8320(pos).method_26220(server, pos).method_1110();
    }

    /** Whether the block is a full-height step to climb onto. */
    private static boolean step(class_3218 server, class_2338 pos) {
        class_265 shape = server.method_8320(pos).method_26220(server, pos);
        // Only a shape whose top reaches the full block height counts; lower shapes are left to
        // the drop search.
        return !shape.method_1110() && shape.method_1105(class_2350.class_2351.field_11052) >= 1.0;
    }

    /**
     * Moves the bolt's height onto the floor at (x, z): up one step, or down at most BOLT_DROP.
     * False when the way is blocked or there is no floor in reach.
     */
    private static boolean followFloor(class_3218 server, Bolt bolt, double x, double z) {
        // The block taken as the bolt's feet is the one containing y + 0.5 at the new x and z.
        class_2338 feet = class_2338.method_49637(x, bolt.y + 0.5, z);
        if (step(server, feet)) {
            // A full block ahead is climbed only if the block above it is free; otherwise the lane
            // is blocked.
            if (solid(server, feet.method_10084())) return false;
            bolt.y += 1.0;
            return true;
        }
        // Searches for the first solid block under the feet, at most 4 blocks down. For example,
        // from y 64 with floor at 61 the search stops at down = 2 and the bolt ends at y 62.
        for (int down = 0; down <= BOLT_DROP; down++) {
            if (solid(server, feet.method_10087(down + 1))) {
                bolt.y -= down;
                return true;
            }
        }
        return false;
    }

    /** Walks the lane ahead of time and sends its floor profile to clients as a warning. */
    private void markLane(class_3218 server, Bolt probe, float leftLineFrom, float rightLineFrom) {
        // The probe is a Bolt from lane, changed in place by followFloor; the bolts released later
        // are fresh ones, so marking never moves them.
        double floor = probe.y;
        byte[] rise = new byte[(int) BOLT_RANGE];
        int length = 0;
        while (length < rise.length) {
            int at = length + 1;
            if (!followFloor(server, probe, probe.x + probe.dx * at, probe.z + probe.dz * at)) break;
            // Each block changes the height by +1 to -3, so over 24 blocks the value stays between
            // -72 and 24 and fits in a byte.
            rise[length++] = (byte) Math.round(probe.y - floor);
        }
        // Sends the start, floor height, direction, the profile cut to its walked length, the two
        // line offsets and the level's time value.
        LanePayload.broadcast(this, new LanePayload(probe.x, floor, probe.z, (float) probe.dx, (float) probe.dz,
                Arrays.copyOf(rise, length), (float) BOLT_HALF_WIDTH, leftLineFrom, rightLineFrom, server.method_8510(), 10,
                (float) BOLT_SPEED));
    }

    /** Releases one bolt per lane. */
    private void loose() {
        // Sounds play first, then bolts are created.
        this.method_5783(class_3417.field_49785, 1.4F, 0.6F);
        this.method_5783(class_3417.field_47195, 1.6F, 0.6F);
        // The set is shared by all lanes of one cast, so a target inside two enraged lanes is hurt
        // once. Earlier bolts are already gone, since a lane lasts 12 ticks and the cast cooldown
        // is at least 100.
        boltVictims.clear();
        for (float yaw : laneYaws()) bolts.add(lane(yaw));
        if (SpellFx.loaded()) SetServantFx.loose(this, ahead(CAST_DISTANCE));
    }

    private void tickBolts(class_3218 server) {
        // removeIf runs after the loop, so no bolt is removed while the list is being iterated.
        if (bolts.isEmpty()) return;
        for (Bolt bolt : bolts) advance(server, bolt);
        bolts.removeIf(bolt -> bolt.spent);
    }

    /** Moves a bolt up to BOLT_SPEED blocks along its lane, bursting at each block and hurting what it passes. */
    private void advance(class_3218 server, Bolt bolt) {
        // For example, travelled 2 moves to 4, bursting at blocks 3 and 4. If block 3 fails, the
        // bolt is spent and the stretch ends at 2.
        double from = bolt.travelled;
        double to = Math.min(from + BOLT_SPEED, BOLT_RANGE);
        for (double at = Math.floor(from) + 1.0; at <= to; at += 1.0) {
            double x = bolt.x + bolt.dx * at;
            double z = bolt.z + bolt.dz * at;
            if (!followFloor(server, bolt, x, z)) {
                bolt.spent = true;
                to = at - 1.0;
                break;
            }
            burst(server, bolt, x, z, (int) at);
        }
        // Damage covers only the stretch actually crossed this tick, before travelled moves on.
        hurtLane(bolt, from, to);
        bolt.travelled = to;
        // A bolt that reaches 24 blocks is spent even when its floor continues.
        if (to >= BOLT_RANGE) bolt.spent = true;
    }

    private void burst(class_3218 server, Bolt bolt, double x, double z, int at) {
        // The floor block just under the bolt gives the debris particles; an air floor gives none.
        class_2680 floor = server.method_8320(class_2338.method_49637(x, bolt.y - 0.5, z));
        if (!floor.method_26215()) {
            server.method_14199(new class_2388(class_2398.field_50248, floor),
                    x, bolt.y + 0.1, z, 10, 0.45, 0.1, 0.45, 0.2);
        }
        if (SpellFx.loaded()) {
            SetServantFx.burst(this, x, bolt.y, z, at);
        } else {
            server.method_14199(class_2398.field_46763, x, bolt.y + 0.2, z, 3, 0.4, 0.2, 0.4, 0.02);
        }
        // Sound on every fourth block, 6 times across a full 24-block lane.
        if (at % 4 == 0) {
            server.method_43128(null, x, bolt.y, z, class_3417.field_15074, this.method_5634(), 1.3F, 0.6F);
        }
    }

    /** Damages and lifts everyone inside the stretch of lane the bolt just covered, once per cast. */
    private void hurtLane(Bolt bolt, double from, double to) {
        // The search box spans the stretch's endpoints with 1.5 blocks spare on each side and
        // reaches 1.5 below to 2.5 above the bolt's current height.
        double x0 = bolt.x + bolt.dx * from;
        double z0 = bolt.z + bolt.dz * from;
        double x1 = bolt.x + bolt.dx * to;
        double z1 = bolt.z + bolt.dz * to;
        double margin = 1.5;
        class_238 area = new class_238(
                Math.min(x0, x1) - margin, bolt.y - 1.5, Math.min(z0, z1) - margin,
                Math.max(x0, x1) + margin, bolt.y + 2.5, Math.max(z0, z1) + margin);
        float damage = (float) this.method_45325(class_5134.field_23721) * BOLT_DAMAGE_SHARE;
        for (class_1309 target : this.method_37908().method_8390(class_1309.class, area,
                other -> other != this && other.method_5805() && !(other instanceof ValorMonster))) {
            // Offset from the lane origin projected on the unit direction: along is distance down
            // the lane and across is distance from its centre line. For example, a target at along
            // 3.2 and across 0.8 is hit by the stretch from 2 to 4.
            double rx = target.method_23317() - bolt.x;
            double rz = target.method_23321() - bolt.z;
            double along = rx * bolt.dx + rz * bolt.dz;
            double across = Math.abs(rx * bolt.dz - rz * bolt.dx);
            if (along < from - 0.5 || along > to + 0.5 || across > BOLT_HALF_WIDTH) continue;
            // The victim is recorded before the damage call, so a target whose damage is refused
            // is not tried again this cast.
            if (!boltVictims.add(target.method_5628())) continue;
            if (!target.method_5643(this.method_48923().method_48812(this), damage)) continue;
            target.method_18799(target.method_18798().method_1031(0.0, BOLT_LIFT, 0.0));
            target.field_6037 = true;
        }
    }

    private void enrage() {
        // Called from startAttack, method_5958 and the tag read; nothing here ever clears the
        // flag.
        field_6011.method_12778(DATA_ENRAGED, true);
    }

    private void gust() {
        this.method_5783(class_3417.field_14733, 2.0F, 0.55F);
        this.method_5783(class_3417.field_49049.comp_349(), 1.6F, 0.6F);
        // Square box first; the circle test below removes its corners.
        class_238 area = new class_238(
                this.method_23317() - RAGE_GUST_RADIUS, this.method_23318() - 1.0, this.method_23321() - RAGE_GUST_RADIUS,
                this.method_23317() + RAGE_GUST_RADIUS, this.method_23318() + 3.0, this.method_23321() + RAGE_GUST_RADIUS);
        for (class_1309 target : this.method_37908().method_8390(class_1309.class, area,
                other -> other != this && other.method_5805() && !(other instanceof ValorMonster))) {
            double distance = Math.hypot(target.method_23317() - this.method_23317(),
                    target.method_23321() - this.method_23321());
            // For example, a target 4 blocks along x and 4 along z sits at about 5.66 and is
            // skipped.
            if (distance > RAGE_GUST_RADIUS) continue;
            // Pushed away with strength 1.6, then 0.3 upward velocity added.
            target.method_6005(RAGE_GUST_KNOCKBACK,
                    this.method_23317() - target.method_23317(), this.method_23321() - target.method_23321());
            target.method_18799(target.method_18798().method_1031(0.0, RAGE_GUST_LIFT, 0.0));
            target.field_6037 = true;
        }
        if (SpellFx.loaded()) {
            SetServantFx.gust(this, (float) RAGE_GUST_RADIUS);
        } else if (this.method_37908() instanceof class_3218 server) {
            server.method_14199(class_2398.field_49140,
                    this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
            server.method_14199(class_2398.field_46763,
                    this.method_23317(), this.method_23318() + 0.2, this.method_23321(), 60, 2.2, 0.2, 2.2, 0.05);
        }
    }

    // ============================================== SLAM (ALT + SUMMON) ==

    @Override
    protected RawAnimation altAttackAnimation() {
        return ATTACK_2;
    }

    @Override
    protected HeavyAttack heavyAttack() {
        // Impact on tick 15 of 23, then 240 ticks before the next slam.
        return new HeavyAttack(SLAM_IMPACT_FRAME, SLAM_LENGTH_TICKS, SLAM_COOLDOWN_TICKS);
    }

    @Override
    protected void onHeavyAttackImpact() {
        // The shockwave and sound run on every side; debris, effects and summoning only on the
        // server.
        shockwave();
        this.method_5783(class_3417.field_49924, 1.2F, 0.6F);
        if (this.method_37908() instanceof class_3218 server) {
            spawnSlamDebris(server);
            if (SpellFx.loaded()) SetServantFx.shockwave(this, ahead(SLAM_DISTANCE), (float) SLAM_RADIUS);
            // A summon needs both an expired cooldown and no living minion from the last summon.
            if (summonCooldown > 0) return;
            // Only summon again once the previous minions are gone.
            if (hasLivingMinions(server)) return;
            summonMinions(server);
        }
    }

    /** A point the given distance ahead of him, at his feet. */
    private class_243 ahead(double distance) {
        // The offset follows body yaw in the ground plane; the height stays at his feet.
        class_243 forward = class_243.method_1030(0.0F, this.field_6283);
        return new class_243(this.method_23317() + forward.field_1352 * distance, this.method_23318(),
                this.method_23321() + forward.field_1350 * distance);
    }

    /** Damage and fling everyone inside SLAM_RADIUS of the landing point, less at the edge. */
    private void shockwave() {
        // Damage falls off linearly from full at the centre to half at the edge. For example, 12
        // attack damage at 1.5 blocks out gives 12 × (1 − 0.25) = 9.
        class_243 centre = ahead(SLAM_DISTANCE);
        float damage = (float) this.method_45325(class_5134.field_23721);
        class_238 area = new class_238(
                centre.field_1352 - SLAM_RADIUS, centre.field_1351 - 2.0, centre.field_1350 - SLAM_RADIUS,
                centre.field_1352 + SLAM_RADIUS, centre.field_1351 + 3.0, centre.field_1350 + SLAM_RADIUS);
        for (class_1309 target : this.method_37908().method_8390(class_1309.class, area,
                other -> other != this && other.method_5805() && !(other instanceof ValorMonster))) {
            double dx = target.method_23317() - centre.field_1352, dz = target.method_23321() - centre.field_1350;
            double distance = Math.sqrt(dx * dx + dz * dz);
            if (distance > SLAM_RADIUS) continue;
            // Knockback and lift are applied even when the damage call is refused.
            target.method_5643(this.method_48923().method_48812(this),
                    damage * (float) (1.0 - 0.5 * distance / SLAM_RADIUS));
            target.method_6005(SLAM_KNOCKBACK, centre.field_1352 - target.method_23317(), centre.field_1350 - target.method_23321());
            target.method_18799(target.method_18798().method_1031(0.0, SLAM_LIFT, 0.0));
            target.field_6037 = true;
        }
    }

    /** Block debris kicked up from the first non-air block under the landing point. */
    private void spawnSlamDebris(class_3218 server) {
        class_243 centre = ahead(SLAM_DISTANCE);
        // Starts 0.2 below his feet under the landing point and steps down up to three more blocks
        // while the block is air.
        class_2338 at = class_2338.method_49637(centre.field_1352, this.method_23318() - 0.2, centre.field_1350);
        class_2680 state = server.method_8320(at);
        for (int i = 0; i < 3 && state.method_26215(); i++) {
            at = at.method_10074();
            state = server.method_8320(at);
        }
        // No debris when all four blocks checked are air.
        if (state.method_26215()) return;
        server.method_14199(new class_2388(class_2398.field_11217, state),
                centre.field_1352, at.method_10264() + 1.0, centre.field_1350, 50, 0.8, 0.08, 0.8, 0.3);
    }

    // ============================================================ SUMMON ==

    /** Prune the dead, then report whether any of his minions still live. */
    private boolean hasLivingMinions(class_3218 server) {
        // A UUID counts as gone when method_14190 finds no entity for it in this level or the
        // entity is dead, so minions that cannot be looked up free up the summon.
        minions.removeIf(id -> {
            class_1297 minion = server.method_14190(id);
            return minion == null || !minion.method_5805();
        });
        return !minions.isEmpty();
    }

    private void summonMinions(class_3218 server) {
        boolean summoned = false;
        for (int i = 0; i < MINION_COUNT; i++) {
            // An even ring around him, turned with his facing.
            double angle = Math.PI * 2 * i / MINION_COUNT + this.method_36454() * class_3532.field_29847;
            Mummy minion = EntityTypeRegistry.MUMMY.method_5883(server);
            // A failed creation, or a spot with no room, skips that minion only.
            if (minion == null) continue;
            if (!place(server, minion, angle)) continue;
            // Initialised with the local difficulty at its position before being given his target
            // and added to the level.
            minion.method_5943(server, server.method_8404(minion.method_24515()),
                    class_3730.field_16471, null);
            // Minions start on his target.
            minion.method_5980(method_5968());
            server.method_30771(minion);
            minions.add(minion.method_5667());
            summoned = true;
            if (SpellFx.loaded()) SetServantFx.summon(this, minion.method_19538());
        }
        // The cooldown starts only if at least one minion was placed, so a fully blocked summon
        // lets the next slam try again.
        if (summoned) {
            summonCooldown = SUMMON_COOLDOWN_TICKS;
            this.method_5783(class_3417.field_14545, 1.4F, 0.5F);
            if (!SpellFx.loaded()) {
                server.method_14199(class_2398.field_23114,
                        this.method_23317(), this.method_23318() + 0.2, this.method_23321(), 40, 1.6, 0.1, 1.6, 0.02);
            }
        }
    }

    /**
     * Place a minion at one ring spot, trying his height first and then further up and down;
     * false if there is no room.
     */
    private boolean place(class_3218 server, Mummy minion, double angle) {
        // A point 2.5 blocks out on the ring at his height.
        double rx = this.method_23317() + Math.cos(angle) * SUMMON_RING_RADIUS;
        double rz = this.method_23321() + Math.sin(angle) * SUMMON_RING_RADIUS;
        for (int dy = 0; dy <= SUMMON_HEADROOM; dy++) {
            // Heights tried in order: 0, +1, −1, +2, −2. The first one where method_17892 reports
            // room for the minion's box wins.
            for (int step : dy == 0 ? new int[] {0} : new int[] {dy, -dy}) {
                minion.method_5808(rx, this.method_23318() + step, rz, this.method_36454(), 0.0F);
                if (!server.method_17892(minion)) continue;
                return true;
            }
        }
        return false;
    }

    // ============================================================== TICK ==

    @Override
    public void method_5773() {
        // The base tick runs first; everything after it is server-only.
        super.method_5773();
        if (!(this.method_37908() instanceof class_3218 server)) return;
        if (summonCooldown > 0) summonCooldown--;
        tickBolts(server);
        // Smoulder effects run every third tick of field_6012 while enraged, and only when SpellFx
        // is loaded.
        if (isEnraged() && field_6012 % SMOULDER_EVERY == 0 && SpellFx.loaded()) SetServantFx.smoulder(this);
    }

    // ================================================= PERSISTENCE ==

    @Override
    public void method_5652(class_2487 tag) {
        // Minion UUIDs go into a list tag next to the summon cooldown and the enrage flag.
        super.method_5652(tag);
        class_2499 ids = new class_2499();
        for (UUID id : minions) ids.add(class_2512.method_25929(id));
        tag.method_10566("Minions", ids);
        tag.method_10569("SummonCooldown", summonCooldown);
        tag.method_10556("Enraged", isEnraged());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Cleared first, so a repeated read never adds the UUIDs twice.
        minions.clear();
        // A UUID is stored as an int array tag.
        for (class_2520 id : tag.method_10554("Minions", class_2520.field_33261)) {
            minions.add(class_2512.method_25930(id));
        }
        // A missing key reads as 0, which leaves summoning free.
        summonCooldown = tag.method_10550("SummonCooldown");
        // Only a true stored flag re-enrages him; otherwise the tracked default of false stays.
        if (tag.method_10577("Enraged")) enrage();
    }

    // ================================================================ SFX ==

    @Override
    protected class_3414 stepSound() {
        return class_3417.field_14929;
    }

    @Override
    protected float stepSoundPitch() {
        return 0.5F;
    }

    @Override
    protected class_3414 method_5994() {
        // Plays its own sound at pitch 0.25 and returns null instead of a sound; the hurt and
        // death sounds below do the same.
        this.method_5783(class_3417.field_14976, 1.0F, 0.25F);
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        this.method_5783(class_3417.field_15159, 1.0F, 0.25F);
        return null;
    }

    @Override
    protected class_3414 method_6002() {
        this.method_5783(class_3417.field_15049, 1.0F, 0.5F);
        return null;
    }
}
