// Stand-in for Minecraft 1.21.1's EntityRendererFactory (class_5617): builds a renderer from the client's renderer context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
	class_897<T> create(class_5618 context);

	/** EntityRendererFactory.Context; host side: new class_5617.class_5618(). */
	class class_5618 {
	}
}
