// Stand-in for Minecraft 1.21.1's VertexConsumer (class_4588): takes vertices and their colours.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
	class_4588 method_22912(float x, float y, float z);

	class_4588 method_1336(int red, int green, int blue, int alpha);

	/** The point transformed by matrix, then vertex(x, y, z). */
	default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
		Vector3f at = matrix.transformPosition(x, y, z, new Vector3f());
		return method_22912(at.x(), at.y(), at.z());
	}
}
