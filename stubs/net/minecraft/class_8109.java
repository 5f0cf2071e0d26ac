// Stand-in for Minecraft 1.21.1's DamageSources (class_8109): makes the damage sources the mod and the entities use.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_8109 {
	public class_8109() {
	}

	/** mobAttack: a mob's melee hit. */
	public class_1282 method_48812(class_1309 attacker) { return new class_1282("mob_attack", attacker, attacker); }

	/** mobProjectile: a projectile fired by a mob (the owner may be null). */
	public class_1282 method_48800(class_1297 projectile, @Nullable class_1309 attacker) {
		return new class_1282("mob_projectile", projectile, attacker);
	}

	/** playerAttack: a player's melee hit. */
	public class_1282 method_48802(class_1657 attacker) { return new class_1282("player_attack", attacker, attacker); }

	public class_1282 method_48827() { return new class_1282("fall", null, null); }
}
