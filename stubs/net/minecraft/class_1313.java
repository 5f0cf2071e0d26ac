// Stand-in for Minecraft 1.21.1's MovementType (class_1313): who caused a call to Entity.move.
package net.minecraft;

public enum class_1313 { field_6308 }
