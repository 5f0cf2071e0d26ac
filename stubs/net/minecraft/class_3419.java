// Stand-in for Minecraft 1.21.1's SoundCategory (class_3419): the mixer channel a sound plays on.
package net.minecraft;

public enum class_3419 {
	field_15254
}
