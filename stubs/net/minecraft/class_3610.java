// Stand-in for Minecraft 1.21.1's FluidState (class_3610): no fluid, or still water.
package net.minecraft;

public class class_3610 {
	public static final class_3610 EMPTY = new class_3610(null), WATER = new class_3610(class_3486.field_15517);
	private final class_6862<?> tag;

	private class_3610(class_6862<?> tag) { this.tag = tag; }

	public boolean method_15767(class_6862<?> tag) { return this.tag != null && this.tag.equals(tag); }

	public boolean method_15769() { return tag == null; }

	/** Height of the fluid surface in its block: 8/9 for a still source, the full block under more of the same fluid. */
	public float method_15763(class_1922 world, class_2338 pos) {
		if (tag == null) return 0.0F;
		return world.method_8316(pos.method_10084()).method_15767(tag) ? 1.0F : method_20785();
	}

	public float method_20785() { return tag == null ? 0.0F : 8.0F / 9.0F; }
}
