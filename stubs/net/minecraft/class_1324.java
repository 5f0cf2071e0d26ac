// Stand-in for Minecraft 1.21.1's EntityAttributeInstance (class_1324): one attribute's base value on an entity (no modifiers are used), its value clamped to the attribute's range.
package net.minecraft;

public class class_1324 {
	private final class_6880<class_1320> type;
	private double baseValue;

	public class_1324(class_6880<class_1320> type) {
		this.type = type;
		this.baseValue = type.comp_349().method_6169();
	}

	public void method_6192(double baseValue) { this.baseValue = baseValue; }

	/** getValue: the base value clamped by the attribute. */
	public double method_6194() { return type.comp_349().method_6165(baseValue); }

	/** setFrom: copies another instance's base value. */
	public void method_26831(class_1324 other) { this.baseValue = other.baseValue; }
}
