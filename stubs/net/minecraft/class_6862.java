// Stand-in for Minecraft 1.21.1's TagKey (class_6862): the name of a tag, equal by id (registry keys are not modelled).
package net.minecraft;

public record class_6862<T>(class_2960 comp_327) {
	/** The registry key argument is not modelled: any value (null) is accepted and ignored. */
	public static <T> class_6862<T> method_40092(Object registry, class_2960 id) { return new class_6862<>(id); }
}
