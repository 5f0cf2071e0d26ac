// Stand-in for Minecraft 1.21.1's AbstractBlock (class_4970): block properties (collision, air, fluid, step sound) and the state base class.
package net.minecraft;

public abstract class class_4970 {
	final boolean collides, air;
	final class_3610 fluid;
	final class_3414 stepSound;

	protected class_4970(boolean collides, boolean air, class_3610 fluid, class_3414 stepSound) {
		this.collides = collides; this.air = air; this.fluid = fluid; this.stepSound = stepSound;
	}

	/** Stand-in for AbstractBlock.AbstractBlockState: what a placed block answers. */
	public abstract static class class_4971 {
		protected final class_2248 owner;

		protected class_4971(class_2248 block) { this.owner = block; }

		public boolean method_26215() { return owner.air; }

		public class_265 method_26220(class_1922 world, class_2338 pos) { return owner.collides ? class_265.FULL : class_265.EMPTY; }

		public class_3610 method_26227() { return owner.fluid; }

		/** The sound this block makes when walked on, null for none (host-side). */
		public class_3414 stepSound() { return owner.stepSound; }
	}
}
