// Stand-in for Minecraft 1.21.1's Goal (class_1352): one AI behaviour and the controls it claims; class_1355 runs it.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
	private final EnumSet<class_4134> field_6451 = EnumSet.noneOf(class_4134.class);

	public abstract boolean method_6264();

	public boolean method_6266() { return method_6264(); }

	public boolean method_6267() { return true; }

	public void method_6269() {}

	public void method_6270() {}

	public boolean method_38846() { return false; }

	public void method_6268() {}

	public void method_6265(EnumSet<class_4134> controls) { field_6451.clear(); field_6451.addAll(controls); }

	public EnumSet<class_4134> method_6271() { return field_6451; }

	/** Server ticks to goal ticks: the game runs most goals every other tick, so half, rounded up. */
	protected static int method_38848(int serverTicks) { return Math.ceilDiv(serverTicks, 2); }

	/** Goal.Control: MOVE, LOOK, JUMP, TARGET. */
	public enum class_4134 { field_18405, field_18406, field_18407, field_18408 }
}
