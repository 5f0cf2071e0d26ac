// Stand-in for Minecraft 1.21.1's BirdNavigation (class_1407): paths through open air cells in three dimensions (water only when it can swim).
package net.minecraft;

import java.util.List;

public class class_1407 extends class_1408 {
	private boolean canPathThroughDoors = true;

	public class_1407(class_1308 mob, class_1937 world) { super(mob, world); }

	/** Kept for the search; the stand-in world has no doors, so it changes no path. */
	public void method_6332(boolean canPathThroughDoors) { this.canPathThroughDoors = canPathThroughDoors; }

	@Override
	public boolean fits(int x, int y, int z) { return free(x, y, z) && (canSwim || !water(x, y, z)); }

	@Override
	protected void neighbours(int x, int y, int z, List<int[]> out) { neighbours3d(x, y, z, out); }
}
