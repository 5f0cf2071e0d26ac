/*
 * Draws ground warnings for lanes sent by the server, each a straight strip described by a
 * LanePayload. add queues a payload. render drops expired lanes, builds each lane's geometry once
 * via lay, then has draw recolour and submit it every frame. lay walks the lane block by block,
 * cuts each strip into half-block cells, drapes them over block shapes found near the expected
 * height and adds walls where neighbouring cells differ in height. Each piece vanishes once the
 * lane's timing passes its block, so the warning shrinks away from its start.
 */
package net.jalvoto.valor_mobs.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.jalvoto.valor_mobs.network.LanePayload;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

public final class LaneWarnings {

	/**
	 * Height added above every sampled floor, and the sideways nudge given to walls, so surfaces
	 * sit just off the blocks.
	 */
	private static final float LIFT = 0.04F;
	/**
	 * Ticks of age over which strength rises from 0 to 1.
	 */
	private static final float FADE_IN = 3.0F;
	/**
	 * Width, across or along the lane, of the border bands and end caps.
	 */
	private static final float EDGE = 0.12F;
	private static final float PULSE_SPEED = 0.75F;
	private static final float PULSE_LENGTH = 2.5F;

	/**
	 * RGB values from 0 to 255 for fill and border; alphas are the fractions below, scaled by 255.
	 */
	private static final int[] FILL = {216, 64, 44};
	private static final int[] LINE = {255, 138, 84};
	private static final float FILL_ALPHA = 0.34F;
	private static final float PULSE_ALPHA = 0.30F;
	private static final float LINE_ALPHA = 0.90F;

	/**
	 * How far, in ticks, markedAt may lie ahead of the level time before a lane is thrown away.
	 */
	private static final float STALE_TICKS = 200.0F;

	/**
	 * Side of the square grid used to cut strips and sample floor heights.
	 */
	private static final float CELL = 0.5F;
	/**
	 * Window around the expected height within which a block top counts as the floor.
	 */
	private static final float REACH_UP = 1.2F;
	private static final float REACH_DOWN = 3.2F;

	/**
	 * A queued lane and its pieces. The pieces stay null until the first render after add, then
	 * are reused, so later block changes under the lane never show.
	 */
	private static final class Shown {

		private final LanePayload lane;
		private @Nullable List<Piece> pieces;

		private Shown(LanePayload lane) {

			this.lane = lane;
		}
	}

	/**
	 * Four x,y,z corners in world coordinates, the lane block whose timing hides it, and whether
	 * it is a border or fill.
	 */
	private record Piece(int block, boolean line, float[] corners) {
	}

	/**
	 * Appended by add and pruned by render; nothing else guards it.
	 */
	private static final List<Shown> SHOWN = new ArrayList<>();

	private LaneWarnings() {
	}

	public static void add(LanePayload lane) {

		SHOWN.add(new Shown(lane));
	}

	public static void render(WorldRenderContext context) {

		if (SHOWN.isEmpty()) {
			return;
		}
		class_310 client = class_310.method_1551();
		class_4587 pose = context.matrixStack();
		class_4597 buffers = context.consumers();
		// Without a level, pose or consumers nothing can be laid or drawn, so every queued lane is
		// discarded, not kept.
		if (client.field_1687 == null || pose == null || buffers == null) {
			SHOWN.clear();
			return;
		}
		float partial = context.tickCounter().method_60637(false);
		long now = client.field_1687.method_8510();
		// A lane goes once its age passes lastBurst, or when markedAt is over STALE_TICKS ahead of
		// the level time, where it would otherwise wait indefinitely.
		SHOWN.removeIf(shown -> age(shown.lane, now, partial) > lastBurst(shown.lane)
				|| age(shown.lane, now, partial) < -STALE_TICKS);
		// Pieces hold absolute world coordinates, so the pose is shifted by the negated camera
		// position and restored by the matching call after the loop.
		class_243 camera = context.camera().method_19326();
		pose.method_22903();
		pose.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
		class_4588 out = buffers.getBuffer(class_1921.method_49042());
		Matrix4f matrix = pose.method_23760().method_23761();
		for (Shown shown : SHOWN) {
			// Laid here rather than in add because lay needs the client level.
			if (shown.pieces == null) {
				shown.pieces = lay(client.field_1687, shown.lane);
			}
			draw(out, matrix, shown.lane, shown.pieces, age(shown.lane, now, partial));
		}
		pose.method_22909();
		if (buffers instanceof class_4597.class_4598 source) {
			source.method_22994(class_1921.method_49042());
		}
	}

	/**
	 * Ticks since markedAt plus the frame fraction. markedAt 100, level time 105, partial 0.5
	 * gives 5.5; a future markedAt gives a negative age.
	 */
	private static float age(LanePayload lane, long now, float partial) {

		return now - lane.markedAt() + partial;
	}

	/**
	 * Age at which the last block's timing has passed, e.g. warnTicks 20 with 10 blocks at 2 per
	 * tick gives 25.
	 */
	private static float lastBurst(LanePayload lane) {

		return lane.warnTicks() + lane.rise().length / lane.blocksPerTick();
	}

	private static void draw(
			class_4588 out,
			Matrix4f matrix,
			LanePayload lane,
			List<Piece> pieces,
			float age
	) {
		int blocks = lane.rise().length;
		// Age 1.5 gives 0.5; at 3 or more the warning is at full strength.
		float strength = class_3532.method_15363(age / FADE_IN, 0.0F, 1.0F);
		// Pulse centre in blocks. It sweeps from -2.5 to blocks + 2.5 and wraps; with 10 blocks,
		// age 10 gives 7.5 % 15 - 2.5 = 5.
		float pulseAt = age * PULSE_SPEED % (blocks + PULSE_LENGTH * 2.0F) - PULSE_LENGTH;
		// At full strength 0.9 × 255 = 229.5, rounded to 230.
		int line = Math.round(LINE_ALPHA * strength * 255.0F);
		for (Piece piece : pieces) {
			// Block b hides once age reaches warnTicks + b / blocksPerTick, so pieces vanish from
			// block 0 onward.
			if (age >= lane.warnTicks() + piece.block() / lane.blocksPerTick()) {
				continue;
			}
			int[] colour = LINE;
			int alpha = line;
			if (!piece.line()) {
				// Weight falls linearly to zero 2.5 blocks from the centre: block 4 against pulse
				// 5 gives 0.6, and alpha (0.34 + 0.3 × 0.6) × 255 ≈ 133.
				float pulse = Math.max(0.0F, 1.0F - Math.abs(piece.block() - pulseAt) / PULSE_LENGTH);
				colour = FILL;
				alpha = Math.round((FILL_ALPHA + PULSE_ALPHA * pulse) * strength * 255.0F);
			}
			float[] at = piece.corners();
			// Each piece sends its four corners in stored order with one colour.
			for (int i = 0; i < 12; i += 3) {
				out.method_22918(matrix, at[i], at[i + 1], at[i + 2])
						.method_1336(colour[0], colour[1], colour[2], alpha);
			}
		}
	}

	/**
	 * Builds blocks + 1 strips. Strip b spans along b - 0.5 to b + 0.5, except strip 0, which
	 * starts at 0. The floor cache is local to this call.
	 */
	private static List<Piece> lay(class_638 level, LanePayload lane) {

		List<Piece> pieces = new ArrayList<>();
		Map<Long, Float> floor = new HashMap<>();
		int blocks = lane.rise().length;
		float half = lane.halfWidth();
		for (int block = 0; block <= blocks; block++) {
			float from = block == 0 ? 0.0F : block - CELL;
			float to = block + CELL;
			drape(level, lane, floor, pieces, block, false, from, to, -half, half);
			// A side line begins at leftLineFrom or rightLineFrom; strips that end before that get
			// none.
			float left = Math.max(from, lane.leftLineFrom());
			if (left < to) {
				drape(level, lane, floor, pieces, block, true, left, to,
						-half, -half + EDGE);
			}
			float right = Math.max(from, lane.rightLineFrom());
			if (right < to) {
				drape(level, lane, floor, pieces, block, true, right, to,
						half - EDGE, half);
			}
			// A start cap is added only when both side lines start at 0; it is inset by EDGE so it
			// doesn't overlap them.
			if (block == 0 && lane.leftLineFrom() == 0.0F && lane.rightLineFrom() == 0.0F) {
				drape(level, lane, floor, pieces, block, true, from, from + EDGE,
						-half + EDGE, half - EDGE);
			}
			// The last strip always closes with an end cap across its far edge.
			if (block == blocks) {
				drape(level, lane, floor, pieces, block, true, to - EDGE, to,
						-half + EDGE, half - EDGE);
			}
		}
		return pieces;
	}

	/**
	 * Turns the along/across rectangle into world corners, visits every grid cell its bounding box
	 * touches, lays the clipped part at that cell's floor height and adds walls on each cell's +x
	 * and +z edges.
	 */
	private static void drape(

			class_638 level,
			LanePayload lane,
			Map<Long, Float> floor,
			List<Piece> pieces,
			int block,
			boolean line,
			float from,
			float to,
			float left,
			float right
	) {
		float[] xs = {
				worldX(lane, from, left), worldX(lane, from, right),
				worldX(lane, to, right), worldX(lane, to, left)};
		float[] zs = {
				worldZ(lane, from, left), worldZ(lane, from, right),
				worldZ(lane, to, right), worldZ(lane, to, left)};
		int i0 = class_3532.method_15375(
				Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3])) / CELL);
		int i1 = class_3532.method_15375(
				Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3])) / CELL);
		int j0 = class_3532.method_15375(
				Math.min(Math.min(zs[0], zs[1]), Math.min(zs[2], zs[3])) / CELL);
		int j1 = class_3532.method_15375(
				Math.max(Math.max(zs[0], zs[1]), Math.max(zs[2], zs[3])) / CELL);
		for (int i = i0; i <= i1; i++) {
			for (int j = j0; j <= j1; j++) {
				float[] part = clip(xs, zs, i * CELL, j * CELL, (i + 1) * CELL, (j + 1) * CELL);
				if (part != null) {
					// The clipped polygon is convex, so a fan from its first corner covers it. The
					// fourth corner repeats the third, giving each triangle the four corners Piece
					// expects.
					float y = floorAt(level, lane, floor, i, j) + LIFT;
					for (int k = 2; k + 2 < part.length; k += 2) {
						pieces.add(new Piece(block, line, new float[]{
								part[0], y, part[1],
								part[k], y, part[k + 1],
								part[k + 2], y, part[k + 3],
								part[k + 2], y, part[k + 3]}));
					}
				}
				// Walls are checked even for cells the rectangle misses; face returns when the
				// shared edge lies outside it.
				face(level, lane, floor, pieces, block, line, from, to, left, right, i, j, true);
				face(level, lane, floor, pieces, block, line, from, to, left, right, i, j, false);
			}
		}
	}

	/**
	 * Adds a wall on the shared edge between cell i,j and its +x neighbour (east) or +z neighbour,
	 * trimmed to the part inside the rectangle, spanning the two floor heights.
	 */
	private static void face(

			class_638 level,
			LanePayload lane,
			Map<Long, Float> floor,
			List<Piece> pieces,
			int block,
			boolean line,
			float from,
			float to,
			float left,
			float right,
			int i,
			int j,
			boolean east
	) {
		float here = floorAt(level, lane, floor, i, j);
		float there = floorAt(level, lane, floor, east ? i + 1 : i, east ? j : j + 1);
		// Heights closer than 0.01 count as level, so no wall.
		if (Math.abs(here - there) < 0.01F) {
			return;
		}
		// East uses the edge from (i+1, j) to (i+1, j+1) in cell units, otherwise (i, j+1) to
		// (i+1, j+1).
		float x0 = (east ? i + 1 : i) * CELL;
		float z0 = (east ? j : j + 1) * CELL;
		float x1 = (i + 1) * CELL;
		float z1 = (j + 1) * CELL;
		float a0 = along(lane, x0, z0);
		float a1 = along(lane, x1, z1);
		float c0 = across(lane, x0, z0);
		float c1 = across(lane, x1, z1);
		float[] span = {0.0F, 1.0F};
		if (!within(span, a0, a1, from, to) || !within(span, c0, c1, left, right)) {
			return;
		}
		float ax = x0 + (x1 - x0) * span[0];
		float az = z0 + (z1 - z0) * span[0];
		float bx = x0 + (x1 - x0) * span[1];
		float bz = z0 + (z1 - z0) * span[1];
		// The wall is pushed LIFT toward the lower cell.
		float out = here < there ? -LIFT : LIFT;
		float nx = east ? out : 0.0F;
		float nz = east ? 0.0F : out;
		float low = Math.min(here, there) + LIFT;
		float high = Math.max(here, there) + LIFT;
		pieces.add(new Piece(block, line, new float[]{
				ax + nx, low, az + nz, bx + nx, low, bz + nz,
				bx + nx, high, bz + nz, ax + nx, high, az + nz}));
	}

	/**
	 * Narrows span to the fractions t where v0 + (v1 - v0) t lies within min and max. v0 0, v1 2,
	 * min 0.5, max 1 narrows it to 0.25–0.5. A flat change leaves span alone and only tests v0.
	 */
	private static boolean within(float[] span, float v0, float v1, float min, float max) {

		float change = v1 - v0;
		if (Math.abs(change) < 1.0E-6F) {
			return v0 >= min && v0 <= max;
		}
		float enter = (min - v0) / change;
		float leave = (max - v0) / change;
		span[0] = Math.max(span[0], Math.min(enter, leave));
		span[1] = Math.min(span[1], Math.max(enter, leave));
		return span[0] < span[1];
	}

	/**
	 * Floor height for a cell centre, memoised in floor. It starts from the height the lane
	 * expects there, scans block shapes from the top down and falls back to the expected height
	 * when none fit.
	 */
	private static float floorAt(
			class_638 level,
			LanePayload lane,
			Map<Long, Float> floor,
			int i,
			int j
	) {
		// Packs i into the high 32 bits and j into the low 32.
		long key = ((long) i << 32) ^ (j & 0xFFFFFFFFL);
		Float known = floor.get(key);
		if (known != null) {
			return known;
		}
		float x = (i + 0.5F) * CELL;
		float z = (j + 0.5F) * CELL;
		// The nearest lane block sets the expected height: lane.y for block 0, otherwise lane.y
		// plus rise[block - 1].
		int block = class_3532.method_15340(
				Math.round(along(lane, x, z)), 0, lane.rise().length);
		float given = (float) lane.y() + (block == 0 ? 0 : lane.rise()[block - 1]);
		float found = given;
		int bx = class_3532.method_15375(x);
		int bz = class_3532.method_15375(z);
		class_2338.class_2339 pos = new class_2338.class_2339();
		// Given 64 this visits block rows 65 down to 59.
		for (int by = class_3532.method_15375(given + REACH_UP);
				by >= class_3532.method_15375(given - REACH_DOWN) - 1; by--) {
			pos.method_10103(bx, by, bz);
			class_265 shape = level.method_8320(pos).method_26220(level, pos);
			if (shape.method_1110()) {
				continue;
			}
			float best = Float.NaN;
			for (class_238 box : shape.method_1090()) {
				// Only boxes under the sample point, in coordinates local to the block, count.
				if (x - bx < box.field_1323 || x - bx > box.field_1320
						|| z - bz < box.field_1321 || z - bz > box.field_1324) {
					continue;
				}
				float top = by + (float) box.field_1325;
				if (top > given + REACH_UP || top < given - REACH_DOWN) {
					continue;
				}
				// While best is still NaN the comparison is false, so the first top is taken
				if (!(top <= best)) {
					best = top;
				}
			}
			// The first block from the top with a fitting box decides; lower ones are not
			// examined.
			if (!Float.isNaN(best)) {
				found = best;
				break;
			}
		}
		floor.put(key, found);
		return found;
	}

	/**
	 * Clips the four corners to one grid cell by cutting against its four edges in turn, returning
	 * flat x,z pairs or null if nothing remains.
	 */
	@Nullable

	private static float[] clip(
			float[] xs,
			float[] zs,
			float x0,
			float z0,
			float x1,
			float z1
	) {
		float[] shape = {xs[0], zs[0], xs[1], zs[1], xs[2], zs[2], xs[3], zs[3]};
		shape = cut(shape, 0, x0, 1.0F);
		shape = shape == null ? null : cut(shape, 0, x1, -1.0F);
		shape = shape == null ? null : cut(shape, 1, z0, 1.0F);
		return shape == null ? null : cut(shape, 1, z1, -1.0F);
	}

	/**
	 * Keeps the side where (coordinate - bound) × keep is not negative, adding a corner wherever
	 * an edge crosses the bound.
	 */
	@Nullable

	private static float[] cut(float[] shape, int axis, float bound, float keep) {

		int corners = shape.length / 2;
		// A convex shape cut by one line gains at most one corner, so two spare corners are
		// enough.
		float[] kept = new float[shape.length + 4];
		int size = 0;
		for (int k = 0; k < corners; k++) {
			int next = (k + 1) % corners;
			float ax = shape[k * 2];
			float az = shape[k * 2 + 1];
			float bx = shape[next * 2];
			float bz = shape[next * 2 + 1];
			float a = ((axis == 0 ? ax : az) - bound) * keep;
			float b = ((axis == 0 ? bx : bz) - bound) * keep;
			if (a >= 0.0F) {
				kept[size++] = ax;
				kept[size++] = az;
			}
			if ((a >= 0.0F) != (b >= 0.0F)) {
				// a and b have opposite signs here, so a - b is never zero.
				float t = a / (a - b);
				kept[size++] = ax + (bx - ax) * t;
				kept[size++] = az + (bz - az) * t;
			}
		}
		// Fewer than three corners encloses no area.
		return size < 6 ? null : Arrays.copyOf(kept, size);
	}

	/**
	 * along runs on (dx, dz) and across on (-dz, dx). Heading +z from x 10, across 1 gives x 9.
	 */
	private static float worldX(LanePayload lane, float along, float across) {

		return (float) lane.x() + lane.dx() * along - lane.dz() * across;
	}

	private static float worldZ(LanePayload lane, float along, float across) {

		return (float) lane.z() + lane.dz() * along + lane.dx() * across;
	}

	/**
	 * along and across undo worldX and worldZ when (dx, dz) has length 1.
	 */
	private static float along(LanePayload lane, float x, float z) {

		return (x - (float) lane.x()) * lane.dx() + (z - (float) lane.z()) * lane.dz();
	}

	private static float across(LanePayload lane, float x, float z) {

		return -(x - (float) lane.x()) * lane.dz() + (z - (float) lane.z()) * lane.dx();
	}
}
