// Stand-in for Fabric API's ClientPlayNetworking: keeps the client's payload receivers and records what they were handed.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
	private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
	/** Host side: every payload handed to a receiver, in order. */
	public static final List<class_8710> RECEIVED = new ArrayList<>();
	/** Host side: the server player this client is logged in as; null lets every player's packets through. */
	public static class_3222 serverPlayer;

	private ClientPlayNetworking() {
	}

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
	}

	public static Set<class_2960> getGlobalReceivers() {
		return Set.copyOf(RECEIVERS.keySet());
	}

	/** Host side: hands a received payload to its receiver; false when none is registered (it is dropped). */
	@SuppressWarnings("unchecked")
	public static boolean deliver(class_8710 payload) {
		var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
		if (handler == null) {
			return false;
		}
		RECEIVED.add(payload);
		class_310 client = class_310.method_1551();
		handler.receive(payload, new Context(client, client.field_1724));
		return true;
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(class_310 client, class_746 player) {
	}
}
