// Stand-in for Minecraft 1.21.1's ClientPlayerEntity (class_746): the player as the client sees it; it moves itself on the client.
package net.minecraft;

public class class_746 extends class_1657 {
	public class_746(class_638 world) {
		super(world);
	}

	@Override
	public boolean method_5787() { return true; }
}
