// Stand-in for Minecraft 1.21.1's Item (class_1792): an item kind, named after its registry id.
package net.minecraft;

public class class_1792 implements class_1935 {
	public class_1792(class_1793 settings) {}

	@Override
	public class_1792 method_8389() {
		return this;
	}

	/** getTranslationKey: "item.<namespace>.<path>" of its id in the item registry. */
	public String method_7876() {
		class_2960 id = class_7923.field_41178.method_10221(this);
		return "item." + id.method_12836() + "." + id.method_12832();
	}

	// Stand-in for Minecraft 1.21.1's Item.Settings (class_1792.class_1793): no setting is used here.
	public static class class_1793 {}
}
