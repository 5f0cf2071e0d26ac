package net.jalvoto.valor_mobs;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

/**
 * The tests' small world: the mod started once through its two entry points (as Fabric does), a
 * stone floor with its top at y 0 from -20 to 20, one server player with the mod on its client, and
 * the client mirroring it. Each test class runs in its own JVM (see the pom), so spell_engine can be
 * present in one class and absent in another.
 */
public final class TestWorld {
	private static boolean booted;

	public final class_3218 world = new class_3218();
	public final class_3222 player = new class_3222(world);
	public final class_310 client = class_310.method_1551();

	public static void boot(boolean spellEngine) {
		if (booted) return;
		booted = true;
		FabricLoader.start(spellEngine ? new String[] {"valor_mobs", "spell_engine"} : new String[] {"valor_mobs"});
		new ValorMobs().onInitialize();
		new ValorMobsClient().onInitializeClient();
	}

	public TestWorld() {
		boot(false);
		fill(-20, 0, -20, 20, 0, 20, class_2246.field_10340);
		player.acceptedPayloads.addAll(ClientPlayNetworking.getGlobalReceivers());
		player.method_5814(0.5, 1, 0.5);
		world.method_8649(player);
		client.field_1687 = new class_638(world);
		client.field_1724 = new class_746(client.field_1687);
		client.field_1724.method_5814(0.5, 1, 0.5);
	}

	public void fill(int x1, int y1, int z1, int x2, int y2, int z2, class_2248 block) {
		for (int x = x1; x <= x2; x++)
			for (int y = y1; y <= y2; y++)
				for (int z = z1; z <= z2; z++)
					world.method_8501(class_2338.method_49637(x, y, z), block.method_9564());
	}

	/** Spawns the type as its spawn egg does, standing at the block's bottom centre. */
	public <T extends class_1297> T spawn(class_1299<T> type, int x, int y, int z) {
		return type.method_47821(world, class_2338.method_49637(x, y, z), class_3730.field_16465);
	}

	/** Runs n server ticks, each followed by the client's queued tasks. */
	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			world.method_18765(() -> true);
			client.field_1724.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
			client.runTasks();
		}
	}
}
