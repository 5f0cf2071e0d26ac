// Stand-in for Minecraft 1.21.1's EntityRenderer (class_897): base of entity renderers, with its shadow radius.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
	protected float field_4673;

	protected class_897(class_5617.class_5618 context) {
	}

	/** Draws the entity; the base draws nothing of its own here. */
	public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
	}

	/** Host side: the shadow radius. */
	public float shadowRadius() {
		return field_4673;
	}
}
