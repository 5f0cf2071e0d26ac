// Stand-in for Minecraft 1.21.1's TrackedDataHandlerRegistry (class_2943): the handlers for byte, boolean and int slots.
package net.minecraft;

public final class class_2943 {
	private class_2943() {}

	public static final class_2941<Byte> field_13319 = new class_2941<>() { public String toString() { return "byte"; } };
	public static final class_2941<Boolean> field_13323 = new class_2941<>() { public String toString() { return "boolean"; } };
	public static final class_2941<Integer> field_13327 = new class_2941<>() { public String toString() { return "int"; } };
}
