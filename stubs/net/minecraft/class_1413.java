// Stand-in for Minecraft 1.21.1's MobVisibilityCache (class_1413): line-of-sight answers, computed once per entity per tick.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1413 {
	private final class_1308 field_6691;
	private final Set<Integer> field_6692 = new HashSet<>(), field_6690 = new HashSet<>();
	private int age = Integer.MIN_VALUE;

	public class_1413(class_1308 owner) { this.field_6691 = owner; }

	public boolean method_6369(class_1297 entity) {
		// Clears itself when the owner's age changes, whereas in Minecraft the mob's AI tick
		// clears the cache.
		if (age != field_6691.field_6012) { method_6370(); age = field_6691.field_6012; }
		int id = entity.method_5628();
		if (field_6692.contains(id)) return true;
		if (field_6690.contains(id)) return false;
		boolean seen = field_6691.method_6057(entity);
		(seen ? field_6692 : field_6690).add(id);
		return seen;
	}

	public void method_6370() { field_6692.clear(); field_6690.clear(); }
}
