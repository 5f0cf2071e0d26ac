// Stand-in for Minecraft 1.21.1's Entity (class_1297): id, UUID, position and box, velocity, block-colliding movement with step sounds and falls, water contact, removal, NBT.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 implements class_9221 {
	private static final AtomicInteger CURRENT_ID = new AtomicInteger();
	private final class_1299<?> type;
	private final class_1937 world;
	private int id = CURRENT_ID.incrementAndGet();
	protected UUID field_6021 = UUID.randomUUID();
	private class_243 pos = class_243.field_1353, velocity = class_243.field_1353;
	private class_238 box;
	private float yaw, pitch, nextStepSoundDistance = 1.0F;
	public float field_5982, field_6004; // prevYaw, prevPitch
	public boolean field_5960, field_5976, field_5992, field_6007, field_6037; // noClip, horizontal/verticalCollision, velocityDirty, velocityModified
	protected boolean field_5957; // touchingWater
	private boolean onGround, noGravity;
	public float field_5994, field_6017; // distanceTraveled, fallDistance
	public int field_6008, field_6012; // timeUntilRegen, age
	protected final class_5819 field_5974 = class_5819.method_43047();
	protected final class_2945 field_6011;
	private class_5529 removalReason;
	private class_2561 customName;

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
		method_5814(0, 0, 0);
		class_2945.class_9222 builder = new class_2945.class_9222(this);
		method_5693(builder);
		this.field_6011 = builder.method_56911();
	}

	protected abstract void method_5693(class_2945.class_9222 builder);

	protected abstract void method_5652(class_2487 nbt);

	protected abstract void method_5749(class_2487 nbt);

	// ---- identity, world, type ----
	public class_1299<?> method_5864() { return type; }

	public int method_5628() { return id; }

	public UUID method_5667() { return field_6021; }

	public class_1937 method_37908() { return world; }

	public class_5819 method_59922() { return field_5974; }

	public class_8109 method_48923() { return world.method_48963(); }

	public class_3419 method_5634() { return class_3419.field_15254; }

	// ---- position, box, rotation ----
	public class_243 method_19538() { return pos; }

	public double method_23317() { return pos.field_1352; }

	public double method_23318() { return pos.field_1351; }

	public double method_23321() { return pos.field_1350; }

	public double method_23323(double heightScale) { return pos.field_1351 + method_17682() * heightScale; }

	public float method_5751() { return method_17682() * 0.85F; }

	public double method_23320() { return pos.field_1351 + method_5751(); }

	public float method_5705(float tickDelta) { return tickDelta == 1.0F ? yaw : class_3532.method_16439(tickDelta, field_5982, yaw); }
	public float method_5695(float tickDelta) { return tickDelta == 1.0F ? pitch : class_3532.method_16439(tickDelta, field_6004, pitch); }
	/**
	 * tickDelta is ignored here and the current eye position is returned, unlike Minecraft, which
	 * interpolates between the last and current tick positions.
	 */
	public class_243 method_5836(float tickDelta) { return method_33571(); }
	public class_243 method_33571() { return new class_243(pos.field_1352, method_23320(), pos.field_1350); }

	public class_2338 method_24515() { return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350); }

	public float method_17681() { return type.method_17685(); }

	public float method_17682() { return type.method_17686(); }

	public class_238 method_5829() { return box; }

	protected class_238 method_33332() {
		double w = method_17681() / 2.0;
		return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w, pos.field_1352 + w, pos.field_1351 + method_17682(), pos.field_1350 + w);
	}

	public void method_5814(double x, double y, double z) {
		pos = new class_243(x, y, z);
		box = method_33332();
	}

	public void method_33574(class_243 p) { method_5814(p.field_1352, p.field_1351, p.field_1350); }

	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		method_5814(x, y, z);
		method_36456(yaw);
		method_36457(pitch);
		method_22862();
	}

	/** Remembers this tick's start position and angles. */
	public void method_22862() {
		field_5982 = yaw; field_6004 = pitch;
	}

	public float method_36454() { return yaw; }

	public void method_36456(float yaw) { if (Float.isFinite(yaw)) this.yaw = yaw; }

	public float method_36455() { return pitch; }

	public void method_36457(float pitch) { if (Float.isFinite(pitch)) this.pitch = pitch; }

	// ---- velocity ----
	public class_243 method_18798() { return velocity; }

	public void method_18799(class_243 v) { velocity = v; }

	public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }

	/** Adds the movement input, turned by the yaw and scaled to the speed, to the velocity. */
	public void method_5724(float speed, class_243 input) {
		double sq = input.method_1027();
		if (sq < 1.0E-7) return;
		class_243 v = (sq > 1.0 ? input.method_1029() : input).method_1021(speed);
		float s = class_3532.method_15374(yaw * 0.017453292F), c = class_3532.method_15362(yaw * 0.017453292F);
		method_18799(velocity.method_1031(v.field_1352 * c - v.field_1350 * s, v.field_1351, v.field_1350 * c + v.field_1352 * s));
	}

	public boolean method_24828() { return onGround; }

	public boolean method_5740() { return noGravity; }

	// ---- movement ----
	/** Moves by the given amount, stopped by blocks axis by axis; sets collisions and onGround, counts falls and steps. */
	public void method_5784(class_1313 type, class_243 m) {
		if (field_5960) {
			method_5814(pos.field_1352 + m.field_1352, pos.field_1351 + m.field_1351, pos.field_1350 + m.field_1350);
			return;
		}
		class_238 b = box;
		double dy = world.collide(1, b, m.field_1351);
		b = b.method_989(0, dy, 0);
		double dx, dz;
		if (Math.abs(m.field_1352) < Math.abs(m.field_1350)) {
			dz = world.collide(2, b, m.field_1350);
			dx = world.collide(0, b.method_989(0, 0, dz), m.field_1352);
		} else {
			dx = world.collide(0, b, m.field_1352);
			dz = world.collide(2, b.method_989(dx, 0, 0), m.field_1350);
		}
		if (dx * dx + dy * dy + dz * dz > 1.0E-7) method_5814(pos.field_1352 + dx, pos.field_1351 + dy, pos.field_1350 + dz);
		boolean hitX = Math.abs(dx - m.field_1352) > 1.0E-5, hitZ = Math.abs(dz - m.field_1350) > 1.0E-5;
		field_5976 = hitX || hitZ;
		field_5992 = dy != m.field_1351;
		onGround = field_5992 && m.field_1351 < 0;
		class_2338 landing = method_43260();
		class_2680 state = world.method_8320(landing);
		method_5623(dy, onGround, state, landing);
		if (method_31481()) return;
		if (field_5976) method_18800(hitX ? 0 : velocity.field_1352, velocity.field_1351, hitZ ? 0 : velocity.field_1350);
		if (field_5992) method_18800(velocity.field_1352, 0, velocity.field_1350);
		field_5994 += (float) Math.sqrt(dx * dx + dz * dz) * 0.6F;
		if (field_5994 > nextStepSoundDistance && !state.method_26215()) {
			nextStepSoundDistance = method_5867();
			if (!field_5957) method_5712(landing, state);
		}
	}

	/** Counts the fall while going down and hands it to handleFallDamage on landing. */
	protected void method_5623(double heightDifference, boolean onGround, class_2680 state, class_2338 landedPosition) {
		if (onGround) {
			// Landing always hands the fall to handleFallDamage with multiplier 1 here, unlike
			// Minecraft, where the landed-on block's onLandedUpon decides how the fall is handled.
			if (field_6017 > 0.0F) method_5747(field_6017, 1.0F, method_48923().method_48827());
			field_6017 = 0.0F;
		} else if (heightDifference < 0.0) {
			field_6017 -= (float) heightDifference;
		}
	}

	public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { return false; }

	protected float method_5867() { return (float) ((int) field_5994 + 1); }

	protected void method_5712(class_2338 pos, class_2680 state) {
		class_3414 sound = state.stepSound();
		if (sound != null) method_5783(sound, 0.15F, 1.0F);
	}

	/** The block stepped on: the supporting block under the feet (checked 0.2 down), else the one under the centre. */
	public class_2338 method_43260() {
		int y = (int) Math.floor(pos.field_1351 - 0.2);
		class_2338 under = class_2338.method_49637(pos.field_1352, y, pos.field_1350);
		if (!onGround || !world.method_8320(under).method_26215()) return under;
		class_2338 best = under;
		double bestSq = Double.MAX_VALUE;
		for (int x = (int) Math.floor(box.field_1323); x < Math.ceil(box.field_1320); x++)
			for (int z = (int) Math.floor(box.field_1321); z < Math.ceil(box.field_1324); z++) {
				class_2338 p = new class_2338(x, y, z);
				double sq = (x + 0.5 - pos.field_1352) * (x + 0.5 - pos.field_1352) + (z + 0.5 - pos.field_1350) * (z + 0.5 - pos.field_1350);
				if (sq < bestSq && !world.method_8320(p).method_26220(world, p).method_1110()) { best = p; bestSq = sq; }
			}
		return best;
	}

	// ---- ticking and water ----
	public void method_5773() { method_5670(); }

	/**
	 * Only the water check and the void check run in this stub's base tick; Minecraft's baseTick
	 * also handles fire, lava, portals and more.
	 */
	public void method_5670() {
		updateWaterState();
		// The void limit is a fixed -128 here, unlike Minecraft, which uses the world's bottom Y
		// minus 64.
		if (pos.field_1351 < -128.0) method_5825();
	}

	protected void method_5825() { method_31472(); }

	/** Touching water when a water block's surface reaches the box (shrunk by 0.001); resets the fall. */
	protected void updateWaterState() {
		// Only the touching flag is worked out here; Minecraft's water update also pushes the
		// entity along the water's flow.
		class_238 b = box.method_1014(-0.001);
		field_5957 = false;
		for (int x = (int) Math.floor(b.field_1323); x < Math.ceil(b.field_1320); x++)
			for (int y = (int) Math.floor(b.field_1322); y < Math.ceil(b.field_1325); y++)
				for (int z = (int) Math.floor(b.field_1321); z < Math.ceil(b.field_1324); z++) {
					class_2338 p = new class_2338(x, y, z);
					class_3610 fluid = world.method_8316(p);
					if (!fluid.method_15767(class_3486.field_15517)) continue;
					double top = y + fluid.method_15763(world, p);
					if (top >= b.field_1322) {
						field_5957 = true;
					}
				}
		if (field_5957) field_6017 = 0.0F;
	}

	public boolean method_5799() { return field_5957; }

	public boolean method_5675() { return true; }

	public boolean method_5810() { return false; }

	public boolean method_6034() { return !world.field_9236; }

	public boolean method_5863() { return false; }

	public boolean method_49108() { return method_5805() && method_5863(); }

	public boolean method_7325() { return false; }

	public boolean method_5794(class_1297 other) { return other == this; }

	public class_9109 method_56071(class_1676 projectile) { return class_9109.field_48347; }

	public void method_5837(class_3222 player) {}

	public void method_5742(class_3222 player) {}

	public boolean method_5643(class_1282 source, float amount) { return false; }

	// ---- removal ----
	public void method_5650(class_5529 reason) { method_31745(reason); }

	public void method_31745(class_5529 reason) {
		if (removalReason != null) return;
		removalReason = reason;
		world.entityRemoved(this);
	}

	public void method_31472() { method_5650(class_5529.field_26999); }

	public boolean method_31481() { return removalReason != null; }

	public boolean method_5805() { return !method_31481(); }

	// ---- sound ----
	public void method_5783(class_3414 sound, float volume, float pitch) {
		// The sound plays with no silent check, unlike Minecraft, which skips it for a silent
		// entity.
		world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, sound, method_5634(), volume, pitch);
	}

	// ---- distances ----
	public double method_5649(double x, double y, double z) {
		double dx = pos.field_1352 - x, dy = pos.field_1351 - y, dz = pos.field_1350 - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double method_5707(class_243 p) { return method_5649(p.field_1352, p.field_1351, p.field_1350); }

	public double method_5858(class_1297 e) { return method_5707(e.pos); }

	public float method_5739(class_1297 e) { return (float) Math.sqrt(method_5858(e)); }

	// ---- names ----
	public void method_5665(class_2561 name) { customName = name; }

	public class_2561 method_5477() { return customName != null ? customName : type.method_5897(); }

	/**
	 * The display name is just the name here, unlike Minecraft, which adds team decoration and a
	 * hover event.
	 */
	public class_2561 method_5476() { return method_5477(); }

	// ---- NBT ----
	public class_2487 method_5647(class_2487 nbt) {
		nbt.method_10566("Pos", method_5846(pos.field_1352, pos.field_1351, pos.field_1350));
		nbt.method_10566("Motion", method_5846(velocity.field_1352, velocity.field_1351, velocity.field_1350));
		nbt.method_10548("FallDistance", field_6017);
		nbt.method_10556("OnGround", onGround);
		nbt.method_25927("UUID", field_6021);
		method_5652(nbt);
		return nbt;
	}

	public void method_5651(class_2487 nbt) {
		class_2499 p = nbt.method_10554("Pos", 6), m = nbt.method_10554("Motion", 6);
		if (p.size() == 3) method_5814(p.method_10611(0), p.method_10611(1), p.method_10611(2));
		if (m.size() == 3) method_18800(m.method_10611(0), m.method_10611(1), m.method_10611(2));
		field_6017 = nbt.method_10583("FallDistance");
		onGround = nbt.method_10577("OnGround");
		if (nbt.method_25928("UUID")) field_6021 = nbt.method_25926("UUID");
		method_22862();
		method_5749(nbt);
	}

	protected class_2499 method_5846(double... values) {
		class_2499 list = new class_2499();
		for (double v : values) list.add(class_2489.method_23241(v));
		return list;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[id=" + id + ", x=" + pos.field_1352 + ", y=" + pos.field_1351 + ", z=" + pos.field_1350 + "]";
	}

	public enum class_5529 {
		field_26998, field_26999
	}
}
