// Stand-in for Minecraft 1.21.1's ProjectileDeflection (class_9109): what hitOrDeflect did to a projectile.
package net.minecraft;

@FunctionalInterface
public interface class_9109 {
	class_9109 field_48347 = (projectile, hit, random) -> {};

	void deflect(class_1676 projectile, class_1297 hit, class_5819 random);
}
