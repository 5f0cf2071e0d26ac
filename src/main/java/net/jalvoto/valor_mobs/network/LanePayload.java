/*
 * Carries one lane's geometry and warning timing from the server to clients: init registers the
 * payload type with its codec for server-to-client play traffic, and broadcast then sends a filled
 * record to every player tracking the caster who can receive it. The codec's writer and reader
 * must list the fields in the same order, since nothing in the stream labels them.
 */
package net.jalvoto.valor_mobs.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Fields are pre-computed world-space lane geometry. A lane is a rectangle
 * extruded along a direction: origin at (x, y, z), direction (dx, dz) in the
 * horizontal plane, halfWidth on each side.
 */
public record LanePayload(double x, double y, double z,
                          float dx, float dz,
                          byte[] rise,
                          float halfWidth,
                          float leftLineFrom, float rightLineFrom,
                          long markedAt, int warnTicks,
                          float blocksPerTick) implements class_8710 {

	public static final class_8710.class_9154<LanePayload> TYPE =
			new class_8710.class_9154<>(class_2960.method_60655("valor_mobs", "lane"));

	/**
	 * Each field added to the record needs a matching write here and a read at the same position
	 * below; a mismatch shifts every later field.
	 */
	public static final class_9139<class_2540, LanePayload> CODEC = class_9139.method_56437(
			(buf, lane) -> {
				buf.method_52940(lane.x());
				buf.method_52940(lane.y());
				buf.method_52940(lane.z());
				buf.method_52941(lane.dx());
				buf.method_52941(lane.dz());
				buf.method_10813(lane.rise());
				buf.method_52941(lane.halfWidth());
				buf.method_52941(lane.leftLineFrom());
				buf.method_52941(lane.rightLineFrom());
				buf.method_52974(lane.markedAt());
				buf.method_10804(lane.warnTicks());
				buf.method_52941(lane.blocksPerTick());
			},
			buf -> new LanePayload(buf.readDouble(), buf.readDouble(), buf.readDouble(),
					buf.readFloat(), buf.readFloat(),
					buf.method_10795(),
					buf.readFloat(),
					buf.readFloat(), buf.readFloat(),
					buf.readLong(), buf.method_10816(), buf.readFloat()));

	/**
	 * Must run before any broadcast so the payload type has a codec to encode with.
	 */
	public static void init() {
		PayloadTypeRegistry.playS2C().register(TYPE, CODEC);
	}

	public static void broadcast(class_1297 caster, LanePayload lane) {
		for (var player : PlayerLookup.tracking(caster)) {
			// Players whose client does not accept this type are skipped rather than sent an
			// unknown payload.
			if (ServerPlayNetworking.canSend(player, TYPE))
				ServerPlayNetworking.send(player, lane);
		}
	}

	@Override
	public class_8710.class_9154<LanePayload> method_56479() {
		return TYPE;
	}
}
