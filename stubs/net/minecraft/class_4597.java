// Stand-in for Minecraft 1.21.1's VertexConsumerProvider (class_4597) and Immediate: Immediate records the vertices and colours each layer receives.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
	class_4588 getBuffer(class_1921 layer);

	class class_4598 implements class_4597 {
		/** Host side: one vertex as drawn, with the colour last given to it (white until then). */
		public record Vertex(class_1921 layer, float x, float y, float z, int red, int green, int blue, int alpha) {
		}

		private final Map<class_1921, List<Vertex>> pending = new LinkedHashMap<>();
		/** Host side: every vertex drawn so far, in order. */
		public final List<Vertex> drawn = new ArrayList<>();

		@Override
		public class_4588 getBuffer(class_1921 layer) {
			List<Vertex> into = pending.computeIfAbsent(layer, l -> new ArrayList<>());
			return new class_4588() {
				@Override
				public class_4588 method_22912(float x, float y, float z) {
					into.add(new Vertex(layer, x, y, z, 255, 255, 255, 255));
					return this;
				}

				@Override
				public class_4588 method_1336(int red, int green, int blue, int alpha) {
					Vertex v = into.get(into.size() - 1);
					into.set(into.size() - 1, new Vertex(layer, v.x(), v.y(), v.z(), red, green, blue, alpha));
					return this;
				}
			};
		}

		/** Draws (here: moves to drawn) what the layer's buffer holds. */
		public void method_22994(class_1921 layer) {
			List<Vertex> done = pending.remove(layer);
			if (done != null) {
				drawn.addAll(done);
			}
		}

		/** Host side: vertices given to a layer's buffer and not yet drawn. */
		public List<Vertex> pending(class_1921 layer) {
			return List.copyOf(pending.getOrDefault(layer, List.of()));
		}
	}
}
