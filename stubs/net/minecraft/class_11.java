// Stand-in for Minecraft 1.21.1's Path (class_11): the cells a navigation search found, whether they reach the target, and how far the mob has followed them.
package net.minecraft;

import java.util.List;

public class class_11 {
	private final List<class_9> field_52;
	private final boolean field_20303;
	private int field_54;

	public class_11(List<class_9> nodes, boolean reachesTarget) {
		this.field_52 = List.copyOf(nodes); this.field_20303 = reachesTarget;
	}

	public int method_38() { return field_52.size(); }

	public void method_44() { field_54++; }

	public boolean method_46() { return field_54 >= field_52.size(); }

	public class_9 method_45() { return field_52.isEmpty() ? null : field_52.get(field_52.size() - 1); }

	public boolean method_21655() { return field_20303; }

	/** Where the entity stands on the cell: its centre, or the cell corner grid for entities a block or more wide. */
	public class_243 method_47(class_1297 entity, int index) {
		class_9 n = field_52.get(index);
		double off = (int) (entity.method_17681() + 1.0F) * 0.5;
		return new class_243(n.field_40 + off, n.field_39, n.field_38 + off);
	}

	public class_243 method_49(class_1297 entity) { return method_47(entity, field_54); }
}
