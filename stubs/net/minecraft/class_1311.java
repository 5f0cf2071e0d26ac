// Stand-in for Minecraft 1.21.1's SpawnGroup (class_1311): the spawn category an EntityType belongs to.
package net.minecraft;

public enum class_1311 {
	field_6302, field_17715
}
