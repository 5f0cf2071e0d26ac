/*
 * Round-trips a SlamPayload and then a LanePayload through their codecs on one shared buffer, so a
 * slam decode that read too few or too many bytes would also break the lane decode.
 */
package net.jalvoto.valor_mobs.network;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;
import net.minecraft.class_2540;
import org.junit.jupiter.api.Test;

/** Each payload's codec reads back every field it wrote, in order. */
class PayloadCodecTest {
	@Test
	void slamAndLaneRoundTrip() {
		class_2540 buf = new class_2540(Unpooled.buffer());
		SlamPayload slam = new SlamPayload(1.25, -2.5, 3.75);
		SlamPayload.CODEC.encode(buf, slam);
		assertEquals(slam, SlamPayload.CODEC.decode(buf));

		LanePayload lane = new LanePayload(1.5, 2.5, 3.5, 0.6F, -0.8F, new byte[] {0, 1, -1, 2}, 0.75F, 1.25F, 2.25F,
				123456789012L, 40, 2.0F);
		LanePayload.CODEC.encode(buf, lane);
		LanePayload back = LanePayload.CODEC.decode(buf);
		assertArrayEquals(lane.rise(), back.rise());
		// The decoded record is rebuilt with the original rise array so that equality covers the
		// other fields, while assertArrayEquals above covers the array contents.
		assertEquals(lane, new LanePayload(back.x(), back.y(), back.z(), back.dx(), back.dz(), lane.rise(), back.halfWidth(),
				back.leftLineFrom(), back.rightLineFrom(), back.markedAt(), back.warnTicks(), back.blocksPerTick()));
	}
}
