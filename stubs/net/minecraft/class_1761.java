// Stand-in for Minecraft 1.21.1's ItemGroup (class_1761): a creative tab with a name and its listed stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
	private final class_2561 displayName;
	private final List<class_1799> displayStacks = new ArrayList<>();

	/** Host-side: built by {@link class_7913#method_47324}; the entry collector is run at once. */
	class_1761(class_2561 displayName, Supplier<class_1799> icon, class_7914 entries) {
		this.displayName = displayName;
		if (entries != null) entries.accept(new class_8128(), displayStacks::add);
	}

	public class_2561 method_7737() {
		return displayName;
	}

	/** getDisplayStacks: the stacks the entry collector listed, in order. */
	public Collection<class_1799> method_47313() {
		return Collections.unmodifiableList(displayStacks);
	}

	// Stand-in for ItemGroup.Builder (class_1761.class_7913).
	public static class class_7913 {
		private class_2561 displayName;
		private Supplier<class_1799> icon = () -> null;
		private class_7914 entries;

		public class_7913 method_47320(Supplier<class_1799> icon) {
			this.icon = icon;
			return this;
		}

		public class_7913 method_47321(class_2561 displayName) {
			this.displayName = displayName;
			return this;
		}

		public class_7913 method_47317(class_7914 entries) {
			this.entries = entries;
			return this;
		}

		public class_1761 method_47324() {
			return new class_1761(displayName, icon, entries);
		}
	}

	// Stand-in for ItemGroup.EntryCollector (class_1761.class_7914).
	@FunctionalInterface
	public interface class_7914 {
		void accept(class_8128 context, class_7704 entries);
	}

	// Stand-in for ItemGroup.Entries (class_1761.class_7704).
	@FunctionalInterface
	public interface class_7704 {
		void method_45420(class_1799 stack);

		default void method_45421(class_1935 item) {
			method_45420(new class_1799(item));
		}
	}

	// Stand-in for ItemGroup.DisplayContext (class_1761.class_8128): carries nothing here.
	public static final class class_8128 {}
}
