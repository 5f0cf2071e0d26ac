// Stand-in for Minecraft 1.21.1's DamageSource (class_1282): a damage type (named by its DamageTypes key) with the direct source and the attacker.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1282 {
	/** Host-side: the DamageTypes key path ("mob_attack", "mob_projectile", "player_attack", "fall"). */
	public final String type;
	@Nullable private final class_1297 source;
	@Nullable private final class_1297 attacker;

	public class_1282(String type, @Nullable class_1297 source, @Nullable class_1297 attacker) {
		this.type = type;
		this.source = source;
		this.attacker = attacker;
	}

	/** getAttacker: the entity responsible (a projectile's owner). */
	@Nullable public class_1297 method_5529() { return attacker; }

	/** getSource: the entity that dealt the damage directly (the projectile itself). */
	@Nullable public class_1297 method_5526() { return source; }

	/** getPosition: where the damage came from, the direct source's position. */
	@Nullable public class_243 method_5510() { return source != null ? source.method_19538() : null; }

	/** Host-side: whether armor is ignored (the game's bypasses_armor damage type tag: fall among these). */
	public boolean bypassesArmor() { return type.equals("fall"); }

	@Override public String toString() { return "DamageSource(" + type + ", attacker=" + attacker + ")"; }
}
