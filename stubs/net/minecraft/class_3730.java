// Stand-in for Minecraft 1.21.1's SpawnReason (class_3730): why an entity was spawned.
package net.minecraft;

public enum class_3730 { field_16465, field_16471 }
