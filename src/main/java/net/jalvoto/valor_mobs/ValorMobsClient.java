/*
 * Client-side start-up. Each mod entity type gets its renderer, and listeners are added for the
 * two payloads the mod defines. Slam payloads shake the screen at the given point. Lane payloads
 * are queued in LaneWarnings, and its render hook runs after entities every frame to draw them.
 * The entity types come from EntityTypeRegistry, so they must exist before this runs; Fabric calls
 * main initializers such as ValorMobs.onInitialize before client ones.
 */
package net.jalvoto.valor_mobs;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_6344;
import net.jalvoto.valor_mobs.client.LaneWarnings;
import net.jalvoto.valor_mobs.client.ScreenShake;
import net.jalvoto.valor_mobs.entity.client.renderer.AztecWarriorRenderer;
import net.jalvoto.valor_mobs.entity.client.renderer.EagleWarriorRenderer;
import net.jalvoto.valor_mobs.entity.client.renderer.ExecutionerRenderer;
import net.jalvoto.valor_mobs.entity.client.renderer.JaguarWarriorRenderer;
import net.jalvoto.valor_mobs.entity.client.renderer.MummyRenderer;
import net.jalvoto.valor_mobs.entity.client.renderer.SeaSerpentRenderer;
import net.jalvoto.valor_mobs.entity.client.renderer.SetServantRenderer;
import net.jalvoto.valor_mobs.entity.client.renderer.SphinxRenderer;
import net.jalvoto.valor_mobs.network.LanePayload;
import net.jalvoto.valor_mobs.network.SlamPayload;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;

public class ValorMobsClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		// Each register call maps one type from EntityTypeRegistry to the constructor that builds
		// its renderer whenever the client needs one.
		EntityRendererRegistry.register(EntityTypeRegistry.EXECUTIONER, ExecutionerRenderer::new);
		EntityRendererRegistry.register(EntityTypeRegistry.SPHINX, SphinxRenderer::new);
		EntityRendererRegistry.register(EntityTypeRegistry.MUMMY, MummyRenderer::new);
		EntityRendererRegistry.register(EntityTypeRegistry.AZTEC_WARRIOR, AztecWarriorRenderer::new);
		EntityRendererRegistry.register(EntityTypeRegistry.JAGUAR_WARRIOR, JaguarWarriorRenderer::new);
		EntityRendererRegistry.register(EntityTypeRegistry.SET_SERVANT, SetServantRenderer::new);
		EntityRendererRegistry.register(EntityTypeRegistry.EAGLE_WARRIOR, EagleWarriorRenderer::new);
		EntityRendererRegistry.register(EntityTypeRegistry.SEA_SERPENT, SeaSerpentRenderer::new);
		// SET_SPARK has no renderer of the mod's own and uses the class_6344 constructor as its
		// factory.
		EntityRendererRegistry.register(EntityTypeRegistry.SET_SPARK, class_6344::new);
		// The handler only passes the work to context.client().execute, so ScreenShake is changed
		// from the client's task queue rather than inside the receiver.
		ClientPlayNetworking.registerGlobalReceiver(SlamPayload.TYPE,
				(payload, context) -> context.client().execute(() ->
						ScreenShake.onSlam(payload.x(), payload.y(), payload.z())));
		// LaneWarnings.add is also queued through execute, and its list is read on the render
		// path. Only the payload is stored here; its geometry is built later, at draw time.
		ClientPlayNetworking.registerGlobalReceiver(LanePayload.TYPE,
				(payload, context) -> context.client().execute(() ->
						LaneWarnings.add(payload)));
		// Registered once; LaneWarnings.render returns at once while no lane is queued.
		WorldRenderEvents.AFTER_ENTITIES.register(LaneWarnings::render);
	}
}
