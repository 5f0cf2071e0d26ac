// Stand-in for Minecraft 1.21.1's LocalDifficulty (class_1266): regional difficulty on Normal, from the world's age.
package net.minecraft;

public class class_1266 {
	private final float local;

	public class_1266(long worldTime) {
		// Normal difficulty: 0.75 plus up to 0.25 as the world ages past its first hour, doubled.
		this.local = 2.0F * (0.75F + Math.max(0.0F, Math.min(0.25F, (worldTime - 72000L) / 1440000.0F)));
	}

	public float method_5457() { return local; }

	public float method_5458() { return local < 2.0F ? 0.0F : local > 4.0F ? 1.0F : (local - 2.0F) / 2.0F; }
}
