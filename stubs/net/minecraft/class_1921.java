// Stand-in for Minecraft 1.21.1's RenderLayer (class_1921): a named layer that buffers are grouped by.
package net.minecraft;

public class class_1921 {
	private static final class_1921 DEBUG_QUADS = new class_1921("debug_quads");
	private final String name;

	protected class_1921(String name) {
		this.name = name;
	}

	public static class_1921 method_49042() {
		return DEBUG_QUADS;
	}

	@Override
	public String toString() {
		return "RenderLayer[" + name + "]";
	}
}
