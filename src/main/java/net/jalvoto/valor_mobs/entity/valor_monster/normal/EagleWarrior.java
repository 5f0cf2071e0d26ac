/*
 * Runs a flying melee monster that keeps a post, leaves it to fight a target and flies back
 * afterwards. Each server tick (method_5958) counts down the strike cooldown, then either lets a
 * running strike steer, engages the target or heads home. Engaging plans an approach point around
 * the target, flies a route of waypoints to it, then starts a timed strike whose frames dive the
 * bird onto a standoff point beside the target. All flight works by nudging velocity in steer, and
 * the synced airborne flag makes method_6091 apply that velocity with drag instead of the
 * inherited movement. The route, errand and planDelay are shared by every step: dropRoute resets
 * them, and setting planDelay to 0 makes the next tick plan again.
 */
package net.jalvoto.valor_mobs.entity.valor_monster.normal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1315;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animation.RawAnimation;

/**
 * The eagle warrior: keeps a post, flies to an approach point near its target and dives at it.
 */
public class EagleWarrior extends NormalMonster {
    /**
     * Synced flag read through airborne() and written only through setAirborne.
     */
    private static final class_2940<Boolean> DATA_AIRBORNE = class_2945.method_12791(EagleWarrior.class, class_2943.field_13323);

    /**
     * Gait returned by currentGait while the airborne flag is set.
     */
    private static final ValorMonster.Gait FLYING = ValorMonster.Gait.unscaled(FLY);

    /**
     * Tag keys for the saved post, three numbers, and the given room, six numbers, written in the
     * same order method_5749 reads them back.
     */
    private static final String POST_TAG = "ValorPost";
    private static final String ROOM_TAG = "ValorRoom";

    /** Flying speed on a strike run and on the way home, blocks per tick. */
    private static final double CRUISE = 0.45;
    private static final double HOMEWARD = 0.3;
    /** Top speed of the committed dive, blocks per tick. */
    private static final double DIVE_MAX = 1.2;
    /** How much the wings can change the velocity in one tick. */
    private static final double THRUST = 0.08;
    /** Fraction of the velocity kept each tick while flying. */
    private static final double AIR_DRAG = 0.91;
    /** Turn rate in degrees per tick. */
    private static final float TURN_DEGREES = 20.0F;
    /** How close a waypoint has to be to count as reached. */
    private static final double WAYPOINT = 0.7;
    /** Step length when checking a straight flight for obstacles. */
    private static final double SWEEP_STEP = 0.4;
    /** How often the wing-beat sound plays while airborne. */
    private static final int FLAP_TICKS = 14;
    /** Follow range, and how far it looks for other eagles when planning. */
    private static final double SIGHT = 24.0;
    /** Half the size of the room around the post used when none was given. */
    private static final double ROOM_REACH = 24.0;
    /** How much slack the room gives the current target. */
    private static final double ROOM_KEEP = 4.0;
    /**
     * Approach points around a target: radius in blocks and how far above.
     */
    private static final double[][] APPROACHES = {{7.0, 5.0}, {6.0, 3.5}, {5.0, 6.0}, {8.0, 2.5}, {6.0, 1.0}};
    /** Offsets from the wanted bearing, tried in order. */
    private static final float[] BEARINGS = {
        0.0F, 22.5F, -22.5F, 45.0F, -45.0F, 67.5F, -67.5F, 90.0F, -90.0F, 112.5F, -112.5F, 135.0F, -135.0F, 157.5F, -157.5F, 180.0F,
    };
    /** How far out from the target to look for a drop-off. */
    private static final double DROP_SEARCH = 3.5;
    /** How deep below a spot beside the target to look for floor, in blocks. */
    private static final double DROP_DEPTH = 3.0;
    /** How far the target may move from where a strike was planned before it is replanned. */
    private static final double REPLAN_DISTANCE = 3.0;
    /** How many pathfinder searches a plan may make, and how far they reach. */
    private static final int ROUTE_SEARCHES = 2;
    /**
     * ROUTE_SEARCHES only limits the second pass of plan, since the first pass tests straight
     * flights only; ROUTE_RANGE is the reach passed to each path search.
     */
    private static final int ROUTE_RANGE = 48;
    /** How close an approach point may come to a spot another eagle holds or is flying to. */
    private static final double ELBOW_ROOM = 2.5;

    /** Strike frame at which the blow lands. */
    private static final int STRIKE_IMPACT_FRAME = 23;
    /**
     * Full strike length in ticks, handed to the framework through attackLengthTicks.
     */
    private static final int STRIKE_LENGTH_TICKS = 34;
    /** Strike frames at which the dive starts and arrives; the dive velocity is held for the last few frames. */
    private static final int STRIKE_DIVE_FRAME = 10;
    private static final int STRIKE_ARRIVE_FRAME = 20;
    /**
     * Also the lead-in of the strike: frame is strikeTick - STRIKE_COMMIT_TICKS - 1, so strikeTick
     * 1 is frame -2. At ticksLeft 2 and 1 before arrival the committed dive velocity is kept, not
     * recomputed.
     */
    private static final int STRIKE_COMMIT_TICKS = 2;
    /** How far from the target the strike run ends, and how high the bird rides into it. */
    private static final double STRIKE_STANDOFF = 1.3;
    private static final double STRIKE_LIFT = 0.3;
    /** How fast the bird trails the target once it has reached its standoff, blocks per tick. */
    private static final double STRIKE_FOLLOW = 0.25;
    private static final double STRIKE_GRACE = 0.5;
    /** Knockback magnitude of the strike. */
    private static final double SHOVE = 0.9;
    /**
     * After a strike starts, the cooldown is STRIKE_COOLDOWN plus a random spread drawn with bound
     * STRIKE_SPREAD + 1.
     */
    private static final int STRIKE_COOLDOWN = 100;
    private static final int STRIKE_SPREAD = 40;
    /** Least strike cooldown left after taking off. */
    private static final int FIRST_STRIKE_DELAY = 30;

    /**
     * What the current route is for: NONE means no route and a plan is due, STRIKE leads to an
     * approach point, HOME ends on the post and lands, NEARER only brings the bird closer and is
     * replanned at its end.
     */
    private enum Errand { NONE, STRIKE, HOME, NEARER }

    /** Where this bird settles. */
    @Nullable
    private class_243 post;

    /**
     * Room set by keepTo or loaded from the tag; when null, room() builds a box around the post
     * instead.
     */
    @Nullable
    private class_238 givenRoom;

    /** The room it keeps to: the given one, or a box around the post. */
    @Nullable
    private class_238 room() {
        // ROOM_REACH is half the size, so the fallback box is 48 blocks across and reaches 24 from
        // the post each way. With neither room nor post the result is null, and inRoom then
        // accepts every point.
        if (givenRoom == null && post != null) {
            return class_238.method_30048(post, ROOM_REACH * 2.0, ROOM_REACH * 2.0, ROOM_REACH * 2.0);
        }
        return givenRoom;
    }

    /** True while this bird holds its post. */
    private boolean posted;

    /** Points flown through in order. */
    private List<class_243> route = List.of();
    /**
     * Index into route of the waypoint being flown to.
     */
    private int leg;
    private Errand errand = Errand.NONE;
    /**
     * Target position when the current strike route was planned; engage replans once the target is
     * more than 3 blocks from it.
     */
    private class_243 plannedFor = class_243.field_1353;
    /**
     * Bearing of the last drop-off seen while the target stood on ground, or NaN for none; kept
     * while the target is off the ground.
     */
    private float dropSeen = Float.NaN;
    /**
     * Ticks until the next planning attempt, counted down in engage and goHome; 0 makes the next
     * tick plan at once.
     */
    private int planDelay;

    private int strikeCooldown;
    /**
     * -1 while no strike runs; otherwise counts up every tick until the framework releases the
     * attack.
     */
    private int strikeTick = -1;
    private boolean strikeBroken;
    /**
     * Dive velocity of the current strike; the zero vector means none has been computed yet.
     */
    private class_243 committed = class_243.field_1353;

    /**
     * Ticks since the last stall check, and the position at that check, used by flyRoute to spot a
     * bird that is stuck.
     */
    private int stalled;
    private class_243 stalledAt = class_243.field_1353;
    /**
     * Consecutive ticks a posted bird has spent off its post.
     */
    private int offPostTicks;

    public EagleWarrior(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    public static class_5132.class_5133 createAttributes() {
        // Follow range is raised to SIGHT on top of the base attributes.
        return NormalMonster.createAttributes().method_26868(class_5134.field_23717, SIGHT);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // A new bird starts grounded; takeOff is what first sets the flag.
        builder.method_56912(DATA_AIRBORNE, false);
    }

    /**
     * Limits a bird to the given room.
     */
    public static void keepTo(class_1297 entity, class_238 room) {
        // Other entities are ignored; room() reads the new room on every later check, so it
        // applies from the next targeting or planning step.
        if (entity instanceof EagleWarrior eagle) {
            eagle.givenRoom = room;
        }
    }

    /**
     * Sets the post, and counts the bird as posted if it is already on it.
     */
    public void setPost(class_243 post) {
        this.post = post;
        // The bird counts as on the post within 0.5 blocks, a squared distance under 0.25.
        this.posted = method_19538().method_1025(post) < 0.25;
    }

    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 spawnType, @Nullable class_1315 spawnGroupData) {
        // The spawn position becomes the post; method_5958 does the same if the post is still
        // null.
        setPost(method_19538());
        return super.method_5943(level, difficulty, spawnType, spawnGroupData);
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        if (post != null) {
            // Saved as a list of three numbers, read back in method_5749.
            tag.method_10566(POST_TAG, method_5846(post.field_1352, post.field_1351, post.field_1350));
        }
        if (givenRoom != null) {
            class_238 r = givenRoom;
            tag.method_10566(ROOM_TAG, method_5846(r.field_1323, r.field_1322, r.field_1321, r.field_1320, r.field_1325, r.field_1324));
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // The size check means the room is restored only when exactly six entries were read;
        // otherwise givenRoom stays as it was.
        class_2499 room = tag.method_10554(ROOM_TAG, class_2520.field_33256);
        if (room.size() == 6) {
            this.givenRoom = new class_238(room.method_10611(0), room.method_10611(1), room.method_10611(2),
                room.method_10611(3), room.method_10611(4), room.method_10611(5));
        }
        class_2499 post = tag.method_10554(POST_TAG, class_2520.field_33256);
        // Going through setPost also recomputes posted against the bird's current position.
        if (post.size() == 3) {
            setPost(new class_243(post.method_10611(0), post.method_10611(1), post.method_10611(2)));
        }
    }

    private boolean inRoom(class_243 point) {
        class_238 room = room();
        return room == null || room.method_1006(point);
    }

    /**
     * A target only counts if it is inside the room, with a little slack for the current one.
     */
    @Override
    public boolean method_18395(class_1309 target) {
        if (!super.method_18395(target)) {
            return false;
        }
        class_238 room = room();
        if (room == null) {
            return true;
        }
        // The current target is tested against the room grown by ROOM_KEEP, so it is kept while up
        // to 4 blocks outside, while any other target must be strictly inside.
        return (target == method_5968() ? room.method_1014(ROOM_KEEP) : room).method_1006(target.method_19538());
    }

    public boolean airborne() {
        return field_6011.method_12789(DATA_AIRBORNE);
    }

    /**
     * Stores the flag so it only hits entity data when it changes.
     */
    private void setAirborne(boolean airborne) {
        if (airborne() != airborne) {
            field_6011.method_12778(DATA_AIRBORNE, airborne);
        }
    }

    @Override
    protected ValorMonster.Gait idleGait() {
        return ValorMonster.Gait.unscaled(IDLE);
    }

    /**
     * Flying while airborne, idle otherwise.
     */
    @Override
    protected ValorMonster.Gait currentGait() {
        return airborne() ? FLYING : idleGait();
    }

    @Override
    protected RawAnimation attackAnimation() {
        return ATTACK;
    }

    @Override
    protected int attackImpactFrame() {
        return STRIKE_IMPACT_FRAME;
    }

    @Override
    protected int attackLengthTicks() {
        return STRIKE_LENGTH_TICKS;
    }

    @Override
    protected int attackRecoveryTicks() {
        return 0;
    }

    @Override
    protected boolean attackPins() {
        return false;
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        class_1407 navigation = new class_1407(this, level);
        navigation.method_6332(false);
        navigation.method_6354(true);
        navigation.method_23964(3.0F);
        return navigation;
    }

    /**
     * While airborne the bird moves by its own velocity, slowed by air drag and without gravity.
     */
    @Override
    public void method_6091(class_243 input) {
        // While airborne the input is ignored: the velocity set by steer or strike is applied and
        // then scaled by AIR_DRAG, so 0.45 becomes about 0.41 after a tick without thrust.
        // Otherwise the inherited movement runs.
        if (airborne() && method_6034() && !method_29504()) {
            method_5784(class_1313.field_6308, method_18798());
            method_18799(method_18798().method_1021(AIR_DRAG));
            return;
        }
        super.method_6091(input);
    }

    /**
     * Takes no fall damage.
     */
    @Override
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        return false;
    }

    // Movement.
    /** Leaves the post, adding the lifting gust only when the bird was not already airborne. */
    private void takeOff() {
        // Only the first call sets the flag, adds 0.2 upward speed and guarantees at least
        // FIRST_STRIKE_DELAY ticks before a strike; later calls each tick only clear posted.
        if (!airborne()) {
            setAirborne(true);
            method_18799(method_18798().method_1031(0.0, 0.2, 0.0));
            strikeCooldown = Math.max(strikeCooldown, FIRST_STRIKE_DELAY);
        }
        posted = false;
    }

    /**
     * Steers by nudging velocity toward where the bird wants to go instead of snapping velocity to it.
     */
    private void steer(class_243 wanted) {
        // The velocity change per tick is capped at THRUST; with drag between ticks, reaching
        // CRUISE from rest takes about eight ticks.
        class_243 change = wanted.method_1020(method_18798());
        if (change.method_1027() > THRUST * THRUST) {
            change = change.method_1029().method_1021(THRUST);
        }
        method_18799(method_18798().method_1019(change));
    }

    /**
     * Flies directly at a point, and slows rather than overshoots when stopping on it.
     */
    private void flyAt(class_243 point, double speed, boolean stopThere) {
        class_243 gap = point.method_1020(method_19538());
        double length = gap.method_1033();
        // Already on the point: brake rather than divide by a near-zero length.
        if (length < 0.001) {
            steer(class_243.field_1353);
            return;
        }
        // When stopping, pace is 35% of the remaining distance, capped at speed: 4 blocks away
        // gives 1.4 capped to 0.3 homeward, 0.5 blocks gives 0.175, so the bird eases in.
        double pace = stopThere ? Math.min(speed, length * 0.35) : speed;
        steer(gap.method_1021(pace / length));
        // Turning is skipped when the gap measured by method_37268 is 0.04 or less or the pace is
        // 0.05 or less, so the bird does not spin while settling on a point.
        if (gap.method_37268() > 0.04 && pace > 0.05) {
            face(point);
        }
    }

    /**
     * Turns toward a point horizontally, limited per tick so turns read as turns.
     */
    private void face(class_243 point) {
        double dx = point.field_1352 - method_23317();
        double dz = point.field_1350 - method_23321();
        if (dx * dx + dz * dz < 1.0E-4) {
            return;
        }
        // Target yaw from the horizontal offset, converted to degrees and shifted by 90 into the
        // yaw convention.
        float yaw = (float) (class_3532.method_15349(dz, dx) * class_3532.field_29848) - 90.0F;
        // Moves at most TURN_DEGREES per tick, so a half-turn takes nine ticks; body and head yaw
        // are then set to match.
        method_36456(class_3532.method_15388(method_36454(), yaw, TURN_DEGREES));
        field_6283 = method_36454();
        field_6241 = method_36454();
    }

    private class_238 boxAt(class_243 point) {
        // Moves the current box by the offset from the current position to the point, so it keeps
        // this bird's size.
        return method_5829().method_997(point.method_1020(method_19538()));
    }

    /**
     * True if the bird's box fits there without touching blocks, entities or liquid.
     */
    private boolean fits(class_243 point) {
        class_238 box = boxAt(point);
        return method_37908().method_52569(this, box) && !method_37908().method_22345(box);
    }

    /**
     * Whether the straight flight between two points is free along its whole length.
     */
    private boolean clear(class_243 from, class_243 to) {
        class_243 way = to.method_1020(from);
        // steps is at least 1 and the loop includes i == steps, so both ends are always tested,
        // even for a zero-length flight.
        int steps = Math.max(1, class_3532.method_15384(way.method_1033() / SWEEP_STEP));
        for (int i = 0; i <= steps; i++) {
            if (!fits(from.method_1019(way.method_1021(i / (double) steps)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A way to a point: straight if the flight is clear, otherwise along a found path when searching is allowed.
     * The path may be required to stay in the room, and may be taken part-way if it ends well nearer the point.
     */
    @Nullable
    private List<class_243> routeTo(class_243 point, boolean search, boolean keepToRoom, boolean partWay) {
        // A clear straight flight needs no search and returns the point as the only waypoint.
        if (clear(method_19538(), point)) {
            return List.of(point);
        }
        if (!search) {
            return null;
        }
        // Searches toward the block containing the point; each call here counts against plan's
        // search budget.
        class_11 path = method_5942().method_35141(class_2338.method_49638(point), 0, ROUTE_RANGE);
        if (path == null || path.method_38() == 0) {
            return null;
        }
        List<class_243> legs = new ArrayList<>();
        for (int i = 0; i < path.method_38(); i++) {
            class_243 node = path.method_47(this, i);
            // With keepToRoom, a single node outside the room rejects the whole path.
            if (keepToRoom && !inRoom(node)) {
                return null;
            }
            legs.add(node);
        }
        class_243 last = legs.get(legs.size() - 1);
        // The path is complete when it ends within 1.5 blocks of the point with a clear last hop;
        // the exact point is appended so the bird finishes on it rather than on a node.
        if (last.method_1025(point) <= 1.5 * 1.5 && clear(last, point)) {
            legs.add(point);
            return legs;
        }
        // Partial paths are accepted only if their end is more than 2 blocks nearer than the bird:
        // from 10 blocks away an end 7 off qualifies, one 8.5 off does not.
        return partWay && last.method_1022(point) < method_19538().method_1022(point) - 2.0 ? legs : null;
    }

    /**
     * Starts flying a route, from its beginning.
     */
    private void setRoute(List<class_243> route, Errand errand) {
        // Resetting the stall watch gives a new route a full 20 ticks before it can be judged
        // stuck.
        this.route = route;
        this.leg = 0;
        this.errand = errand;
        this.stalled = 0;
        this.stalledAt = method_19538();
    }

    /**
     * Gives the current route up.
     */
    private void dropRoute() {
        // Errand NONE is what makes engage and goHome plan again.
        setRoute(List.of(), Errand.NONE);
    }

    /**
     * Flies the current route for one tick. Returns true once at its end.
     */
    private boolean flyRoute(double speed) {
        if (route.isEmpty()) {
            steer(class_243.field_1353);
            return true;
        }
        int end = route.size() - 1;
        // Every fourth tick tries to skip ahead, first to the end, then four legs on, then two,
        // taking the first with a clear straight flight from here.
        if (leg < end && field_6012 % 4 == 0) {
            for (int ahead : new int[]{end, leg + 4, leg + 2}) {
                if (ahead > leg && ahead <= end && clear(method_19538(), route.get(ahead))) {
                    leg = ahead;
                    break;
                }
            }
        }
        class_243 next = route.get(leg);
        double gap = next.method_1022(method_19538());
        // Intermediate waypoints are reached within WAYPOINT; the last needs 0.2, then the bird
        // brakes and reports arrival.
        if (leg < end && gap < WAYPOINT) {
            leg++;
            next = route.get(leg);
        } else if (leg == end && gap < 0.2) {
            steer(class_243.field_1353);
            return true;
        }
        // Only the last leg eases in; earlier legs are flown at full speed.
        flyAt(next, speed, leg == end);
        // Every 20 ticks: if the bird moved less than 0.5 blocks while more than a block from its
        // waypoint, the route is dropped and planDelay cleared so the next tick plans again.
        if (++stalled >= 20) {
            if (method_19538().method_1025(stalledAt) < 0.25 && gap > 1.0) {
                dropRoute();
                planDelay = 0;
                return false;
            }
            stalled = 0;
            stalledAt = method_19538();
        }
        return false;
    }

    /**
     * The bird looks around only while it holds its post.
     */
    @Override
    protected void registerMovementGoals() {
        // Both goals check posted at start and while running, so they stop as soon as takeOff
        // clears it.
        field_6201.method_6277(1, new class_1361(this, class_1657.class, 8.0F) {
            @Override
            public boolean method_6264() {
                return posted && super.method_6264();
            }

            @Override
            public boolean method_6266() {
                return posted && super.method_6266();
            }
        });
        field_6201.method_6277(2, new class_1376(this) {
            @Override
            public boolean method_6264() {
                return posted && super.method_6264();
            }

            @Override
            public boolean method_6266() {
                return posted && super.method_6266();
            }
        });
    }

    /**
     * Each server tick: counts down the strike cooldown, then runs the strike, engages the target or goes home.
     */
    @Override
    protected void method_5958() {
        super.method_5958();
        // A bird without a post adopts its current position.
        if (post == null) {
            setPost(method_19538());
        }
        if (strikeCooldown > 0) {
            strikeCooldown--;
        }
        if (airborne() && field_6012 % FLAP_TICKS == 0) {
            method_5783(class_3417.field_14869, 0.8F, 0.8F);
        }

        class_1309 target = method_5968();
        // A target failing method_5805 is treated as none, so the bird goes home instead.
        if (target != null && !target.method_5805()) {
            target = null;
        }

        // The strike takes the whole tick only while strike() returns true; once it lets go,
        // engage or goHome run as usual while the attack animation may still be playing.
        if (strikeTick >= 0 && strike(target)) {
            return;
        }

        if (target != null) {
            engage(target);
        } else {
            goHome();
        }
    }

    /**
     * True if there is something to stand on just under the post.
     */
    private boolean postIsPerch() {
        // Tests the bird's box a quarter block below the post; if that box collides, something
        // under the post can be stood on.
        return !method_37908().method_52569(this, boxAt(post).method_989(0.0, -0.25, 0.0));
    }

    /**
     * Returns to the post, and holds it once there.
     */
    private void goHome() {
        if (posted) {
            keepPost();
            return;
        }
        takeOff();
        // A leftover strike route is abandoned on the way home.
        if (errand == Errand.STRIKE) {
            dropRoute();
        }
        if (errand == Errand.NONE) {
            // Plans at most every 20 ticks, hovering in between.
            if (--planDelay > 0) {
                steer(class_243.field_1353);
                return;
            }
            planDelay = 20;
            class_243 home = post.method_1031(0.0, 0.02, 0.0);
            List<class_243> way = routeTo(home, true, false, true);
            if (way != null) {
                // A route ending on home itself lands at its end; a partial one is flown as NEARER
                // and replanned when finished.
                boolean all = way.get(way.size() - 1).equals(home);
                setRoute(way, all ? Errand.HOME : Errand.NEARER);
            } else {
                // With no way home at all, climbs two blocks if there is space and retries from
                // there on the next plan.
                class_243 up = method_19538().method_1031(0.0, 2.0, 0.0);
                if (fits(up) && clear(method_19538(), up)) {
                    setRoute(List.of(up), Errand.NEARER);
                }
            }
            steer(class_243.field_1353);
            return;
        }
        if (flyRoute(HOMEWARD)) {
            if (errand == Errand.HOME) {
                land();
            } else {
                dropRoute();
                planDelay = 0;
            }
        }
    }

    /**
     * Settles at the post, standing on it when there is a perch under it.
     */
    private void land() {
        // The bird is posted even without a perch; it then stays airborne and keepPost holds the
        // spot by flying.
        posted = true;
        offPostTicks = 0;
        dropRoute();
        method_18799(class_243.field_1353);
        if (postIsPerch()) {
            // Snaps exactly onto the post and clears airborne, which hands movement back to the
            // inherited code.
            method_5814(post.field_1352, post.field_1351, post.field_1350);
            setAirborne(false);
        }
    }

    /**
     * Holds the post, and gives it up after too long off it.
     */
    private void keepPost() {
        // A grounded bird with method_24828 false and no perch under the post becomes airborne
        // again so it can hover.
        if (!airborne() && !method_24828() && !postIsPerch()) {
            setAirborne(true);
        }
        // Off the post means more than a block away; a grounded bird also counts as off when
        // method_24828 is false.
        boolean off = method_19538().method_1025(post) > 1.0;
        if (airborne()) {
            flyAt(post, HOMEWARD, true);
        } else {
            off |= !method_24828();
        }
        offPostTicks = off ? offPostTicks + 1 : 0;
        // On the 11th consecutive off tick the post is given up and the next tick plans a way
        // home.
        if (offPostTicks > 10) {
            posted = false;
            dropRoute();
            planDelay = 0;
        }
    }

    /**
     * Takes off and runs the strike, replanning whenever the target has moved far from where the last plan was made.
     */
    private void engage(class_1309 target) {
        // Engaging always clears posted, even in the middle of a flight home.
        takeOff();
        class_243 feet = target.method_19538();
        // Any non-strike route is dropped, and a strike route too once the target's feet are more
        // than 3 blocks (squared 9) from where it was planned.
        if (errand != Errand.STRIKE || feet.method_1025(plannedFor) > REPLAN_DISTANCE * REPLAN_DISTANCE) {
            dropRoute();
        }
        if (errand == Errand.NONE) {
            // Plans at most every 10 ticks; planDelay 0, set after impacts, stalls and broken
            // strikes, makes this tick plan at once.
            if (--planDelay <= 0) {
                planDelay = 10;
                plan(target);
            }
            // No approach found: hover and keep facing the target.
            if (errand == Errand.NONE) {
                steer(class_243.field_1353);
                face(feet);
                return;
            }
        }
        // Nothing more happens until the approach point is reached.
        if (!flyRoute(CRUISE)) {
            return;
        }
        face(feet);
        if (strikeCooldown <= 0 && canStartAttack() && !target.method_5799()) {
            // Strikes only with a clear flight to the strike point and sight of the target.
            if (clear(method_19538(), strikePoint(feet, method_19538())) && method_6057(target)) {
                // A non-negative strikeTick makes method_5958 hand the next tick to strike().
                strikeTick = 1;
                strikeBroken = false;
                committed = class_243.field_1353;
                strikeCooldown = STRIKE_COOLDOWN + field_5974.method_43048(STRIKE_SPREAD + 1);
                startAttack();
                method_5783(class_3417.field_15238, 1.5F, 0.85F);
                return;
            }
            // No clear strike from here: the route is dropped so a new approach is planned once
            // planDelay runs out.
            dropRoute();
        }
    }

    /**
     * Where the body has to be for the beak to be on the target.
     */
    private static class_243 strikePoint(class_243 feet, class_243 from) {
        // A point STRIKE_STANDOFF out from the feet horizontally on the bird's side and
        // STRIKE_LIFT up: from 5 blocks along +x it is 1.3 along +x and 0.3 up. The floor on flat
        // avoids dividing by zero when the bird is straight above, where the point collapses onto
        // the feet plus the lift.
        double dx = from.field_1352 - feet.field_1352;
        double dz = from.field_1350 - feet.field_1350;
        double flat = Math.max(Math.hypot(dx, dz), 1.0E-4);
        return new class_243(feet.field_1352 + dx / flat * STRIKE_STANDOFF, feet.field_1351 + STRIKE_LIFT, feet.field_1350 + dz / flat * STRIKE_STANDOFF);
    }

    /**
     * Finds the bearing of the nearest drop-off beside the target: open space with no floor within
     * {@link #DROP_DEPTH} under it. NaN if there is none.
     */
    private float dropBearing(class_1309 target) {
        class_243 feet = target.method_19538();
        double half = target.method_17681() / 2.0;
        double height = target.method_17682();
        float best = Float.NaN;
        double bestScore = Double.MAX_VALUE;
        // Sixteen bearings 22.5 degrees apart, each walked outward from 1 to 3.5 blocks in
        // half-block steps.
        for (int i = 0; i < 16; i++) {
            float bearing = i * 22.5F;
            // The negated sine matches plan, which places approach points at x minus sin and z
            // plus cos, so drop + 180 there lies opposite the drop.
            double sin = -class_3532.method_15374(bearing * class_3532.field_29847);
            double cos = class_3532.method_15362(bearing * class_3532.field_29847);
            for (double out = 1.0; out <= DROP_SEARCH; out += 0.5) {
                double x = feet.field_1352 + sin * out;
                double z = feet.field_1350 + cos * out;
                // A box of the target's size, raised 0.1 above its feet.
                class_238 body = new class_238(x - half, feet.field_1351 + 0.1, z - half, x + half, feet.field_1351 + height, z + half);
                // A spot the target's box cannot occupy ends the search along this bearing.
                if (!method_37908().method_52569(target, body)) {
                    break;
                }
                // Floor within DROP_DEPTH below means no drop here; look further out.
                if (!method_37908().method_52569(target, body.method_1012(0.0, -DROP_DEPTH, 0.0))) {
                    continue;
                }
                // Drops on the far side from the bird score slightly better.
                double side = (method_23317() - feet.field_1352) * sin + (method_23321() - feet.field_1350) * cos;
                // side is positive when the bird is on the drop's side, adding 0.2: a far-side
                // drop at 2 blocks (1.8) beats a near-side one at 2 (2.2) but not a near-side one
                // at 1.5 (1.7).
                double score = out + Math.signum(side) * 0.2;
                if (score < bestScore) {
                    bestScore = score;
                    best = bearing;
                }
                // Only the nearest drop along each bearing is scored.
                break;
            }
        }
        return best;
    }

    /**
     * Searches for a reachable approach point with a clear strike. When the target stands near a drop-off,
     * the approach comes from the opposite side.
     */
    private void plan(class_1309 target) {
        class_243 feet = target.method_19538();
        // The drop is re-measured only while target.method_24828() holds; otherwise the last seen
        // bearing is reused.
        if (target.method_24828()) {
            dropSeen = dropBearing(target);
        }
        float drop = dropSeen;
        // Without a drop the wanted bearing is the bird's own side of the target, jittered
        // randomly by a range scaled to 90 degrees; with one it is opposite the drop, so the
        // strike's shove, away from the bird, points toward it.
        float wanted = Float.isNaN(drop)
            ? (float) (class_3532.method_15349(method_23321() - feet.field_1350, method_23317() - feet.field_1352) * class_3532.field_29848) - 90.0F + (field_5974.method_43057() - 0.5F) * 90.0F
            : drop + 180.0F;
        // Spots other eagles hold or are flying to are kept clear of.
        List<class_243> taken = new ArrayList<>();
        for (EagleWarrior other : method_37908()
            .method_8390(EagleWarrior.class, method_5829().method_1014(SIGHT), o -> o != this)) {
            // An eagle on a strike run reserves the end of its route, any other eagle its current
            // position.
            boolean going = other.errand == Errand.STRIKE && !other.route.isEmpty();
            taken.add(going ? other.route.get(other.route.size() - 1) : other.method_19538());
        }
        int searches = 0;
        // Pass 0 accepts straight flights only; pass 1 also allows path searches. Within a pass,
        // bearings nearest the wanted one come first, each trying every approach radius and
        // height.
        for (int pass = 0; pass < 2; pass++) {
            for (float off : BEARINGS) {
                float bearing = (wanted + off) * class_3532.field_29847;
                for (double[] approach : APPROACHES) {
                    // Bearing 0 with approach {7, 5} puts the point 7 blocks along +z from the
                    // feet and 5 up.
                    class_243 from = new class_243(feet.field_1352 - class_3532.method_15374(bearing) * approach[0], feet.field_1351 + approach[1], feet.field_1350 + class_3532.method_15362(bearing) * approach[0]);
                    // Candidates must be in the room, fit the bird, stay ELBOW_ROOM from every
                    // reserved spot and have a clear line to their strike point.
                    if (!inRoom(from) || !fits(from) || taken.stream().anyMatch(place -> place.method_24802(from, ELBOW_ROOM))) {
                        continue;
                    }
                    if (!clear(from, strikePoint(feet, from))) {
                        continue;
                    }
                    // Reaching a third searchable candidate in pass 1 ends planning with no route.
                    if (pass == 1 && searches++ >= ROUTE_SEARCHES) {
                        return;
                    }
                    List<class_243> way = routeTo(from, pass == 1, true, false);
                    if (way != null) {
                        // Recorded for engage's replan check.
                        plannedFor = feet;
                        setRoute(way, Errand.STRIKE);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The strike itself. Returns {@code true} while it owns the body.
     */
    private boolean strike(@Nullable class_1309 target) {
        // frame is taken before strikeTick advances, so the first call after engage sees frame -2.
        int frame = strikeTick - STRIKE_COMMIT_TICKS - 1;
        strikeTick++;
        // The framework has let the attack go, whatever the reason.
        if (!isAttackLocked()) {
            strikeTick = -1;
            return false;
        }
        // After impact or once broken the strike stops steering, but strikeTick keeps counting
        // until the framework releases the attack.
        if (strikeBroken || frame > STRIKE_IMPACT_FRAME) {
            return false;
        }
        // Losing the target breaks the strike for the rest of its run.
        if (target == null) {
            strikeBroken = true;
            return false;
        }
        class_243 feet = target.method_19538();
        // Frames before STRIKE_DIVE_FRAME: hover and aim.
        if (frame < STRIKE_DIVE_FRAME) {
            steer(class_243.field_1353);
            face(feet);
            return true;
        }
        // Covering exactly the remaining gap in the remaining frames: the bird reaches its standoff on the last rather than sliding to it.
        class_243 gap = strikePoint(feet, method_19538()).method_1020(method_19538());
        // Frames 10 to 19: velocity is the remaining gap over the frames left, capped at DIVE_MAX;
        // 6 blocks at frame 14 gives 6 / 6 = 1.0 per tick. At ticksLeft 2 and 1 the earlier
        // velocity is reused if one exists.
        if (frame < STRIKE_ARRIVE_FRAME) {
            int ticksLeft = STRIKE_ARRIVE_FRAME - frame;
            if (ticksLeft > STRIKE_COMMIT_TICKS || committed == class_243.field_1353) {
                class_243 velocity = gap.method_1021(1.0 / ticksLeft);
                if (velocity.method_1027() > DIVE_MAX * DIVE_MAX) {
                    velocity = velocity.method_1029().method_1021(DIVE_MAX);
                }
                committed = velocity;
            }
            // Held for the last few frames too, past where a whole-span average would have stopped.
            method_18799(committed);
        } else {
            // From frame 20 to impact, trails the standoff at up to STRIKE_FOLLOW per tick, or
            // lands on it if nearer.
            double length = gap.method_1033();
            method_18799(length > STRIKE_FOLLOW ? gap.method_1021(STRIKE_FOLLOW / length) : gap);
        }
        face(feet);
        return true;
    }

    /**
     * Hurts the target if it is within reach and shoves it away from the bird.
     */
    @Override
    protected void onAttackImpact(int step) {
        if (strikeBroken) {
            return;
        }
        // Every unbroken impact ends the route and forces a fresh plan, hit or miss.
        dropRoute();
        planDelay = 0;
        class_1309 target = method_5968();
        if (target == null || !target.method_5805()) {
            return;
        }
        // Reach is the box from method_53511 grown by 0.5 on each axis; the target's box has to
        // intersect it.
        if (!method_53511().method_1009(STRIKE_GRACE, STRIKE_GRACE, STRIKE_GRACE).method_994(target.method_5829())) {
            return;
        }
        float damage = (float) method_45325(class_5134.field_23721);
        // A refused hurt call gives no knockback and no sound.
        if (!target.method_5643(method_48923().method_48812(this), damage)) {
            return;
        }
        method_6114(target);
        double dx = target.method_23317() - method_23317();
        double dz = target.method_23321() - method_23321();
        // Target centred on the bird: the body's facing gives the shove a direction.
        if (dx * dx + dz * dz < 1.0E-4) {
            class_243 forward = class_243.method_1030(0.0F, field_6283);
            dx = forward.field_1352;
            dz = forward.field_1350;
        }
        target.method_6005(SHOVE, -dx, -dz);
        target.field_6037 = true;
        method_5783(class_3417.field_14999, 1.0F, 0.9F);
    }

    /**
     * A hit during the dive breaks the dive.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean hurt = super.method_5643(source, amount);
        // Only hits up to the impact frame break the strike; the frame formula from strike() is
        // applied to the already advanced strikeTick.
        if (hurt && strikeTick >= 0 && strikeTick - STRIKE_COMMIT_TICKS - 1 <= STRIKE_IMPACT_FRAME) {
            strikeBroken = true;
            dropRoute();
            planDelay = 0;
        }
        return hurt;
    }

    /**
     * Plays its sound directly at pitch 0.25 and returns null in place of a sound; the two methods
     * below do the same.
     */
    @Override
    protected class_3414 method_5994() {
        method_5783(class_3417.field_15132, 1.0F, 0.25F);
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 damageSource) {
        method_5783(class_3417.field_15077, 1.0F, 0.25F);
        return null;
    }

    @Override
    protected class_3414 method_6002() {
        method_5783(class_3417.field_15234, 1.0F, 0.25F);
        return null;
    }
}
