// Stand-in for Minecraft 1.21.1's BlockHitResult (class_3965): a ray's hit on a block face, or a miss.
package net.minecraft;

public class class_3965 extends class_239 {
	private final boolean missed;

	public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) { this(false, pos, side, blockPos, insideBlock); }

	private class_3965(boolean missed, class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
		super(pos);
		this.missed = missed;
	}

	public static class_3965 method_17778(class_243 pos, class_2350 side, class_2338 blockPos) { return new class_3965(true, pos, side, blockPos, false); }

	@Override
	public class_240 method_17783() { return missed ? class_240.field_1333 : class_240.field_1332; }
}
