// Stand-in for Minecraft 1.21.1's Block (class_2248): a block type with its single default state.
package net.minecraft;

public class class_2248 extends class_4970 {
	private final String name;
	private final class_2680 defaultState;

	public class_2248(String name, boolean collides, boolean air, class_3610 fluid, class_3414 stepSound) {
		super(collides, air, fluid, stepSound);
		this.name = name;
		this.defaultState = new class_2680(this);
	}

	public class_2680 method_9564() { return defaultState; }

	@Override
	public String toString() { return "Block{minecraft:" + name + "}"; }
}
