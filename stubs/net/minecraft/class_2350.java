// Stand-in for Minecraft 1.21.1's Direction (class_2350): the six block faces (down, up, north, south, west, east); Axis (class_2351) is X or Y.
package net.minecraft;

public enum class_2350 {
	field_11033, field_11036, field_11043, field_11035, field_11039, field_11034;

	public enum class_2351 {
		field_11048, field_11052
	}
}
