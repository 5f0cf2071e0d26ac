package net.jalvoto.valor_mobs.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Server -> client: a slam landed at this spot.
 * Sent only to players within {@link #EARSHOT} blocks of it.
 */
public record SlamPayload(double x, double y, double z) implements class_8710 {
	public static final class_8710.class_9154<SlamPayload> TYPE =
			new class_8710.class_9154<>(class_2960.method_60655("valor_mobs", "slam"));

	public static final class_9139<class_2540, SlamPayload> CODEC = class_9139.method_56437(
			(buf, p) -> {
				buf.method_52940(p.x());
				buf.method_52940(p.y());
				buf.method_52940(p.z());
			},
			buf -> new SlamPayload(buf.readDouble(), buf.readDouble(), buf.readDouble()));

	/** Wire radius in blocks. */
	private static final double EARSHOT = 24.0;

	public static void init() {
		PayloadTypeRegistry.playS2C().register(TYPE, CODEC);
	}

	/** Send to everyone in earshot, skipping clients without the mod. */
	public static void broadcast(class_3218 level, class_243 at) {
		SlamPayload payload = new SlamPayload(at.field_1352, at.field_1351, at.field_1350);
		for (class_3222 player : level.method_18456()) {
			if (player.method_5707(at) <= EARSHOT * EARSHOT && ServerPlayNetworking.canSend(player, TYPE)) {
				ServerPlayNetworking.send(player, payload);
			}
		}
	}

	@Override
	public class_8710.class_9154<SlamPayload> method_56479() {
		return TYPE;
	}
}
