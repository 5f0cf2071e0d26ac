/*
 * The start example: does the host's part that Fabric and the game do for the mod, in a stand-in
 * world, and prints one line for each thing that happens.
 * Arguments: <monster> [ticks=200] [distance=6] [player strike per second=0] [spell_engine]
 */
package example;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.jalvoto.valor_mobs.ValorMobs;
import net.jalvoto.valor_mobs.ValorMobsClient;
import net.jalvoto.valor_mobs.registry.CreativeModeTabRegistry;
import net.minecraft.*;
import net.spell_engine.fx.ParticleHelper;
import software.bernie.geckolib.animatable.GeoEntity;

public final class ValorMobsExample {
	private ValorMobsExample() {}

	public static void main(String[] args) {
		// Every argument is positional and optional. A count, distance or strike that is not a
		// number makes the parse call throw before anything starts. The fifth argument counts only
		// when it is exactly spell_engine.
		String name = args.length > 0 ? args[0] : "executioner";
		int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 200;
		double distance = args.length > 2 ? Double.parseDouble(args[2]) : 6.0;
		float strike = args.length > 3 ? Float.parseFloat(args[3]) : 0.0F;
		boolean spellEngine = args.length > 4 && args[4].equals("spell_engine");

		// The loader learns which mods are present before either entry point runs, then the common
		// initializer runs, then the client one. The registry lookups below depend on this order
		// to find the mod's content.
		FabricLoader.start(spellEngine ? new String[] {"valor_mobs", "spell_engine"} : new String[] {"valor_mobs"});
		new ValorMobs().onInitialize();
		new ValorMobsClient().onInitializeClient();

		class_3218 world = new class_3218();
		buildWorld(world);
		class_3222 player = new class_3222(world);
		// For the sea serpent the player starts in the pool, everyone else on the floor.
		boolean serpent = name.equals("sea_serpent");
		// For the sea serpent, x 9.5 lies inside the pool that buildWorld sinks at x 9..16, and y
		// -1 is in its water, which fills y -6..0. Every other monster's player stands on the
		// stone top at y 0.
		player.method_5814(serpent ? 9.5 : 0.5, serpent ? -1.0 : 1.0, 0.5);
		// Accepting every payload id the client has receivers for gives this player the mod on its
		// client, as TestWorld does.
		player.acceptedPayloads.addAll(ClientPlayNetworking.getGlobalReceivers());
		world.method_8649(player);

		class_310 client = class_310.method_1551();
		// The client mirrors the same world. Each tick below, its player is moved to the server
		// player's position.
		client.field_1687 = new class_638(world);
		client.field_1724 = new class_746(client.field_1687);

		// Finds the egg by its registry path among the creative tab's entries, so the name must
		// match a listed egg: sea_serpent finds sea_serpent_spawn_egg, and an unknown name throws
		// IllegalArgumentException.
		class_1799 egg = CreativeModeTabRegistry.VALOR_MOBS.method_47313().stream()
				.filter(stack -> class_7923.field_41178.method_10221(stack.method_7909()).method_12832().equals(name + "_spawn_egg"))
				.findFirst().orElseThrow(() -> new IllegalArgumentException("no spawn egg for " + name));
		class_1299<?> type = ((class_1826) egg.method_7909()).method_8015(egg);
		// The mob stands distance blocks along +x from the player. For the serpent with the
		// default 6 that is 9.5 + 6 = 15.5, still within the pool's x 9..16, and y -4 is under
		// water. A much larger distance puts it past the pool.
		class_2338 at = class_2338.method_49637(player.method_23317() + distance, serpent ? -4 : 1, 0.5);
		// Spawned the way its egg does, as in TestWorld.spawn.
		class_1297 mob = type.method_47821(world, at, class_3730.field_16465);
		System.out.printf("spawned %s (id %d) with its egg at %s, player at %s%n", name, mob.method_5628(), pos(mob), pos(player));

		@SuppressWarnings("unchecked")
		class_897<class_1297> renderer = (class_897<class_1297>) EntityRendererRegistry.get((class_1299<class_1297>) type).create(new class_5617.class_5618());
		class_4184 camera = new class_4184();
		class_4597.class_4598 buffers = new class_4597.class_4598();

		// Each counter is the index of the first unprinted entry in its ever-growing list. The
		// loops below print from there and advance it, so each event prints once, on the tick it
		// first appears.
		int sounds = 0, particles = 0, fx = 0, payloads = 0, messages = 0, triggers = 0;
		// The last printed health values. A health line prints only when the value differs from
		// these.
		float mobHealth = ((class_1309) mob).method_6032(), playerHealth = player.method_6032();
		String bar = "";
		for (int tick = 1; tick <= ticks; tick++) {
			// On every 20th tick while the mob is alive, it takes strike damage from a source
			// credited to the player. The default strike of 0 skips this entirely.
			if (strike > 0 && tick % 20 == 0 && mob.method_5805()) {
				mob.method_5643(player.method_48923().method_48802(player), strike);
			}
			// Same sequence as TestWorld.tick: one world tick, then the client copies the player's
			// position and runs its queued tasks. Payloads sent this tick are therefore handled
			// before the camera and the render hook run.
			world.method_18765(() -> true);
			client.field_1724.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
			client.runTasks();
			camera.method_19321(client.field_1687, client.field_1724, false, false, 1.0F);
			// The render hook fires once per tick. The same buffers object is reused across all
			// ticks.
			WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext.Frame(new class_4587(), buffers, camera, new class_9779.class_9780(1.0F)));
			renderer.method_3936(mob, mob.method_36454(), 1.0F, new class_4587(), buffers, 0);

			String t = "[" + tick + "] ";
			float health = ((class_1309) mob).method_6032();
			// mobHealth is assigned inside the argument list after its old value has already been
			// passed, so the line reads old -> new.
			if (health != mobHealth) System.out.printf("%s%s health %.1f -> %.1f%n", t, name, mobHealth, mobHealth = health);
			if (player.method_6032() != playerHealth) System.out.printf("%splayer health %.1f -> %.1f%n", t, playerHealth, playerHealth = player.method_6032());
			for (; sounds < world.sounds.size(); sounds++) {
				class_1937.PlayedSound s = world.sounds.get(sounds);
				System.out.printf("%ssound %s volume %.2f pitch %.2f%n", t, s.sound().method_14833(), s.volume(), s.pitch());
			}
			for (; particles < world.particles.size(); particles++) {
				class_1937.SpawnedParticle p = world.particles.get(particles);
				System.out.printf("%sparticles %s x%d at (%.1f, %.1f, %.1f)%n", t, p.effect(), p.count(), p.x(), p.y(), p.z());
			}
			for (; fx < ParticleHelper.EMITTED.size(); fx++) {
				ParticleHelper.Emitted e = ParticleHelper.EMITTED.get(fx);
				System.out.printf("%sspell_engine effect %s %s at %s%n", t, e.kind(), e.group().sprite(), e.pos());
			}
			for (; payloads < ClientPlayNetworking.RECEIVED.size(); payloads++) {
				System.out.printf("%sclient received %s%n", t, ClientPlayNetworking.RECEIVED.get(payloads));
			}
			List<class_2561> said = player.messages;
			for (; messages < said.size(); messages++) System.out.printf("%splayer hears: %s%n", t, said.get(messages).getString());
			for (; triggers < GeoEntity.TRIGGERS.size(); triggers++) {
				GeoEntity.Trigger trigger = GeoEntity.TRIGGERS.get(triggers);
				System.out.printf("%sanimation %s on %s%n", t, trigger.animation(), trigger.controller());
			}
			// bar keeps a single last printed line shared by all boss bars. A bar's line prints
			// whenever it differs from that.
			for (class_3213 b : class_3213.ALL) {
				String now = String.format("boss bar '%s' %s %.0f%% players %d", b.method_5414().getString(),
						b.method_14093() ? "shown" : "hidden", b.method_5412() * 100, b.method_14092().size());
				if (!now.equals(bar)) System.out.println(t + (bar = now));
			}
			// The mob's position is printed every 20 ticks.
			if (tick % 20 == 0) System.out.printf("%s%s at %s%n", t, name, pos(mob));
		}
		System.out.printf("done: %s %s, player health %.1f%n", name, mob.method_5805() ? "alive" : "dead", player.method_6032());
	}

	/** Stone 8 deep (top at y 0) and 48 across, a few raised blocks, and a water pool 7 deep sunk in it. */
	private static void buildWorld(class_3218 world) {
		class_2680 stone = class_2246.field_10340.method_9564(), water = class_2246.field_10382.method_9564();
		// The floor spans x and z -24..23, with stone from y -7 up to y 0. Inside the pool
		// rectangle x 9..16, z -4..4, every layer above y -7 is water, so water fills y -6..0 over
		// a stone bottom.
		for (int x = -24; x < 24; x++) {
			for (int z = -24; z < 24; z++) {
				boolean pool = x >= 9 && x <= 16 && z >= -4 && z <= 4;
				for (int y = -7; y <= 0; y++) world.method_8501(class_2338.method_49637(x, y, z), pool && y > -7 ? water : stone);
			}
		}
		// Raised stone above the floor's top at y 0: a three-block ridge at x -3, z -8..-6, and a
		// column two high at x -6, z 6.
		for (int z = -8; z <= -6; z++) world.method_8501(class_2338.method_49637(-3, 1, z), stone);
		world.method_8501(class_2338.method_49637(-6, 1, 6), stone);
		world.method_8501(class_2338.method_49637(-6, 2, 6), stone);
	}

	private static String pos(class_1297 e) {
		return String.format("(%.2f, %.2f, %.2f)", e.method_23317(), e.method_23318(), e.method_23321());
	}
}
