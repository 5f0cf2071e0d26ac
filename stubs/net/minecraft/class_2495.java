// Stand-in for Minecraft 1.21.1's NbtIntArray (class_2495): an int array NBT value (type 11), the stored form of a UUID.
package net.minecraft;

import java.util.Arrays;

public class class_2495 implements class_2520 {
	private final int[] value;

	public class_2495(int[] value) { this.value = value; }

	public int[] method_10588() { return value; }
	@Override public byte method_10711() { return field_33261; }
	@Override public boolean equals(Object o) { return o instanceof class_2495 a && Arrays.equals(a.value, value); }
	@Override public int hashCode() { return Arrays.hashCode(value); }
	@Override public String toString() { return "[I;" + Arrays.toString(value).replaceAll("[\\[\\] ]", "") + "]"; }
}
