/*
 * Drives a water-bound hard monster: a custom move control swims it toward requested points while
 * holding it under the surface, and crawls it slowly when beached. Every point it aims at passes
 * through the water-column search (submerged, lieAt), which sinks a probe to water, measures the
 * column and clamps the height so the whole body stays under the surface. HuntGoal chases prey in
 * the water and waits at a nearby deeper lie for prey on land, steering straight, through a
 * two-leg detour or by path navigation; PatrolGoal picks short random legs when idle. The per-tick
 * mob update scents submerged players, drags bitten prey during a hold and, when stranded,
 * searches for water and crawls back to it. A landed bite pulls the target in and, when both are
 * in water, starts the hold that holdPrey then runs.
 */
package net.jalvoto.valor_mobs.entity.valor_monster.hard;

import java.util.EnumSet;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1335;
import net.minecraft.class_1352;
import net.minecraft.class_1408;
import net.minecraft.class_1412;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_4051;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7;
import net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animation.RawAnimation;

public class SeaSerpent extends HardMonster {
    private static final RawAnimation SWIM = RawAnimation.begin().thenLoop("swim");

    private static final double SWIM_SPEED = 0.6;
    private static final double CHASE = 1.0;      // pursuit of submerged prey
    /**
     * Speed modifiers multiply the SWIM_SPEED attribute in the move control: CHASE gives the full
     * 0.6, STALK 0.6 × 0.4167 = 0.25 and PATROL 0.6 × 0.1667 = 0.1.
     */
    private static final double STALK = 0.4166666666666667;
    private static final double PATROL = 0.16666666666666666;
    /** Fraction of velocity kept each tick while swimming. */
    private static final double WATER_DRAG = 0.9;
    /** Velocity kept per tick when braking at the standoff. */
    private static final double BRAKE = 0.6;
    /**
     * Most the body yaw changes per tick, both in the move control and in turnToward, so a half
     * turn takes 12 ticks.
     */
    private static final float TURN_DEGREES = 15.0F;
    /**
     * Fixed speed the move control uses on land, whatever modifier the goal passed, so the CHASE
     * passed when crawling back to water has no effect there.
     */
    private static final float LAND_CRAWL = 0.136F;  // movement speed when stranded on land
    /** Authored swim-clip speed the swim gait is scaled against. */
    private static final double SWIM_AUTHORED_SPEED = 4.0;
    private static final ValorMonster.Gait SWIMMING = new ValorMonster.Gait(SWIM, SWIM_AUTHORED_SPEED);

    private static final double BITE_DAMAGE = 12.0;
    /**
     * The bite hits on tick 9 of a 12-tick swing, followed by 6 ticks of recovery; these reach the
     * superclass through the overrides below.
     */
    private static final int BITE_IMPACT_FRAME = 9;
    private static final int BITE_LENGTH_TICKS = 12;
    private static final int BITE_RECOVERY_TICKS = 6;
    /** Horizontal slack added to the bite box when the bite lands. */
    private static final double BITE_GRACE = 0.5;
    /** The bite box reaches this far above and below the attack box. */
    private static final double BITE_RISE = 1.5;
    /**
     * Lowers the bite box's floor by this much, so together with BITE_RISE the reach is 2.0 taller
     * than the attack box.
     */
    private static final double BITE_DROP = 0.5;
    /** Half-angle of the turn window inside which a strike may begin. */
    private static final float BITE_CONE = 50.0F;
    /** Pull on the bitten target toward the serpent... */
    private static final double BITE_PULL = 0.25;
    /** ...and down, when the target is in the water. */
    private static final double BITE_PULL_DOWN = 0.45;
    /** Horizontal distance at which the serpent stops closing on submerged prey. */
    private static final double STANDOFF = 2.6;
    /** Ticks a bitten swimmer is held after the bite. */
    private static final int HOLD_TICKS = 24;
    /** Per-tick pull on held prey. */
    private static final double HOLD_PULL = 0.2;
    /** Where the prey is held: ahead of the serpent along its body yaw... */
    private static final double HOLD_AHEAD = 2.4;
    /** ...and this far below its feet. */
    private static final double HOLD_UNDER = 0.75;
    /**
     * Compared squared in holdPrey: past 6 blocks (36 squared) the hold ends.
     */
    private static final double HOLD_REACH = 6.0; // distance past which a held prey is freed
    /** Range at which a submerged player is picked up as a target. */
    private static final double SENSE_RANGE = 48.0;
    /** Ticks between scent checks. */
    private static final int SCENT_EVERY = 5;
    /**
     * Player selection used by scentPrey: reaches SENSE_RANGE and accepts only players that pass
     * the same in-water test the serpent uses on itself.
     */
    private static final class_4051 IN_ITS_WATER = class_4051.method_36625()
            .method_18418(SENSE_RANGE).method_36627()
            .method_18420(class_1297::method_5799);

    /** Extra depth below the lie spot when lurking for prey out of the water. */
    private static final double LURK_DEEPER = 0.75;
    /**
     * Arrival test at the lurk spot in HuntGoal; inside it the serpent stops and only turns toward
     * the prey.
     */
    private static final double LURK_NEAR = 1.0;   // lurking counts as arrived within this distance
    /**
     * lurkSpot tries rings of radius 0 to 10 in one-block steps, with 16 samples on every ring
     * past the centre.
     */
    private static final int LURK_SEARCH = 10;     // ring search out to this distance from the prey
    /**
     * Lurking speed is distance × LURK_BRAKE clamped to LURK_CREEP..STALK: 1 block away gives
     * 0.25, 4 blocks gives 1.0 cut to 0.4167, 0.2 blocks gives 0.05 raised to 0.1.
     */
    private static final double LURK_BRAKE = 0.25;
    private static final double LURK_CREEP = 0.1;

    /** Room kept between the serpent's back and the water surface. */
    private static final double SURFACE_CLEARANCE = 0.25;
    /**
     * Minimum height of a water column, floor to surface, for submerged to accept it.
     */
    private static final double MIN_DEPTH = 1.5;
    /**
     * Caps the downward probe for water and each of the scans up and down the found column at 24
     * blocks.
     */
    private static final int MAX_DROP = 24;
    /**
     * Horizontal radius of the stranded search for water; the vertical radius is 6.
     */
    private static final int WATER_SEARCH = 12;
    /** How far past the found water the crawl target is projected. */
    private static final double CRAWL_PAST = 1.0;
    private static final double PATROL_REACH = 10.0;
    /**
     * Detour candidates sit 4, 7, 10, 13 and 16 blocks out, turned 25° to 125° off the goal
     * bearing on each side: 50 spots per search.
     */
    private static final double DETOUR_NEAR = 4.0;
    private static final double DETOUR_FAR = 16.0;
    private static final double DETOUR_TURN = Math.toRadians(25.0);
    /**
     * An interim spot within 2 blocks counts as reached; it is kept for at most 12 re-plans of 5
     * ticks each, while path navigation is re-checked only every 30 ticks.
     */
    private static final double DETOUR_REACHED = 2.0;
    private static final int DETOUR_KEPT = 12;
    private static final int PATH_KEPT_TICKS = 30;

    /**
     * Recomputed every 40 ticks while stranded and cleared as soon as the serpent is in water
     * again.
     */
    @Nullable private class_243 waterSeen;   // nearest water lie found while stranded
    private int waterSearchDelay;
    /** The prey currently held after a bite, and the ticks left to hold it. */
    @Nullable private class_1309 held;
    /**
     * Counts down in holdPrey; set to HOLD_TICKS only by a bite that lands while both are in
     * water.
     */
    private int holdTicks;

    public SeaSerpent(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        // Replaces the move control so every move request goes through depth clamping and
        // drag-matched thrust.
        this.field_6207 = new SwimControl(this);
        this.method_5941(class_7.field_18, 0F);
    }

    public static class_5132.class_5133 createAttributes() {
        // SWIM_SPEED is read back by SwimControl each tick and BITE_DAMAGE by onAttackImpact, so
        // changing these attribute values changes both behaviours.
        return HardMonster.createAttributes()
                .method_26868(class_5134.field_23719, SWIM_SPEED)
                .method_26868(class_5134.field_23721, BITE_DAMAGE)
                .method_26868(class_5134.field_23717, SENSE_RANGE);
    }

    @Override
    protected Gait idleGait() { return Gait.unscaled(IDLE); }

    @Override
    protected Gait moveGait() { return SWIMMING; }

    @Override
    protected RawAnimation attackAnimation() { return ATTACK; }

    @Override
    protected int attackImpactFrame() { return BITE_IMPACT_FRAME; }

    @Override
    protected int attackLengthTicks() { return BITE_LENGTH_TICKS; }

    @Override
    protected int attackRecoveryTicks() { return BITE_RECOVERY_TICKS; }

    @Override
    protected double extraAttackReach() { return 1.43; }

    /** Planted only on land: in the water the body keeps moving while it bites. */
    @Override
    protected boolean attackPins() { return !this.method_5799(); }

    @Override
    protected class_1408 method_5965(class_1937 level) { return new class_1412(this, level); }

    @Override
    public boolean method_5675() { return false; }

    @Override
    public boolean method_5810() { return !method_5799() && super.method_5810(); }

    /**
     * Swimming movement: applies the input, keeps the body from rising past
     * the highest spot it may lie at, then applies water drag.
     */
    @Override
    public void method_6091(class_243 movement) {
        if (method_6034() && method_5799()) {
            method_5724(method_6029(), movement);
            class_243 m = method_18798();
            // Limits upward speed to the gap left below the ceiling: at y 59.8 under a ceiling of
            // 60.0, an upward 0.5 is cut to 0.2; above the ceiling the gap is 0, so the body can
            // sink but not rise, and sideways motion is untouched.
            double up = Math.max(ceiling() - method_23318(), 0.0);
            if (m.field_1351 > up) {
                m = new class_243(m.field_1352, up, m.field_1350);
                method_18799(m);
            }
            method_5784(class_1313.field_6308, m);
            // Drag is applied after the move: a velocity of 0.3 becomes 0.27 for the next tick.
            method_18799(method_18798().method_1021(WATER_DRAG));
        } else {
            super.method_6091(movement);
        }
    }

    /** Highest Y the serpent may lie at in the water above it, or unbounded if none is found. */
    private double ceiling() {
        // The probe starts one block above the head, so the ceiling comes from the water column
        // around and above the body; a probe point already deep inside the water comes back
        // unchanged and sets no real limit.
        class_243 wet = submerged(method_19538().method_1031(0, method_17682() + 1, 0));
        return wet != null ? wet.field_1351 : Double.MAX_VALUE;
    }

    /** Swimming = hold depth and turn. Beached = crawl and turn. */
    private static final class SwimControl extends class_1335 {
        private final SeaSerpent serpent;

        SwimControl(SeaSerpent serpent) { super(serpent); this.serpent = serpent; }

        @Override
        public void method_6240() {
            // Acts only on a pending move request and resets it to the waiting state, so input
            // stops unless a goal asks again every tick, as HuntGoal and PatrolGoal do.
            if (this.field_6374 != class_1336.field_6378) { rest(); return; }
            this.field_6374 = class_1336.field_6377;
            double targetY = this.field_6369;
            // In water the target height is clamped into the column under the target point,
            // keeping the aim below the surface; without usable water it stays as requested.
            if (this.field_6371.method_5799()) {
                class_243 wet = serpent.submerged(new class_243(this.field_6370, targetY, this.field_6367));
                targetY = wet != null ? wet.field_1351 : targetY;
            }
            double dx = this.field_6370 - this.field_6371.method_23317();
            double dy = targetY - this.field_6371.method_23318();
            double dz = this.field_6367 - this.field_6371.method_23321();
            double ground = Math.sqrt(dx * dx + dz * dz);
            double length = Math.sqrt(ground * ground + dy * dy);
            // Within 0.05 of the target all input stops instead of jittering around it.
            if (length < 0.05) { rest(); return; }
            // Near-vertical moves skip the turn, since atan2 of tiny horizontal offsets gives a
            // noisy heading.
            if (ground > 0.05) {
                // Converts the atan2 result to degrees and shifts it by 90 into a yaw; body and
                // head yaw follow so the model faces the swim direction.
                float wanted = (float) (class_3532.method_15349(dz, dx) * class_3532.field_29848) - 90;
                this.field_6371.method_36456(method_6238(this.field_6371.method_36454(), wanted, TURN_DEGREES));
                this.field_6371.field_6283 = this.field_6371.method_36454();
                this.field_6371.field_6241 = this.field_6371.method_36454();
            }
            // On land the speed is fixed and no forward or vertical input is set here.
            if (!this.field_6371.method_5799()) {
                this.field_6371.method_6125(LAND_CRAWL);
                return;
            }
            // Scaled by (1 - drag) so the drag-limited terminal speed matches the attribute.
            double attr = field_6371.method_45325(class_5134.field_23719);
            // Example: CHASE 1.0 × 0.6 × 0.1 gives 0.06 per tick.
            field_6371.method_6125((float)(field_6372 * attr * (1 - WATER_DRAG)));
            // Forward and vertical inputs split the unit direction: a target 3 east, 4 south and
            // level gives ground 5 and length 5, so vertical input 0 and all thrust goes forward.
            this.field_6371.field_6250 = (float) (ground / length / 0.98);
            this.field_6371.field_6227 = (float) (dy / length);
        }

        /** Clears all movement input. */
        private void rest() {
            field_6371.method_6125(0);
            field_6371.method_5938(0);
            field_6371.method_5976(0);
            field_6371.method_5930(0);
        }
    }

    /**
     * Turns body and head yaw by at most TURN_DEGREES toward the point; under 0.1 blocks
     * horizontally the yaw is left alone.
     */
    private void turnToward(class_243 at) {
        double dx = at.field_1352 - method_23317();
        double dz = at.field_1350 - method_23321();
        if (dx * dx + dz * dz < 0.01) return;
        float wanted = (float) (class_3532.method_15349(dz, dx) * class_3532.field_29848) - 90;
        method_36456(class_3532.method_15388(method_36454(), wanted, TURN_DEGREES));
        field_6283 = method_36454();
        field_6241 = method_36454();
    }

    /**
     * Tests the fluid at a block for the water tag, so any water-tagged fluid counts.
     */
    private boolean water(class_2338 at) {
        return method_37908().method_8316(at).method_15767(class_3486.field_15517);
    }

    /**
     * Point in the water column at or below {@code point}, clamped so the body
     * lies under the surface; null without water or enough depth.
     */
    @Nullable
    private class_243 submerged(class_243 point) {
        // Sinks a mutable position one block at a time; 24 dry blocks without water give null.
        class_2338.class_2339 at = class_2338.method_49638(point).method_25503();
        int sank = 0;
        while (!water(at)) {
            if (sank++ >= MAX_DROP) return null;
            at.method_10100(0, -1, 0);
        }
        // Scans up and down from the first wet block for the column's top and bottom, at most 24
        // blocks each way.
        int found = at.method_10264();
        int top = found;
        while (top - found < MAX_DROP && water(at.method_33098(top + 1))) top++;
        int bottom = found;
        while (found - bottom < MAX_DROP && water(at.method_33098(bottom - 1))) bottom--;
        // Example: water blocks 60 to 63 give surface 64 and bottom 60, depth 4; for a body 1.0
        // tall the highest lie is 62.75, and a probe from y 70 comes back at 62.75.
        double surface = top + 1.0;
        if (surface - bottom < MIN_DEPTH) return null;
        double highest = surface - method_17682() - SURFACE_CLEARANCE;
        // The lower bound is bottom + 0.1 unless the body does not fit, in which case both bounds
        // equal highest and the result is pinned there.
        return new class_243(point.field_1352, class_3532.method_15350(point.field_1351, Math.min(bottom + 0.1, highest), highest), point.field_1350);
    }

    /**
     * {@link #submerged} plus an optional dive of the requested depth, kept
     * only when the whole body fits there without collisions.
     */
    @Nullable
    private class_243 lieAt(class_243 base, double depth) {
        class_243 lie = submerged(base);
        if (lie == null) return null;
        if (depth > 0) {
            // The dive re-probes from depth below the first lie, so it is re-clamped into the
            // column and falls back to the shallower lie when that probe finds no water.
            class_243 deep = submerged(new class_243(lie.field_1352, lie.field_1351 - depth, lie.field_1350));
            lie = deep != null ? deep : lie;
        }
        // Moves the current bounding box by the offset to the lie and rejects the spot if that box
        // would collide.
        class_238 body = method_5829().method_997(lie.method_1020(method_19538()));
        return method_37908().method_52569(this, body) ? lie : null;
    }

    /**
     * The first fitting lie found walking from {@code to} back toward the
     * serpent, or the serpent's own position if there is none.
     */
    private class_243 waterToward(class_243 to) {
        class_243 home = method_19538();
        class_243 seg = home.method_1020(to);
        // Samples every 0.5 blocks starting at the target itself (i = 0) and moving toward the
        // serpent: a 5-block gap gives 10 samples, the serpent's own spot is never sampled, and
        // equal points give none.
        int steps = (int) Math.ceil(seg.method_1033() / 0.5);
        for (int i = 0; i < steps; i++) {
            class_243 lie = lieAt(to.method_1019(seg.method_1021((double) i / steps)), 0);
            if (lie != null) return lie;
        }
        return method_19538();
    }

    /** Nearest deeper lie on growing rings around {@code at}, closest to the serpent per ring. */
    private class_243 lurkSpot(class_243 at) {
        // Ring 0 is a single sample at the centre; every other ring takes 16 samples 22.5° apart
        // at the prey's height, each with a LURK_DEEPER dive.
        for (int r = 0; r <= LURK_SEARCH; r++) {
            class_243 best = null;
            for (int i = 0; i < (r == 0 ? 1 : 16); i++) {
                double angle = i * Math.PI / 8;
                class_243 lie = lieAt(at.method_1031(Math.cos(angle) * r, 0, Math.sin(angle) * r), LURK_DEEPER);
                // Among the fitting lies on one ring the one nearest the serpent wins, and the
                // first ring with any fit ends the search.
                if (lie != null && (best == null || lie.method_1025(method_19538()) < best.method_1025(method_19538()))) best = lie;
            }
            if (best != null) return best;
        }
        return waterToward(at);
    }

    private boolean clearTo(class_243 point) {
        return clear(method_19538(), point);
    }

    /** Whether the body can sweep from {@code from} to {@code to} without collisions. */
    private boolean clear(class_243 from, class_243 to) {
        // Samples in one-block steps: a 2.3-block sweep tests the moved box at 1/3, 2/3 and the
        // full way; the starting box itself is never tested.
        class_243 way = to.method_1020(from);
        int steps = Math.max(1, class_3532.method_15384(way.method_1033()));
        class_238 box = method_5829().method_997(from.method_1020(method_19538()));
        for (int i = 1; i <= steps; i++) {
            if (!method_37908().method_52569(this, box.method_997(way.method_1021((double) i / steps)))) return false;
        }
        return true;
    }

    /** Shortest clear two-leg route to {@code goal} through a fanned-out interim spot. */
    @Nullable
    private class_243 detour(class_243 goal) {
        class_243 from = method_19538();
        // Candidate spots keep the serpent's own height before lieAt clamps them into water.
        double bearing = Math.atan2(goal.field_1350 - from.field_1350, goal.field_1352 - from.field_1352);
        class_243 best = null;
        double shortest = Double.MAX_VALUE;
        for (double reach = DETOUR_NEAR; reach <= DETOUR_FAR; reach += 3.0) {
            for (int turn = 1; turn <= 5; turn++) {
                for (int side = -1; side <= 1; side += 2) {
                    double angle = bearing + side * turn * DETOUR_TURN;
                    class_243 spot = lieAt(new class_243(from.field_1352 + Math.cos(angle) * reach, from.field_1351,
                            from.field_1350 + Math.sin(angle) * reach), 0);
                    if (spot != null) {
                        double length = spot.method_1022(from) + spot.method_1022(goal);
                        // Clearance sweeps run only for spots that would shorten the best route,
                        // so most candidates cost a single lieAt call; null comes back when no
                        // candidate has both legs clear.
                        if (length < shortest && clear(from, spot) && clear(spot, goal)) {
                            best = spot;
                            shortest = length;
                        }
                    }
                }
            }
        }
        return best;
    }

    @Override
    protected void registerMovementGoals() {
        // HuntGoal claims the same control flag as PatrolGoal, so the goal selector never runs the
        // two at once.
        field_6201.method_6277(1, new HuntGoal());
        field_6201.method_6277(2, new PatrolGoal());
    }

    private final class HuntGoal extends class_1352 {
        private int pathDelay;
        private boolean straight = true;
        /** Interim goal while the line to the spot is blocked. */
        @Nullable private class_243 via;
        private int viaKept;
        @Nullable private class_243 lurk;    // waiting spot for prey out of the water
        private int lurkDelay;

        HuntGoal() { method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)); }

        @Override
        public boolean method_6264() {
            class_1309 target = method_5968();
            return target != null && target.method_5805();
        }

        @Override
        public void method_6269() { pathDelay = 0; lurk = null; via = null; }

        @Override
        public void method_6270() { method_5942().method_6340(); }

        @Override
        public boolean method_38846() { return true; }

        @Override
        public void method_6268() {
            class_1309 target = method_5968();
            // Does nothing while the serpent is out of water; the per-tick mob update handles
            // biting and crawling then.
            if (target == null || !method_5799()) return;
            considerBite(target);
            // Submerged prey is chased; prey out of the water is waited for at a lurk spot nearby.
            boolean submerged = target.method_5799();
            class_243 spot;
            if (submerged) {
                lurk = null;
                spot = waterToward(target.method_19538());
            } else {
                // The lurk spot is recomputed every SCENT_EVERY ticks, so it follows prey moving
                // along the shore.
                if (lurk == null || --lurkDelay <= 0) {
                    lurkDelay = SCENT_EVERY;
                    lurk = lurkSpot(target.method_19538());
                }
                spot = lurk;
            }
            double hor = Math.hypot(target.method_23317() - method_23317(), target.method_23321() - method_23321());
            class_243 seg = spot.method_1020(method_19538());
            // Standoff needs the serpent level with its spot within 0.5 and either the prey within
            // 2.6 horizontally or the lurk spot within LURK_NEAR; it then stops, turns and, for
            // submerged prey, keeps only 0.6 of its velocity per tick.
            boolean standoff = Math.abs(seg.field_1351) < 0.5 && (submerged ? hor < STANDOFF : seg.method_37268() < LURK_NEAR);
            if (standoff) {
                method_5942().method_6340();
                turnToward(target.method_19538());
                if (submerged) method_18799(method_18798().method_1021(BRAKE));
                return;
            }
            // Aim short of the prey, back along the line from it to the serpent.
            if (submerged && hor > 1.0E-3) {
                // Example: prey 10 blocks east gives k = 0.208, moving the spot 2.08 blocks back
                // toward the serpent; when the prey is nearer than 2.08 but the height gap blocks
                // the standoff, k is 1 and the spot slides back to the serpent's own column.
                double k = Math.min(2.08, hor) / hor;
                spot = new class_243(spot.field_1352 - (target.method_23317() - method_23317()) * k, spot.field_1351, spot.field_1350 - (target.method_23321() - method_23321()) * k);
            }
            double speed = submerged ? CHASE : class_3532.method_15350(LURK_BRAKE * seg.method_1033(), LURK_CREEP, STALK);
            // Reaching the interim spot drops it and forces a re-plan on this tick.
            if (via != null && via.method_1025(method_19538()) < DETOUR_REACHED * DETOUR_REACHED) { via = null; pathDelay = 0; }
            // Swim straight when the line is clear, else through a detour, else by the path navigation.
            if (--pathDelay <= 0) {
                pathDelay = 5;
                if (clearTo(spot)) { via = null; straight = true; }
                else if (via == null || --viaKept <= 0 || !clearTo(via)) {
                    via = detour(spot);
                    viaKept = DETOUR_KEPT;
                    // With a detour the serpent steers straight at it; without one it asks path
                    // navigation, and if even that cannot start a path it still steers straight at
                    // the spot.
                    straight = via != null || !method_5942().method_6337(spot.field_1352, spot.field_1351, spot.field_1350, speed);
                    if (!straight) pathDelay = PATH_KEPT_TICKS;
                }
                // Straight steering stops any running path so navigation and direct move requests
                // do not compete.
                if (straight) method_5942().method_6340();
            } else if (!straight && method_5942().method_6357()) pathDelay = 0; // path finished or failed: re-plan now
            if (straight) {
                class_243 to = via != null ? via : spot;
                // Detours are swum at no less than STALK, so the lurking creep speed is not used
                // through them.
                method_5962().method_6239(to.field_1352, to.field_1351, to.field_1350, via != null ? Math.max(speed, STALK) : speed);
            }
        }
    }

    private final class PatrolGoal extends class_1352 {
        @Nullable private class_243 leg;
        private int ticksLeft;

        PatrolGoal() { method_6265(EnumSet.of(class_1352.class_4134.field_18405)); }

        @Override
        public boolean method_6264() {
            // Starts only in water and on a random roll; each try aims 4 to 10 blocks out at a
            // random bearing and up to 2 blocks up or down.
            if (!method_5799() || method_59922().method_43048(method_38848(60)) != 0) return false;
            for (int tries = 0; tries < 8; tries++) {
                double bearing = method_59922().method_43058() * Math.PI * 2.0;
                double reach = 4.0 + method_59922().method_43058() * 6.0;
                class_243 spot = submerged(new class_243(method_23317() + Math.cos(bearing) * reach,
                        method_23318() + (method_59922().method_43058() - 0.5) * 4.0,
                        method_23321() + Math.sin(bearing) * reach));
                // A leg needs a water lie and a clear straight sweep; after 8 failed tries the
                // goal stays off until its next roll.
                if (spot != null && clearTo(spot)) {
                    leg = spot;
                    return true;
                }
            }
            return false;
        }

        @Override
        public void method_6269() {
            // Time budget: a 5-block leg gives 5 / 0.1 = 50, doubled plus 20 makes 120 ticks.
            double ticks = leg.method_1022(method_19538()) / (SWIM_SPEED * PATROL);
            ticksLeft = (int) (ticks * 2.0) + 20;
        }

        @Override
        public boolean method_6266() {
            // Ends on arrival within 1 block, when the time budget runs out, or on leaving the
            // water.
            return leg != null && method_5799() && ticksLeft > 0 && leg.method_1025(method_19538()) > 1.0;
        }

        @Override
        public boolean method_38846() { return true; }

        @Override
        public void method_6268() {
            ticksLeft--;
            method_5962().method_6239(leg.field_1352, leg.field_1351, leg.field_1350, PATROL);
        }

        @Override
        public void method_6270() {
            leg = null;
        }
    }

    /** Out of the water: bite what is in reach, otherwise crawl toward the nearest water. */
    @Override
    protected void method_5958() {
        // Scenting and holding run on every call, before the land-only logic below.
        super.method_5958();
        scentPrey();
        holdPrey();
        if (method_5799()) {
            waterSeen = null;
            waterSearchDelay = 0;
            return;
        }
        // During a locked attack the stranded serpent neither turns, starts a new bite nor crawls.
        if (isAttackLocked()) return;
        class_1309 target = method_5968();
        if (target != null && target.method_5805() && inBiteReach(target, 0.0)) {
            turnToward(target.method_19538());
            considerBite(target);
            return;
        }
        // Every 40 ticks looks for the nearest block within 12 horizontally and 6 vertically whose
        // water gives a fitting lie; the lie is computed once to test and again to keep.
        if (--waterSearchDelay <= 0) {
            waterSearchDelay = 40;
            waterSeen = class_2338.method_25997(method_24515(), WATER_SEARCH, 6,
                    pos -> water(pos) && lieAt(class_243.method_24955(pos), 0.0) != null)
                    .map(pos -> lieAt(class_243.method_24955(pos), 0.0)).orElse(null);
        }
        // Crawling happens only while method_24828 holds; the aim sits CRAWL_PAST beyond the lie
        // along the way there, so the body keeps going into the water instead of stopping at its
        // edge.
        if (waterSeen != null && method_24828()) {
            double dx = waterSeen.field_1352 - method_23317();
            double dz = waterSeen.field_1350 - method_23321();
            double flat = Math.max(Math.hypot(dx, dz), 0.001);
            method_5962().method_6239(waterSeen.field_1352 + dx / flat * CRAWL_PAST, waterSeen.field_1351,
                    waterSeen.field_1350 + dz / flat * CRAWL_PAST, CHASE);
        }
    }

    /** Picks up the nearest submerged player unless a submerged target is already held. */
    private void scentPrey() {
        // Runs only on ticks where the tick counter is a multiple of 5 and while the serpent is in
        // water.
        if (field_6012 % SCENT_EVERY != 0 || !method_5799()) return;
        class_1309 target = method_5968();
        // A target that passes method_5805 and is itself in water is kept; otherwise the nearest
        // matching player, if any, replaces it, even a target on land.
        if (target != null && target.method_5805() && target.method_5799()) return;
        class_1657 prey = method_37908().method_18462(IN_ITS_WATER, this);
        if (prey != null) method_5980(prey);
    }

    /** Drags held prey toward a point ahead of and below the serpent until the hold ends. */
    private void holdPrey() {
        class_1309 victim = held;
        if (victim == null) return;
        // The hold ends when the countdown runs out, the victim fails method_5805, stops being the
        // target, either one leaves the water, or the gap passes HOLD_REACH; starting at 24 the
        // countdown allows 23 pulling ticks.
        if (--holdTicks > 0 && victim.method_5805() && victim == method_5968() && victim.method_5799() && method_5799()
                && !(victim.method_5858(this) > HOLD_REACH * HOLD_REACH)) {
            double give = 1.0 - victim.method_45325(class_5134.field_23718);
            // When the attribute field_23718 reaches 1 the pull is skipped for this tick without
            // ending the hold.
            if (give <= 0.0) return;
            // Hold point: 2.4 blocks ahead along the body yaw and 0.75 below the serpent's feet.
            class_243 ahead = class_243.method_1030(0.0F, field_6283).method_1021(HOLD_AHEAD);
            class_243 to = method_19538().method_1031(ahead.field_1352, -HOLD_UNDER, ahead.field_1350)
                    .method_1020(victim.method_19538());
            double gap = to.method_1033();
            // Replaces the victim's velocity with a step toward the hold point capped at the
            // remaining gap: with give 1 a 3-block gap yields a 0.2 step, a 0.1 gap yields exactly
            // 0.1, and under 0.05 the victim is stopped.
            victim.method_18799(gap < 0.05 ? class_243.field_1353 : to.method_1021(Math.min(HOLD_PULL * give, gap) / gap));
            victim.field_6037 = true;
            return;
        }
        held = null;
    }

    private boolean inBiteReach(class_1309 target, double grace) {
        // Attack box widened by grace on both horizontal sides, then its floor lowered by
        // BITE_DROP and its top raised by BITE_RISE before testing overlap with the target's box.
        class_238 box = method_53511().method_1009(grace, 0.0, grace);
        return new class_238(box.field_1323, box.field_1322 - BITE_DROP, box.field_1321, box.field_1320, box.field_1325 + BITE_RISE,
                box.field_1324).method_994(target.method_5829());
    }

    /** Starts a bite when the target is in reach, visible and inside the turn window. */
    private void considerBite(class_1309 target) {
        // No bite while canStartAttack is false, the target is out of reach or out of line of
        // sight.
        if (!canStartAttack() || !inBiteReach(target, 0.0) || !method_6057(target)) return;
        double dx = target.method_23317() - method_23317();
        double dz = target.method_23321() - method_23321();
        float bearing = (float) (class_3532.method_15349(dz, dx) * class_3532.field_29848) - 90;
        // A target within half the serpent's width horizontally is bitten regardless of heading,
        // since its bearing is unstable that close.
        boolean onIt = Math.hypot(dx, dz) < method_17681() / 2.0;
        // The heading difference is wrapped to -180..180: a bearing of 170 against a body yaw of
        // -170 gives 340, wrapped to -20, inside the 50° cone.
        if (onIt || Math.abs(class_3532.method_15393(bearing - field_6283)) <= BITE_CONE) startAttack();
    }

    @Override
    protected void onAttackImpact(int step) {
        class_1309 target = method_5968();
        // Reach is rechecked at impact with 0.5 extra horizontal slack, so a target that shifted
        // during the windup can still be hit.
        if (target == null || !target.method_5805() || !inBiteReach(target, BITE_GRACE)) return;
        float damage = (float) method_45325(class_5134.field_23721);
        // A false result from the damage call ends the impact: no pull, no hold, no sound.
        if (!target.method_5643(method_48923().method_48812(this), damage)) return;
        method_6114(target);
        // give is 1 minus the target's field_23718 attribute: 0.6 gives 0.4, so the pull is 0.1
        // horizontally toward the serpent and 0.18 downward in water; out of water the target's
        // vertical speed is kept.
        double give = 1.0 - target.method_45325(class_5134.field_23718);
        if (give > 0.0) {
            double dx = method_23317() - target.method_23317();
            double dz = method_23321() - target.method_23321();
            double flat = Math.max(Math.hypot(dx, dz), 0.0001);
            double down = target.method_5799() ? -BITE_PULL_DOWN * give : target.method_18798().field_1351;
            target.method_18800(dx / flat * BITE_PULL * give, down, dz / flat * BITE_PULL * give);
            target.field_6037 = true;
        }
        // The hold only starts when both are in water; holdPrey takes over from the next mob
        // update.
        if (target.method_5799() && method_5799()) {
            held = target;
            holdTicks = HOLD_TICKS;
        }
        method_5783(class_3417.field_14692, 1.0F, 0.7F);
        // Particles are spawned only on the server side and only for a target in water.
        if (method_37908() instanceof class_3218 server && target.method_5799()) {
            server.method_14199(class_2398.field_11247, target.method_23317(), target.method_23323(0.5),
                    target.method_23321(), 16, 0.4, 0.4, 0.4, 0.05);
        }
    }

    // Sounds are played directly at a low pitch; no sound is returned.
    @Override
    protected class_3414 method_5994() {
        method_5783(class_3417.field_14714, 1.0F, 0.25F);
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        method_5783(class_3417.field_14679, 1.0F, 0.25F);
        return null;
    }

    @Override
    protected class_3414 method_6002() {
        method_5783(class_3417.field_15138, 1.0F, 0.25F);
        return null;
    }
}
