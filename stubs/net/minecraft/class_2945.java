// Stand-in for Minecraft 1.21.1's DataTracker (class_2945): an entity's synced slots, keyed by per-class ids; Builder (class_9222) collects the defaults.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class class_2945 {
	private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
	private final Object[] values;

	private class_2945(Object[] values) { this.values = values; }

	/** The highest id registered for the class or its nearest superclass that registered any, -1 if none. */
	private static int lastId(Class<?> c) {
		for (; c != null; c = c.getSuperclass()) {
			Integer id = LAST_IDS.get(c);
			if (id != null) return id;
		}
		return -1;
	}

	/** A new key for the class: one past the last id of the class, counting its superclasses' keys. */
	public static synchronized <T> class_2940<T> method_12791(Class<?> owner, class_2941<T> handler) {
		int id = lastId(owner) + 1;
		if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
		LAST_IDS.put(owner, id);
		return handler.method_12717(id);
	}

	@SuppressWarnings("unchecked")
	public <T> T method_12789(class_2940<T> key) { return (T) values[key.comp_2327()]; }

	public <T> void method_12778(class_2940<T> key, T value) {
		if (!Objects.equals(values[key.comp_2327()], value)) values[key.comp_2327()] = key.comp_2328().method_12714(value);
	}

	public static class class_9222 {
		private final Object[] entries;
		private final Class<?> owner;

		public class_9222(class_1297 entity) {
			owner = entity.getClass();
			entries = new Object[lastId(owner) + 1];
		}

		public <T> class_9222 method_56912(class_2940<T> key, T value) {
			int id = key.comp_2327();
			if (id >= entries.length) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + entries.length + ")");
			if (entries[id] != null) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
			entries[id] = Objects.requireNonNull(value);
			return this;
		}

		public class_2945 method_56911() {
			for (int i = 0; i < entries.length; i++)
				if (entries[i] == null) throw new IllegalStateException("Entity " + owner + " has not defined synched data value " + i);
			return new class_2945(entries.clone());
		}
	}
}
