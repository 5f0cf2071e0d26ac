// Stand-in for Minecraft 1.21.1's DataTracked (class_9221): what owns a DataTracker (the Entity), told when a tracked value is set.
package net.minecraft;

public interface class_9221 {
	default void method_5674(class_2940<?> data) {}
}
