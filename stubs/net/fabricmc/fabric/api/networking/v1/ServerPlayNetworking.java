// Stand-in for Fabric API's ServerPlayNetworking: encodes a payload with its codec, decodes it and hands it to the client's receiver through the client task queue.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {
	}

	/** True when the player's client registered a receiver for the id. */
	public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
		return player.acceptedPayloads.contains(id.comp_2242());
	}

	@SuppressWarnings("unchecked")
	public static void send(class_3222 player, class_8710 payload) {
		var id = payload.method_56479().comp_2242();
		var codec = (class_9139<class_2540, class_8710>) PayloadTypeRegistry.playS2C().codec(id);
		if (codec == null) {
			throw new IllegalArgumentException("Payload " + id + " is not registered for play S2C");
		}
		class_2540 buf = new class_2540(Unpooled.buffer());
		codec.encode(buf, payload);
		class_8710 received = codec.decode(buf);
		// Only the client logged in as this player gets it (any player while the host names none).
		if (ClientPlayNetworking.serverPlayer == null || ClientPlayNetworking.serverPlayer == player) {
			class_310.method_1551().execute(() -> ClientPlayNetworking.deliver(received));
		}
	}
}
