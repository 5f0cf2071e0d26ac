// Stand-in for Minecraft 1.21.1's PathNode (class_9): one block cell of a path.
package net.minecraft;

public class class_9 {
	public final int field_40, field_39, field_38;

	public class_9(int x, int y, int z) { this.field_40 = x; this.field_39 = y; this.field_38 = z; }

	@Override
	public String toString() { return "Node{" + field_40 + ", " + field_39 + ", " + field_38 + "}"; }
}
