// Stand-in for Minecraft 1.21.1's NbtCompound (class_2487): named NBT values (type 10); getters give 0/false/empty when absent.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
	private final Map<String, class_2520> entries = new LinkedHashMap<>();

	public class_2487() {}

	public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
	public boolean method_10545(String key) { return entries.containsKey(key); }

	public void method_10556(String key, boolean v) { method_10566(key, class_2481.method_23233((byte) (v ? 1 : 0))); }
	public void method_10569(String key, int v) { method_10566(key, class_2497.method_23247(v)); }
	public void method_10548(String key, float v) { method_10566(key, class_2494.method_23244(v)); }
	public void method_25927(String key, UUID id) { method_10566(key, class_2512.method_25929(id)); }

	private class_2514 number(String key) { return entries.get(key) instanceof class_2514 n ? n : null; }
	public boolean method_10577(String key) { class_2514 n = number(key); return n != null && n.method_10698() != 0; }
	public int method_10550(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10701(); }
	public float method_10583(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10700(); }
	public boolean method_25928(String key) { return entries.get(key) instanceof class_2495 a && a.method_10588().length == 4; }
	public UUID method_25926(String key) { return class_2512.method_25930(entries.get(key)); }
	/** The list under key if its elements have the type id (or it is empty); otherwise a new empty list. */
	public class_2499 method_10554(String key, int type) {
		if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type)) return l;
		return new class_2499();
	}

	@Override public byte method_10711() { return field_33260; }
	@Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
	@Override public int hashCode() { return entries.hashCode(); }
	/**
	 * Prints a Java map such as {key=value}, unlike Minecraft's NbtCompound, which prints SNBT
	 * such as {key:1b}.
	 */
	@Override public String toString() { return entries.toString(); }
}
