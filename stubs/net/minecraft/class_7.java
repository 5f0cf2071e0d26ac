// Stand-in for Minecraft 1.21.1's PathNodeType (class_7): kinds of path cell with their default pathfinding penalty (only water is used).
package net.minecraft;

public enum class_7 {
	field_18(8.0F);

	private final float defaultPenalty;

	class_7(float defaultPenalty) { this.defaultPenalty = defaultPenalty; }

	public float method_11() { return defaultPenalty; }
}
