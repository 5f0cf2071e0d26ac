// Stand-in for Minecraft 1.21.1's NbtElement (class_2520): a saved-data value that knows its type id.
package net.minecraft;

public interface class_2520 {
	byte field_33256 = 6, field_33259 = 9, field_33260 = 10, field_33261 = 11;

	/** The type id: 1 byte, 3 int, 5 float, 6 double, 9 list, 10 compound, 11 int array. */
	byte method_10711();
}
