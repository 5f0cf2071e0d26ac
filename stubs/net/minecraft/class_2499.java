// Stand-in for Minecraft 1.21.1's NbtList (class_2499): a java.util.List of NBT values that all share one type (type 9).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
	private final List<class_2520> value = new ArrayList<>();
	private byte type;

	public class_2499() {}

	/** The type of the elements held, 0 while empty. */
	public byte method_10601() { return value.isEmpty() ? 0 : type; }
	private void check(class_2520 e) {
		if (!value.isEmpty() && e.method_10711() != type)
			throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
		type = e.method_10711();
	}

	@Override public class_2520 get(int i) { return value.get(i); }
	@Override public int size() { return value.size(); }
	@Override public void add(int i, class_2520 e) { check(e); value.add(i, e); }
	@Override public class_2520 set(int i, class_2520 e) {
		// With one element, a value of another type replaces it and retypes the list here, while
		// Minecraft's NbtList throws unless the types match.
		if (value.size() > 1 && e.method_10711() != type) throw new UnsupportedOperationException("Trying to set tag of type " + e.method_10711() + " in list of " + type);
		type = e.method_10711();
		return value.set(i, e);
	}
	@Override public class_2520 remove(int i) { return value.remove(i); }

	public double method_10611(int i) { return i >= 0 && i < size() && get(i) instanceof class_2489 d ? d.method_10697() : 0.0; }

	@Override public byte method_10711() { return field_33259; }
}
