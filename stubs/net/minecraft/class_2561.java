// Stand-in for Minecraft 1.21.1's Text (class_2561): chat/display text; translatable text keeps its key.
package net.minecraft;

public interface class_2561 {
	/** The plain string; for translatable text (no language files here) this is the key. */
	String getString();

	static class_5250 method_43471(String key) { return new class_5250(key, true); }
}
