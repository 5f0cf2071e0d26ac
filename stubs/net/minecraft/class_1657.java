// Stand-in for Minecraft 1.21.1's PlayerEntity (class_1657): a living entity of the player type (eyes at 1.62) that can be hurt, knocked back and travel.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
	static { // the player type's default attributes
		class_5135.field_23730.put(class_1299.field_6097, method_26956().method_26866());
	}

	protected class_1657(class_1937 world) {
		super(class_1299.field_6097, world);
	}

	/** Standing eye height of the player's dimensions. */
	@Override
	public float method_5751() { return 1.62F; }

	/** createPlayerAttributes */
	public static class_5132.class_5133 method_26956() {
		return method_26827().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1);
	}

	@Override
	public void method_6007() {
		method_6125((float) method_45325(class_5134.field_23719));
		super.method_6007();
	}

	@Override
	protected void method_6023() {
		super.method_6023();
		this.field_6241 = method_36454();
	}

	/** A dead player stays in the world (respawning is the host's business). */
	@Override
	protected void method_6108() {
		++field_6213;
	}
}
