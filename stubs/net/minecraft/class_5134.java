// Stand-in for Minecraft 1.21.1's EntityAttributes (class_5134): the attribute constants the mod uses, each a registry entry with the game's default and range.
package net.minecraft;

public class class_5134 {
	/** GENERIC_MAX_HEALTH */
	public static final class_6880<class_1320> field_23716 = of("max_health", 20.0, 1.0, 1024.0);
	/** GENERIC_FOLLOW_RANGE */
	public static final class_6880<class_1320> field_23717 = of("follow_range", 32.0, 0.0, 2048.0);
	/** GENERIC_KNOCKBACK_RESISTANCE */
	public static final class_6880<class_1320> field_23718 = of("knockback_resistance", 0.0, 0.0, 1.0);
	/** GENERIC_MOVEMENT_SPEED */
	public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7, 0.0, 1024.0);
	/** GENERIC_ATTACK_DAMAGE */
	public static final class_6880<class_1320> field_23721 = of("attack_damage", 2.0, 0.0, 2048.0);
	/** GENERIC_ATTACK_KNOCKBACK */
	public static final class_6880<class_1320> field_23722 = of("attack_knockback", 0.0, 0.0, 5.0);
	/** GENERIC_ARMOR */
	public static final class_6880<class_1320> field_23724 = of("armor", 0.0, 0.0, 30.0);

	private static class_6880<class_1320> of(String name, double fallback, double min, double max) {
		return class_6880.method_40223(new class_1320("attribute.name.generic." + name, fallback, min, max));
	}
}
