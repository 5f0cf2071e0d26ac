// Stand-in for Minecraft 1.21.1's LocalDifficulty (class_1266): made from the world's age; nothing of it is read here.
package net.minecraft;

public class class_1266 {
	public class_1266(long worldTime) {
	}
}
