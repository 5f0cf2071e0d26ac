// Stand-in for Minecraft 1.21.1's SpawnEggItem (class_1826): an item bound to one mob type.
package net.minecraft;

public class class_1826 extends class_1792 {
	private final class_1299<? extends class_1308> type;

	public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
		super(settings);
		this.type = type;
	}

	/** getEntityType: the type this egg spawns (stacks carry no entity data here). */
	public class_1299<?> method_8015(class_1799 stack) {
		return type;
	}
}
