// Stand-in for Minecraft 1.21.1's SwimNavigation (class_1412): paths through water cells in three dimensions.
package net.minecraft;

import java.util.List;

public class class_1412 extends class_1408 {
	public class_1412(class_1308 mob, class_1937 world) { super(mob, world); }

	@Override
	public boolean fits(int x, int y, int z) { return water(x, y, z) && free(x, y, z); }

	@Override
	protected void neighbours(int x, int y, int z, List<int[]> out) { neighbours3d(x, y, z, out); }

	/** Water is the medium here, not a cost. */
	@Override
	protected float penalty(int x, int y, int z) { return 0.0F; }
}
