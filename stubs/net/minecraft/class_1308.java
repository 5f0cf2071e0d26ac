// Stand-in for Minecraft 1.21.1's MobEntity (class_1308): goal/target selectors, move/look controls, navigation, visibility cache, target, melee attack, ambient sounds, despawning and the server AI tick order.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public abstract class class_1308 extends class_1309 {
	private static final double ATTACK_RANGE = Math.sqrt(2.04F) - 0.6F;
	protected class_1355 field_6201;
	protected class_1355 field_6185;
	protected class_1335 field_6207;
	protected class_1333 field_6206;
	protected class_1408 field_6189;
	private final class_1413 field_6190;
	/** experiencePoints */
	protected int field_6194;
	private int field_6191;
	@Nullable private class_1309 field_6199;
	private boolean attacking;
	private boolean field_6200;
	private final Map<class_7, Float> field_6196 = new HashMap<>();

	protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
		super(type, world);
		this.field_6201 = new class_1355();
		this.field_6185 = new class_1355();
		this.field_6207 = new class_1335(this);
		this.field_6206 = new class_1333(this);
		this.field_6189 = method_5965(world);
		this.field_6190 = new class_1413(this);
		if (world != null && !world.method_8608()) method_5959();
	}

	/** createMobAttributes: the living ones plus FOLLOW_RANGE 16 (ATTACK_KNOCKBACK is among the living ones). */
	public static class_5132.class_5133 method_26828() {
		return method_26827().method_26868(class_5134.field_23717, 16.0);
	}

	protected void method_5959() {
	}

	protected class_1408 method_5965(class_1937 world) { return new class_1408(this, world); }

	public class_1408 method_5942() { return field_6189; }

	public class_1335 method_5962() { return field_6207; }

	public class_1333 method_5988() { return field_6206; }

	public class_1413 method_5985() { return field_6190; }

	@Nullable public class_1309 method_5968() { return field_6199; }

	public void method_5980(@Nullable class_1309 target) { this.field_6199 = target; }

	public boolean method_6510() { return attacking; }

	public void method_19540(boolean attacking) { this.attacking = attacking; }

	public void method_5930(float forwardSpeed) { this.field_6250 = forwardSpeed; }

	public void method_5938(float sidewaysSpeed) { this.field_6212 = sidewaysSpeed; }

	public void method_5976(float upwardSpeed) { this.field_6227 = upwardSpeed; }

	/** setMovementSpeed: a mob's speed is also its forward input. */
	@Override
	public void method_6125(float movementSpeed) {
		super.method_6125(movementSpeed);
		method_5930(movementSpeed);
	}

	public void method_5941(class_7 type, float penalty) { field_6196.put(type, penalty); }

	/** getPathfindingPenalty: the mob's own value, else the node type's default. */
	public float method_5944(class_7 type) {
		Float penalty = field_6196.get(type);
		return penalty != null ? penalty : type.method_11();
	}

	/** getMaxHeadRotation, getMaxLookYawChange, getMaxLookPitchChange */
	public int method_5986() { return 75; }

	public int method_20240() { return 10; }

	public int method_5978() { return 40; }

	public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 entityData) {
		return entityData;
	}

	// ---- attacking ----

	protected class_238 method_53511() { return method_5829().method_1009(ATTACK_RANGE, 0.0, ATTACK_RANGE); }

	public boolean method_42150(class_1309 target) { return method_53511().method_994(target.method_53510()); }

	@Override
	public boolean method_6121(class_1297 target) {
		float damage = (float) method_45325(class_5134.field_23721);
		boolean hit = target.method_5643(method_48923().method_48812(this), damage);
		if (hit) {
			float knockback = (float) method_45325(class_5134.field_23722);
			if (knockback > 0.0F && target instanceof class_1309 living) {
				float yaw = method_36454() * (float) (Math.PI / 180.0);
				living.method_6005(knockback * 0.5F, class_3532.method_15374(yaw), -class_3532.method_15362(yaw));
				class_243 v = method_18798();
				method_18800(v.field_1352 * 0.6, v.field_1351, v.field_1350 * 0.6);
			}
			method_6114(target);
		}
		return hit;
	}

	@Override
	protected int method_6110() { return field_6194; }

	// ---- sounds ----

	@Nullable protected class_3414 method_5994() { return null; }

	public void method_5966() {
		class_3414 sound = method_5994();
		if (sound != null) method_5783(sound, method_6107(), method_6017());
	}

	public int method_5970() { return 80; }

	public void method_5975() { this.field_6191 = -method_5970(); }

	// ---- persistence and despawning ----

	public boolean method_5974(double distanceSquared) { return true; }

	/** checkDespawn: gone beyond 128 blocks of the nearest player, now and then beyond 32 after 600 idle ticks. */
	public void method_5982() {
		if (field_6200) {
			field_6278 = 0;
			return;
		}
		double nearest = -1.0;
		for (class_1657 player : method_37908().method_18456()) {
			double d = player.method_5858(this);
			if (nearest < 0.0 || d < nearest) nearest = d;
		}
		if (nearest < 0.0) return;
		if (nearest > 128 * 128 && method_5974(nearest)) method_31472();
		if (field_6278 > 600 && field_5974.method_43048(800) == 0 && nearest > 32 * 32 && method_5974(nearest)) method_31472();
		else if (nearest < 32 * 32) field_6278 = 0;
	}

	// ---- ticking ----

	/** On the server, despawn check and the ambient sound chance (rising each tick, reset to -80 after playing), then the living tick. */
	@Override
	public void method_5773() {
		if (!method_37908().method_8608()) {
			method_5982();
			if (method_5805() && field_5974.method_43048(1000) < field_6191++) {
				method_5975();
				method_5966();
			}
		}
		super.method_5773();
	}

	/** tickNewAi: visibility cache, target selector, goal selector, navigation, mobTick, move control, look control. */
	@Override
	protected void method_6023() {
		++field_6278;
		field_6282 = false; // a jump request lasts one tick, as the game's JumpControl
		field_6190.method_6370();
		field_6185.method_6275();
		field_6201.method_6275();
		field_6189.method_6360();
		method_5958();
		field_6207.method_6240();
		field_6206.method_6231();
	}

	protected void method_5958() {
	}

	@Override
	public void method_5652(class_2487 nbt) {
		super.method_5652(nbt);
		nbt.method_10556("PersistenceRequired", field_6200);
	}

	@Override
	public void method_5749(class_2487 nbt) {
		super.method_5749(nbt);
		field_6200 = nbt.method_10577("PersistenceRequired");
	}
}
