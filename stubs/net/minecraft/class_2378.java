// Stand-in for Minecraft 1.21.1's Registry (class_2378): values by Identifier and back, in registration order.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Two maps give lookups in both directions, and a repeated id or value throws. Unlike the game's
 * registries, this one is never frozen, so entries can be added at any time.
 */
public class class_2378<T> implements Iterable<T> {
	private final String name;
	private final Map<class_2960, T> byId = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new IdentityHashMap<>();

	public class_2378(String name) { this.name = name; }

	private synchronized class_6880.class_6883<T> add(class_2960 id, T value) {
		if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + name);
		if (ids.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + name);
		byId.put(id, value);
		ids.put(value, id);
		return new class_6880.class_6883<>(id, value);
	}

	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		registry.add(id, value);
		return value;
	}
	public static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) { return registry.add(id, value); }

	public T method_10223(class_2960 id) { return byId.get(id); }
	public class_2960 method_10221(T value) { return ids.get(value); }
	@Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
	@Override public String toString() { return "Registry[" + name + "]"; }
}
