// Stand-in for Minecraft 1.21.1's LivingEntity (class_1309): attributes, health, damage with invulnerability ticks and armor, knockback, hurt/death sounds, death and removal, travel physics, jumping, pushing, line of sight.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public abstract class class_1309 extends class_1297 {
	private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
	private float health;
	/** bodyYaw, headYaw */
	public float field_6283, field_6241;
	/** sidewaysSpeed, upwardSpeed, forwardSpeed: the movement input travel receives */
	public float field_6212, field_6227, field_6250;
	private float field_6287;
	/** hurtTime, deathTime */
	public int field_6235, field_6213;
	protected float field_6253;
	/** jumping (a jump request), dead */
	protected boolean field_6282, field_6272;
	private int field_6228;
	/** despawnCounter, playerHitTimer */
	protected int field_6278, field_6238;
	/** Host-side: experience this entity dropped on death (the game spawns orbs worth this much). */
	public int droppedExperience;

	protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
		super(type, world);
		class_5132 defaults = class_5135.method_26873(type);
		if (defaults == null) throw new IllegalStateException("No default attributes registered for " + type);
		defaults.instances().forEach((attribute, base) -> {
			class_1324 instance = new class_1324(attribute);
			instance.method_26831(base);
			attributes.put(attribute, instance);
		});
		this.health = method_6063();
		method_36456(field_5974.method_43057() * (float) (Math.PI * 2)); // the game's spawn yaw: 0..2π taken as degrees
		this.field_6241 = method_36454();
		this.field_6283 = method_36454();
	}

	/** createLivingAttributes: what every living entity has. */
	public static class_5132.class_5133 method_26827() {
		// A subset of the game's living attributes. The game also gives armor toughness, gravity,
		// step height, scale, jump strength and more, none of which exist here.
		return class_5132.method_26861().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
				.method_26867(class_5134.field_23719).method_26867(class_5134.field_23724).method_26867(class_5134.field_23722);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
	}

	@Nullable
	public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }

	public double method_45325(class_6880<class_1320> attribute) {
		class_1324 instance = attributes.get(attribute);
		if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.comp_349());
		return instance.method_6194();
	}

	public float method_6032() { return health; }

	public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(method_6063(), health)); }

	public float method_6063() { return (float) method_45325(class_5134.field_23716); }

	public boolean method_29504() { return method_6032() <= 0.0F; }

	@Override
	public boolean method_5805() { return super.method_5805() && method_6032() > 0.0F; }

	/** Living entities can be hit (by projectiles and rays) while not removed. */
	@Override
	public boolean method_5863() { return !method_31481(); }

	/** canTakeDamage */
	public boolean method_33190() { return true; }

	/** canTarget */
	public boolean method_18395(class_1309 target) { return target.method_33190(); }

	public int method_6096() { return (int) Math.floor(method_45325(class_5134.field_23724)); }

	public float method_6029() { return field_6287; }

	public void method_6125(float movementSpeed) { this.field_6287 = movementSpeed; }

	/** setJumping: jumps from the ground (every 10 ticks at most), swims up in water. */
	public void method_6100(boolean jumping) { this.field_6282 = jumping; }

	/** isImmobile */
	protected boolean method_6062() { return method_29504(); }

	@Override
	public boolean method_5810() { return method_5805(); }

	/** getHitbox */
	public class_238 method_53510() { return method_5829(); }

	// ---- damage ----

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		// Unlike the game, there is no invulnerability, shield, fire-resistance or totem handling
		// here.
		if (method_37908().method_8608() || method_31481() || method_29504()) return false;
		field_6278 = 0;
		boolean fresh = true;
		if (field_6008 > 10) { // still invulnerable from the last hit: only a stronger hit counts, by the difference
			if (amount <= field_6253) return false;
			method_6074(source, amount - field_6253);
			field_6253 = amount;
			fresh = false;
		} else {
			field_6253 = amount;
			field_6008 = 20;
			method_6074(source, amount);
			field_6235 = 10;
		}
		if (source.method_5529() instanceof class_1657 player) {
			field_6238 = 100;
		}
		if (fresh) {
			field_6037 = true;
			class_243 from = source.method_5510();
			if (source.method_5526() instanceof class_1676 projectile) {
				class_243 v = projectile.method_18798();
				method_6005(0.4F, -v.field_1352, -v.field_1350);
			} else if (from != null) {
				method_6005(0.4F, from.field_1352 - method_23317(), from.field_1350 - method_23321());
			}
		}
		if (method_29504()) {
			if (fresh) playLivingSound(method_6002());
			method_6078(source);
		} else if (fresh) {
			method_6013(source);
		}
		return true;
	}

	/** applyDamage: armor, then health. */
	protected void method_6074(class_1282 source, float amount) {
		// The game also applies resistance, protection enchantments and absorption before health.
		// This stub goes straight from armor to health.
		amount = method_6132(source, amount);
		if (amount != 0.0F) method_6033(method_6032() - amount);
	}

	/** applyArmorToDamage: the game's armor formula (no toughness). */
	protected float method_6132(class_1282 source, float amount) {
		if (source.bypassesArmor()) return amount;
		float armor = method_6096();
		float effective = Math.max(armor * 0.2F, Math.min(20.0F, armor - amount / 2.0F));
		return amount * (1.0F - effective / 25.0F);
	}

	public void method_6005(double strength, double x, double z) {
		strength *= 1.0 - method_45325(class_5134.field_23718);
		if (strength <= 0.0) return;
		field_6007 = true;
		class_243 v = method_18798();
		while (x * x + z * z < 1.0E-5) {
			x = (field_5974.method_43058() - field_5974.method_43058()) * 0.01;
			z = (field_5974.method_43058() - field_5974.method_43058()) * 0.01;
		}
		class_243 push = new class_243(x, 0.0, z).method_1029().method_1021(strength);
		method_18800(v.field_1352 / 2.0 - push.field_1352, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351,
				v.field_1350 / 2.0 - push.field_1350);
	}

	@Override
	public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
		// This stub uses a fixed 3-block threshold and plays no fall sound. The game reads the
		// safe-fall-distance and fall-damage-multiplier attributes and plays fall sounds.
		int damage = (int) Math.ceil((fallDistance - 3.0F) * damageMultiplier);
		if (damage <= 0) return false;
		method_5643(source, damage);
		return true;
	}

	public void method_6078(class_1282 source) {
		if (method_31481() || field_6272) return;
		field_6272 = true;
		// Unlike the game's death handling, no loot is dropped here.
		if (!method_37908().method_8608() && field_6238 > 0) droppedExperience += method_6110();
	}

	/** getXpToDrop */
	protected int method_6110() { return 0; }

	/** updatePostDeath: removed (KILLED) once the death animation's 20 ticks are over. */
	protected void method_6108() {
		++field_6213;
		if (field_6213 >= 20 && !method_37908().method_8608() && !method_31481()) method_5650(class_1297.class_5529.field_26998);
	}

	@Nullable protected class_3414 method_6011(class_1282 source) { return null; }

	@Nullable protected class_3414 method_6002() { return null; }

	protected void method_6013(class_1282 source) { playLivingSound(method_6011(source)); }

	protected float method_6107() { return 1.0F; }

	/**
	 * Babies get no higher pitch here. The game centres their pitch at 1.5.
	 */
	public float method_6017() { return (field_5974.method_43057() - field_5974.method_43057()) * 0.2F + 1.0F; }

	private void playLivingSound(@Nullable class_3414 sound) {
		if (sound != null) method_5783(sound, method_6107(), method_6017());
	}

	// ---- attacking ----

	public boolean method_6121(class_1297 target) {
		method_6114(target);
		return false;
	}

	/**
	 * Empty here. The game records the target as the last attacked entity, along with the current
	 * age.
	 */
	public void method_6114(class_1297 target) {
	}

	/** canSee: no block collision shape crosses the line between the two eyes (within 128 blocks). */
	public boolean method_6057(class_1297 entity) {
		if (entity.method_37908() != method_37908()) return false;
		class_243 from = new class_243(method_23317(), method_23320(), method_23321());
		class_243 to = new class_243(entity.method_23317(), entity.method_23320(), entity.method_23321());
		return to.method_1022(from) <= 128.0
				&& method_37908().raycastBlocks(from, to).method_17783() == class_239.class_240.field_1333;
	}

	// ---- ticking and movement ----

	@Override
	public void method_5773() {
		double lastX = method_23317(), lastZ = method_23321();
		super.method_5773();
		if (field_6235 > 0) --field_6235;
		if (field_6008 > 0) --field_6008;
		if (field_6238 > 0) --field_6238;
		if (method_29504()) method_6108();
		method_6007();
		double mx = method_23317() - lastX, mz = method_23321() - lastZ;
		turnBody(mx * mx + mz * mz > 2.5000003E-7F);
	}

	/** Body follows movement; the head stays within reach of the body (a mob's BodyControl, a player's body turn). */
	private void turnBody(boolean moved) {
		if (this instanceof class_1308 mob) {
			float limit = mob.method_5986();
			if (moved) {
				field_6283 = method_36454();
				field_6241 = clampAngle(field_6241, field_6283, limit);
			} else {
				field_6283 = clampAngle(field_6283, field_6241, limit);
			}
		} else {
			field_6283 = clampAngle(moved ? method_36454() : field_6283, method_36454(), 50.0F);
		}
	}

	private static float clampAngle(float value, float mean, float delta) {
		float d = class_3532.method_15393(value - mean);
		return mean + Math.max(-delta, Math.min(delta, d));
	}

	/** isLogicalSideForUpdatingMovement: the server simulates living entities. */
	public boolean method_5787() { return !method_37908().method_8608(); }

	/** tickMovement: AI on the server, jumping, then travel with the movement input, and pushing. */
	public void method_6007() {
		if (field_6228 > 0) --field_6228;
		class_243 v = method_18798();
		method_18800(Math.abs(v.field_1352) < 0.003 ? 0.0 : v.field_1352, Math.abs(v.field_1351) < 0.003 ? 0.0 : v.field_1351,
				Math.abs(v.field_1350) < 0.003 ? 0.0 : v.field_1350);
		if (method_6062()) {
			field_6282 = false;
			field_6212 = 0.0F;
			field_6250 = 0.0F;
		} else if (!method_37908().method_8608()) {
			method_6023();
		}
		if (field_6282) {
			if (method_5799()) method_18799(method_18798().method_1031(0.0, 0.04, 0.0)); // swimUpward
			else if (method_24828() && field_6228 == 0) {
				method_6043();
				field_6228 = 10;
			}
		} else {
			field_6228 = 0;
		}
		field_6212 *= 0.98F;
		field_6250 *= 0.98F;
		if (method_5787()) {
			method_6091(new class_243(field_6212, field_6227, field_6250));
			tickCrammingPush();
		}
	}

	/** tickNewAi: nothing for a plain living entity (MobEntity runs its AI here). */
	protected void method_6023() {
	}

	public void method_6043() {
		class_243 v = method_18798();
		// This stub uses a fixed 0.42 with no sprint boost. The game uses the jump-strength
		// attribute, the block jump factor and jump boost.
		method_18800(v.field_1352, Math.max(0.42F, v.field_1351), v.field_1350);
		field_6007 = true;
	}

	/** getOffGroundSpeed */
	protected float method_49484() { return 0.02F; }

	/** travel: water (drag 0.8, slow sinking, hop out at a bank) or ground/air (friction 0.6*0.91 / 0.91, gravity 0.08). */
	public void method_6091(class_243 input) {
		if (!method_5787()) return;
		// A fixed 0.08, with no gravity attribute or slow falling as in the game.
		double gravity = method_5740() ? 0.0 : 0.08;
		// Only water is handled. Lava, depth strider and dolphin's grace do not change travel here
		// as they do in the game.
		if (method_5799()) {
			boolean falling = method_18798().field_1351 <= 0.0;
			double startY = method_23318();
			method_5724(0.02F, input);
			method_5784(class_1313.field_6308, method_18798());
			class_243 v = method_18798();
			double vy = v.field_1351 * 0.8F;
			if (gravity != 0.0) vy = falling && Math.abs(vy - 0.005) >= 0.003 && Math.abs(vy - gravity / 16.0) < 0.003 ? -0.003 : vy - gravity / 16.0;
			v = new class_243(v.field_1352 * 0.8F, vy, v.field_1350 * 0.8F);
			method_18799(v);
			class_238 above = method_5829().method_989(v.field_1352, v.field_1351 + 0.6F - method_23318() + startY, v.field_1350);
			if (field_5976 && method_37908().method_8587(this, above) && !method_37908().method_22345(above)) {
				method_18800(v.field_1352, 0.3F, v.field_1350);
			}
		} else {
			// Always 0.6. The game reads the block below, so ice and slime are not modelled.
			float slipperiness = 0.6F;
			float friction = method_24828() ? slipperiness * 0.91F : 0.91F;
			method_5724(method_24828() ? method_6029() * (0.21600002F / (slipperiness * slipperiness * slipperiness)) : method_49484(), input);
			method_5784(class_1313.field_6308, method_18798());
			class_243 v = method_18798();
			method_18800(v.field_1352 * friction, (v.field_1351 - gravity) * 0.98F, v.field_1350 * friction);
		}
	}

	/** tickCramming: pushes apart from each pushable entity overlapping this one. */
	private void tickCrammingPush() {
		// Unlike the game's maxEntityCramming rule, crowding causes no damage here.
		for (class_1297 other : method_37908().method_8390(class_1297.class, method_5829(), e -> e != this && e.method_5810())) {
			if (other.field_5960 || field_5960) continue;
			double dx = other.method_23317() - method_23317(), dz = other.method_23321() - method_23321();
			double m = Math.max(Math.abs(dx), Math.abs(dz));
			if (m < 0.01F) continue;
			m = Math.sqrt(m);
			double scale = Math.min(1.0, 1.0 / m) / m * 0.05F;
			dx *= scale;
			dz *= scale;
			if (method_5810()) {
				method_18799(method_18798().method_1031(-dx, 0.0, -dz));
				field_6007 = true;
			}
			other.method_18799(other.method_18798().method_1031(dx, 0.0, dz));
			other.field_6007 = true;
		}
	}

	// ---- saving ----

	@Override
	public void method_5652(class_2487 nbt) {
		// Only health is saved. The game also writes hurt and death times, absorption, attributes
		// and effects.
		nbt.method_10548("Health", method_6032());
	}

	@Override
	public void method_5749(class_2487 nbt) {
		if (nbt.method_10545("Health")) method_6033(nbt.method_10583("Health"));
	}
}
