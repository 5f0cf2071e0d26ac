/*
 * Checks the client's lane warnings through the render hook. A set servant spawned in a TestWorld
 * sends a lane payload, and frame runs the after-entities hook once and returns the vertices it
 * drew. Other tests pass lanes with chosen fields straight to LaneWarnings.add, shift the drawn
 * vertices back into world coordinates, and tell border lines (red 255) from fill (red 216) by
 * colour. Drawing depends on the world's tick count, so each test ticks first and dates its lanes
 * against that count.
 */
package net.jalvoto.valor_mobs.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.jalvoto.valor_mobs.TestWorld;
import net.jalvoto.valor_mobs.network.LanePayload;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** The client's lane warnings, drawn by the render hook from the lanes the server sends. */
class LaneWarningsTest {
	private final TestWorld w = new TestWorld();
	private final class_4184 camera = new class_4184();

	/** One frame of the render hook; the vertices it drew. */
	private List<class_4597.class_4598.Vertex> frame() {
		// Fresh buffers each frame, so the list holds only this frame's vertices. The camera is
		// placed from the client's world and player.
		class_4597.class_4598 buffers = new class_4597.class_4598();
		camera.method_19321(w.client.field_1687, w.client.field_1724, false, false, 0);
		WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(
				new WorldRenderContext.Frame(new class_4587(), buffers, camera, new class_9779.class_9780(0)));
		return buffers.drawn;
	}

	/**
	 * The distinct alphas of vertices with one red value, sorted, so a fully faded-in colour shows
	 * as a single entry.
	 */
	private static List<Integer> alphas(List<class_4597.class_4598.Vertex> drawn, int red) {
		return drawn.stream().filter(v -> v.red() == red).map(v -> v.alpha()).distinct().sorted().toList();
	}

	@Test
	void theCastLaneFadesInAndVanishesBehindItsBolt() {
		w.spawn(EntityTypeRegistry.SET_SERVANT, 8, 1, 0);
		int received = ClientPlayNetworking.RECEIVED.size();
		// Waits up to 200 ticks for the first payload received after the spawn; the cast expects
		// it to be a lane.
		for (int i = 0; i < 200 && ClientPlayNetworking.RECEIVED.size() == received; i++) w.tick(1);
		LanePayload lane = (LanePayload) ClientPlayNetworking.RECEIVED.get(received);
		List<class_4597.class_4598.Vertex> first = frame();
		assertFalse(first.isEmpty());
		assertEquals(List.of(0), alphas(first, 255)); // age 0: not faded in yet
		w.tick(3);
		List<class_4597.class_4598.Vertex> full = frame();
		assertEquals(List.of(230), alphas(full, 255));
		assertTrue(alphas(full, 216).stream().allMatch(a -> a >= 87 && a <= 163)); // 0.34 fill plus up to 0.3 pulse
		// After the fade-in, 13 more ticks cut the drawn vertices below 60% of the full frame's
		// count but not to none.
		w.tick(7 + 6); // the bolt has passed 12 blocks
		List<class_4597.class_4598.Vertex> half = frame();
		assertTrue(half.size() < full.size() * 0.6 && !half.isEmpty(), half.size() + " of " + full.size());
		// The remaining ticks are half the rise array's length minus the 6 already counted. After
		// them nothing is drawn.
		w.tick(lane.rise().length / 2 - 6);
		assertTrue(frame().isEmpty());
	}

	private LanePayload lane(float leftFrom, long markedAt, byte... rise) {
		// Only the start point's fixed values, leftFrom, the mark tick and rise vary between test
		// lanes. Every other argument is the same for each.
		return new LanePayload(0.5, 1, 0.5, 1, 0, rise, 1, leftFrom, 0, markedAt, 10, 2);
	}

	private List<class_4597.class_4598.Vertex> draw(LanePayload lane) {
		LaneWarnings.add(lane);
		// Adds the camera position back to every vertex, so the assertions can use world
		// coordinates.
		return frame().stream().map(v -> new class_4597.class_4598.Vertex(v.layer(), v.x() + (float) camera.method_19326().field_1352,
				v.y() + (float) camera.method_19326().field_1351, v.z() + (float) camera.method_19326().field_1350, v.red(), v.green(), v.blue(), v.alpha())).toList();
	}

	@Test
	void bordersCapsAndWallsFollowTheFloor() {
		// Stone at y 1 from x 3 to 10 raises the floor's top from 1 to 2 along the lane. It goes
		// with the rise bytes 0, 0, 1, 1.
		w.fill(3, 1, -3, 10, 1, 3, class_2246.field_10340);
		w.tick(5);
		// Marked 4 ticks ago, after fade-in; leftFrom 2 starts the left border 2 blocks along.
		List<class_4597.class_4598.Vertex> drawn = draw(lane(2, w.world.method_8510() - 4, (byte) 0, (byte) 0, (byte) 1, (byte) 1));
		List<class_4597.class_4598.Vertex> lines = drawn.stream().filter(v -> v.red() == 255).toList();
		// the left border (z below 0.5 - 0.88) starts 2 along; the right one from the start; no start cap
		assertEquals(2.5, lines.stream().filter(v -> v.z() < -0.38).mapToDouble(v -> v.x()).min().orElseThrow(), 1e-4);
		assertEquals(0.5, lines.stream().filter(v -> v.z() > 1.38).mapToDouble(v -> v.x()).min().orElseThrow(), 1e-4);
		// an end cap across the far edge, 4.5 along, on the raised floor
		assertTrue(lines.stream().anyMatch(v -> Math.abs(v.x() - 5F) < 1e-4 && Math.abs(v.z() - 0.5F) < 0.5 && Math.abs(v.y() - 2.04F) < 1e-4));
		// the fill climbs at x 3, with a wall between 1.04 and 2.04
		assertTrue(drawn.stream().anyMatch(v -> Math.abs(v.x() - 2.96F) < 1e-4 && Math.abs(v.y() - 1.04F) < 1e-4));
		assertTrue(drawn.stream().anyMatch(v -> Math.abs(v.x() - 2.96F) < 1e-4 && Math.abs(v.y() - 2.04F) < 1e-4));
	}

	@Test
	void aSpentOrStaleLaneIsDropped() {
		// 300 ticks first, so every mark time the test computes is positive.
		w.tick(300);
		assertTrue(draw(lane(0, w.world.method_8510() - 13, (byte) 0, (byte) 0, (byte) 0, (byte) 0)).isEmpty()); // 10 + 4 / 2 passed
		// A mark 201 ticks ahead is dropped while one 199 ahead still draws.
		assertTrue(draw(lane(0, w.world.method_8510() + 201, (byte) 0)).isEmpty());
		assertFalse(draw(lane(0, w.world.method_8510() + 199, (byte) 0)).isEmpty());
	}
}
