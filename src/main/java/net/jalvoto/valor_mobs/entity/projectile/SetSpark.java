/*
 * A spark that locks onto one entity, steers toward the middle of that entity's height by a capped
 * turn each tick, and bursts on reaching it, on a collision, or after LIFE_TICKS. The target is
 * held in two places: its numeric id in the synced TARGET slot, and its UUID in targetId, which is
 * the value saved along with damage. target() rebuilds the id from the UUID when the slot reads 0.
 * Hits and bursts are handled only when field_9236 is false, movement runs on both sides, and
 * trail() runs only when field_9236 is true.
 */
package net.jalvoto.valor_mobs.entity.projectile;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster;
import net.jalvoto.valor_mobs.fx.SetServantFx;
import net.jalvoto.valor_mobs.fx.SpellFx;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;

public class SetSpark extends class_1676 {
    /**
     * Every time the velocity is set, it is rescaled to this length, so the spark covers this
     * distance per tick however much it turns.
     */
    private static final double SPEED = 0.4;
    /**
     * Degrees, converted with toRadians each tick; a full 180 degree reversal takes 23 ticks (180
     * / 8 = 22.5).
     */
    private static final double TURN = 8;
    /**
     * Compared with > against field_6012, so the burst comes on the first tick after the count
     * passes 100.
     */
    private static final int LIFE_TICKS = 100;
    // Detonate once within this distance of the target's bounding box.
    private static final double INSIDE_MARGIN = 0.3;

    /**
     * Holds the target's numeric id, with 0 meaning none, which is the default registered in
     * method_5693.
     */
    private static final class_2940<Integer> TARGET =
            class_2945.method_12791(SetSpark.class, class_2943.field_13327);

    private float damage;
    private UUID targetId;

    public SetSpark(class_1299<? extends SetSpark> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
    }

    /**
     * Only the direction of heading is used, because method_1029 drops its length and SPEED
     * replaces it.
     */
    public SetSpark(class_1309 owner, class_1297 target, class_243 from, class_243 heading, float damage) {
        this(EntityTypeRegistry.SET_SPARK, owner.method_37908());
        method_7432(owner);
        method_33574(from);
        method_18799(heading.method_1029().method_1021(SPEED));
        this.damage = damage;
        this.targetId = target.method_5667();
        // Writing the id into the slot lets clients, which never get targetId, resolve the target
        // through method_8469.
        this.field_6011.method_12778(TARGET, target.method_5628());
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(TARGET, 0);
    }

    /**
     * When the slot is 0 but a UUID is known, as after loading from saved data, the server looks
     * the entity up by UUID. It stores the id back so later ticks skip that lookup. Otherwise the
     * id is resolved through method_8469, and a result of null stops homing.
     */
    private class_1297 target() {
        int id = field_6011.method_12789(TARGET);
        if (id == 0 && targetId != null && method_37908() instanceof class_3218 server) {
            class_1297 found = server.method_14190(targetId);
            if (found != null) {
                field_6011.method_12778(TARGET, found.method_5628());
                return found;
            }
        }
        return id == 0 ? null : method_37908().method_8469(id);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Home onto the locked target, turning at most TURN degrees per tick.
        class_1297 target = target();
        if (target != null && target.method_5805()) {
            class_243 now = method_18798().method_1029();
            class_243 want = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0)
                    .method_1020(method_19538()).method_1029();
            // Rounding can push the dot product of two unit vectors just outside [-1, 1], and acos
            // would then return NaN.
            double angle = Math.acos(Math.max(-1.0, Math.min(1.0, now.method_1026(want))));
            double most = Math.toRadians(TURN);
            class_243 next = want;
            // Spherical interpolation that turns by exactly most. For example, with a 40 degree
            // gap, share is 0.2, so now is weighted sin(32°)/sin(40°) ≈ 0.824 and want is weighted
            // sin(8°)/sin(40°) ≈ 0.217. When the vectors are nearly opposite, the sine guard skips
            // this step and the spark snaps straight to want.
            if (angle > most && Math.sin(angle) > 0.0001) {
                double share = most / angle;
                next = now.method_1021(Math.sin((1 - share) * angle) / Math.sin(angle))
                        .method_1019(want.method_1021(Math.sin(share * angle) / Math.sin(angle)));
            }
            method_18799(next.method_1029().method_1021(SPEED));
        }

        if (!method_37908().field_9236) {
            // Detonate on reaching the target, on the first collision, or at the end of its life.
            if (this.field_6012 > LIFE_TICKS) {
                burst();
                return;
            }
            // Checked before the raycast, so a spark already inside the target's inflated box hits
            // it directly. Entities filtered out by method_26958 never count.
            if (target != null && method_26958(target)
                    && target.method_5829().method_1014(INSIDE_MARGIN).method_1006(method_19538())) {
                method_7454(new class_3966(target));
                return;
            }
            // Each hit branch returns, so the spark does not move on the tick it detonates.
            class_239 raycast = class_1675.method_49997(
                    this, this::method_26958);
            if (raycast.method_17783() != class_239.class_240.field_1333) {
                this.method_59860(raycast);
                return;
            }
        }

        // Position is advanced by hand from velocity on both sides, which keeps client motion in
        // step with the homing above.
        class_243 motion = method_18798();
        method_5814(method_23317() + motion.field_1352, method_23318() + motion.field_1351,
                method_23321() + motion.field_1350);
        if (method_37908().field_9236) trail();
    }

    @Override
    protected boolean method_26958(class_1297 entity) {
        // Other ValorMonster entities and sibling sparks are excluded, both for direct hits and
        // for the raycast filter.
        return super.method_26958(entity)
                && !(entity instanceof ValorMonster) && !(entity instanceof SetSpark);
    }

    @Override
    protected void method_7454(class_3966 hit) {
        // When the owner is not a class_1309, it is passed as null to method_48800.
        class_1309 owner = this.method_24921() instanceof class_1309 o ? o : null;
        hit.method_17782().method_5643(method_48923().method_48800(this, owner), damage);
        burst();
    }

    @Override
    protected void method_24920(class_3965 hit) {
        burst();
    }

    /**
     * Shared end point for all detonation paths, ending with method_31472 after the sound and
     * effects.
     */
    private void burst() {
        this.method_5783(class_3417.field_14895, 1.0F, 0.7F);
        if (SpellFx.loaded()) {
            SetServantFx.sparkBurst(this);
        } else if (method_37908() instanceof class_3218 server) {
            server.method_14199(class_2398.field_11240, method_23317(), method_23318(), method_23321(), 14, 0.2, 0.2, 0.2, 0.06);
            server.method_14199(class_2398.field_11251, method_23317(), method_23318(), method_23321(), 8, 0.2, 0.2, 0.2, 0.02);
        }
        method_31472();
    }

    private void trail() {
        if (SpellFx.loaded()) {
            SetServantFx.sparkTrail(this);
        } else {
            method_37908().method_8406(class_2398.field_11240, method_23317(), method_23318() + 0.25, method_23321(), 0, 0, 0);
            method_37908().method_8406(class_2398.field_11251, method_23317(), method_23318() + 0.25, method_23321(), 0, 0, 0);
        }
    }

    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10548("Damage", damage);
        // Target is written only when set, and method_5749 leaves targetId unchanged when the key
        // is absent.
        if (targetId != null) tag.method_25927("Target", targetId);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        damage = tag.method_10583("Damage");
        if (tag.method_25928("Target")) targetId = tag.method_25926("Target");
    }
}
