// Stand-in for Minecraft 1.21.1's NbtFloat (class_2494): a float NBT value (type 5).
package net.minecraft;

public class class_2494 extends class_2514 {
	private final float value;

	private class_2494(float value) { this.value = value; }

	public static class_2494 method_23244(float value) { return new class_2494(value); }
	@Override public Number method_10702() { return value; }
	@Override public byte method_10711() { return 5; }
}
