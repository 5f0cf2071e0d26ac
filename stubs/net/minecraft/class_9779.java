// Stand-in for Minecraft 1.21.1's RenderTickCounter (class_9779): the frame's fraction of a tick.
package net.minecraft;

public interface class_9779 {
	float method_60637(boolean ignoreFreeze);

	/** RenderTickCounter.Constant: always the same tick delta. */
	class class_9780 implements class_9779 {
		private final float field_51957;

		public class_9780(float value) {
			this.field_51957 = value;
		}

		@Override
		public float method_60637(boolean ignoreFreeze) {
			return field_51957;
		}
	}
}
