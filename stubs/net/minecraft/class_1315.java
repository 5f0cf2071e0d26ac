// Stand-in for Minecraft 1.21.1's EntityData (class_1315): spawn-group data passed through MobEntity.initialize.
package net.minecraft;

public interface class_1315 {
}
