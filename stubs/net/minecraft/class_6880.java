// Stand-in for Minecraft 1.21.1's RegistryEntry (class_6880): a handle to a value; Reference (class_6883) is one held by a registry under an id.
package net.minecraft;

public interface class_6880<T> {
	T comp_349();

	/** A direct entry, not held by any registry. */
	static <T> class_6880<T> method_40223(T value) { return () -> value; }

	final class class_6883<T> implements class_6880<T> {
		private final class_2960 id;
		private final T value;

		public class_6883(class_2960 id, T value) { this.id = id; this.value = value; }

		@Override public T comp_349() { return value; }
		@Override public String toString() { return "Reference{" + id + "=" + value + "}"; }
	}
}
