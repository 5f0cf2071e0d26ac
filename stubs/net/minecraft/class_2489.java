// Stand-in for Minecraft 1.21.1's NbtDouble (class_2489): a double NBT value (type 6).
package net.minecraft;

public class class_2489 extends class_2514 {
	private final double value;

	private class_2489(double value) { this.value = value; }

	public static class_2489 method_23241(double value) { return new class_2489(value); }
	@Override public Number method_10702() { return value; }
	@Override public byte method_10711() { return field_33256; }
}
