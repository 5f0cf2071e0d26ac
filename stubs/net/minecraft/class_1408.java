// Stand-in for Minecraft 1.21.1's EntityNavigation (class_1408): ground paths from a small best-first search over the block grid, followed node by node through the move control.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public class class_1408 {
	private static final int[][] FLAT = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};
	/** Farthest drop a ground path takes. */
	private static final int MAX_DROP = 3;

	protected final class_1308 field_6684;
	protected final class_1937 field_6677;
	protected class_11 field_6681;
	protected double field_6668;
	protected float field_21642 = 1.0F;
	protected boolean canSwim;
	private int field_6675, field_6674;
	private class_243 field_6672;

	public class_1408(class_1308 mob, class_1937 world) { this.field_6684 = mob; this.field_6677 = world; }

	public void method_6354(boolean canSwim) { this.canSwim = canSwim; }

	public void method_23964(float multiplier) { field_21642 = multiplier; }

	public class_11 method_6345() { return field_6681; }

	public boolean method_6357() { return field_6681 == null || field_6681.method_46(); }

	public void method_6340() { field_6681 = null; }

	public boolean method_6335(class_1297 entity, double speed) { return method_6334(method_6349(entity, 1), speed); }

	public boolean method_6337(double x, double y, double z, double speed) { return method_6334(method_6348(class_2338.method_49637(x, y, z), 1), speed); }

	public class_11 method_6349(class_1297 entity, int reach) { return method_6348(entity.method_24515(), reach); }

	public class_11 method_6348(class_2338 target, int reach) { return method_35141(target, reach, (int) field_6684.method_45325(class_5134.field_23717)); }

	public boolean method_6334(class_11 path, double speed) {
		field_6681 = path;
		if (method_6357()) return false;
		field_6668 = speed;
		field_6674 = field_6675;
		field_6672 = field_6684.method_19538();
		return true;
	}

	/**
	 * Best-first search (A*) from the mob's cell over the cells it fits in, no farther than range from the start and
	 * expanding at most range * 16 * rangeMultiplier cells. The path reaches the target when it ends within reach
	 * (Manhattan) of it; otherwise it ends at the cell found nearest to the target. Null when the range is not positive.
	 */
	public class_11 method_35141(class_2338 target, int reach, int range) {
		if (range <= 0) return null;
		class_2338 s = field_6684.method_24515();
		int sx = s.method_10263(), sy = s.method_10264(), sz = s.method_10260();
		int tx = target.method_10263(), ty = target.method_10264(), tz = target.method_10260();
		Map<Long, Node> seen = new HashMap<>();
		PriorityQueue<Node> open = new PriorityQueue<>(Comparator.comparingDouble(n -> n.cost + n.h));
		Node start = new Node(sx, sy, sz, null, 0.0, dist(sx, sy, sz, tx, ty, tz));
		seen.put(key(sx, sy, sz), start);
		open.add(start);
		Node best = start, end = null;
		int budget = Math.max(1, (int) (range * 16 * field_21642));
		List<int[]> next = new ArrayList<>();
		while (!open.isEmpty() && budget-- > 0) {
			Node n = open.poll();
			if (n.done) continue;
			n.done = true;
			if (Math.abs(n.x - tx) + Math.abs(n.y - ty) + Math.abs(n.z - tz) <= reach) { end = n; break; }
			if (n.h < best.h || n.h == best.h && n.cost < best.cost) best = n;
			next.clear();
			neighbours(n.x, n.y, n.z, next);
			for (int[] c : next) {
				if (dist(c[0], c[1], c[2], sx, sy, sz) > range) continue;
				float penalty = penalty(c[0], c[1], c[2]);
				if (penalty < 0.0F) continue;
				double cost = n.cost + dist(n.x, n.y, n.z, c[0], c[1], c[2]) + penalty;
				Node old = seen.get(key(c[0], c[1], c[2]));
				if (old != null && (old.done || old.cost <= cost)) continue;
				if (old != null) old.done = true; // superseded by the cheaper entry below
				Node fresh = new Node(c[0], c[1], c[2], n, cost, dist(c[0], c[1], c[2], tx, ty, tz));
				seen.put(key(c[0], c[1], c[2]), fresh);
				open.add(fresh);
			}
		}
		LinkedList<class_9> nodes = new LinkedList<>();
		for (Node n = end != null ? end : best; n != null; n = n.prev) nodes.addFirst(new class_9(n.x, n.y, n.z));
		return new class_11(nodes, end != null);
	}

	public void method_6360() {
		field_6675++;
		if (method_6357()) return;
		class_1308 mob = field_6684;
		float w = mob.method_17681();
		double prox = w > 0.75F ? w / 2.0 : 0.75 - w / 2.0;
		// A node counts as reached near its cell's centre (node + 0.5), also for mobs a block or more wide.
		double cell = (int) (w + 1.0F) * 0.5 - 0.5;
		while (!field_6681.method_46()) {
			class_243 n = field_6681.method_49(mob);
			if (Math.abs(mob.method_23317() - (n.field_1352 - cell)) < prox && Math.abs(mob.method_23321() - (n.field_1350 - cell)) < prox
					&& Math.abs(mob.method_23318() - n.field_1351) < 1.0) field_6681.method_44();
			else break;
		}
		// Every 100 ticks: a mob that covered less than a quarter of what its speed allows is stuck, and stops.
		if (field_6675 - field_6674 > 100) {
			float s = mob.method_6029();
			double expected = (s >= 1.0F ? s : s * s) * 100.0 * 0.25;
			if (mob.method_19538().method_1025(field_6672) < expected * expected) { method_6340(); return; }
			field_6674 = field_6675;
			field_6672 = mob.method_19538();
		}
		if (method_6357()) return;
		class_243 n = field_6681.method_49(mob);
		mob.method_5962().method_6239(n.field_1352, n.field_1351, n.field_1350, field_6668);
	}

	/** Whether the mob can be at this cell: standing on something solid, or swimming in water when it can swim. */
	public boolean fits(int x, int y, int z) {
		if (!free(x, y, z)) return false;
		return canSwim && water(x, y, z) || footprint(x, z, (cx, cz) -> solid(cx, y - 1, cz));
	}

	/** Ground moves: eight ways on the level, one block up, or down a drop of up to three. */
	protected void neighbours(int x, int y, int z, List<int[]> out) {
		for (int[] d : FLAT) {
			int nx = x + d[0], nz = z + d[1];
			boolean diagonal = d[0] != 0 && d[1] != 0;
			if (diagonal && (!free(nx, y, z) || !free(x, y, nz))) continue;
			if (free(nx, y, nz)) {
				if (fits(nx, y, nz)) out.add(new int[] {nx, y, nz});
				else if (!diagonal) for (int drop = 1; drop <= MAX_DROP; drop++) {
					if (fits(nx, y - drop, nz)) { out.add(new int[] {nx, y - drop, nz}); break; }
					if (!free(nx, y - drop, nz)) break;
				}
			} else if (!diagonal && free(x, y + 1, z) && fits(nx, y + 1, nz)) out.add(new int[] {nx, y + 1, nz});
		}
	}

	/** Open-space moves (air or water): eight ways on the level and straight up or down, into cells that fit. */
	protected void neighbours3d(int x, int y, int z, List<int[]> out) {
		for (int[] d : FLAT) {
			int nx = x + d[0], nz = z + d[1];
			if (d[0] != 0 && d[1] != 0 && (!fits(nx, y, z) || !fits(x, y, nz))) continue;
			if (fits(nx, y, nz)) out.add(new int[] {nx, y, nz});
		}
		if (fits(x, y + 1, z)) out.add(new int[] {x, y + 1, z});
		if (fits(x, y - 1, z)) out.add(new int[] {x, y - 1, z});
	}

	/** Extra cost of entering the cell; negative means never. Water costs the mob's WATER pathfinding penalty. */
	protected float penalty(int x, int y, int z) {
		return water(x, y, z) ? field_6684.method_5944(class_7.field_18) : 0.0F;
	}

	/** No block collides anywhere in the mob's body when it stands at the cell. */
	protected boolean free(int x, int y, int z) {
		int h = Math.max(1, (int) Math.ceil(field_6684.method_17682()));
		return !footprint(x, z, (cx, cz) -> {
			for (int dy = 0; dy < h; dy++) if (solid(cx, y + dy, cz)) return true;
			return false;
		});
	}

	/** Whether the test holds for some block column under the mob's footprint at the cell. */
	private boolean footprint(int x, int z, ColumnTest test) {
		float w = field_6684.method_17681();
		double centre = (int) (w + 1.0F) * 0.5;
		int x0 = (int) Math.floor(x + centre - w / 2.0), x1 = (int) Math.floor(x + centre + w / 2.0 - 1.0E-7);
		int z0 = (int) Math.floor(z + centre - w / 2.0), z1 = (int) Math.floor(z + centre + w / 2.0 - 1.0E-7);
		for (int cx = x0; cx <= x1; cx++) for (int cz = z0; cz <= z1; cz++) if (test.test(cx, cz)) return true;
		return false;
	}

	private interface ColumnTest { boolean test(int x, int z); }

	protected boolean solid(int x, int y, int z) {
		class_2338 pos = new class_2338(x, y, z);
		return !field_6677.method_8320(pos).method_26220(field_6677, pos).method_1110();
	}

	protected boolean water(int x, int y, int z) { return field_6677.method_8316(new class_2338(x, y, z)).method_15767(class_3486.field_15517); }

	private static double dist(int x, int y, int z, int a, int b, int c) {
		double dx = x - a, dy = y - b, dz = z - c;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	private static long key(int x, int y, int z) { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF); }

	private static final class Node {
		final int x, y, z; final Node prev; final double cost, h; boolean done;
		Node(int x, int y, int z, Node prev, double cost, double h) { this.x = x; this.y = y; this.z = z; this.prev = prev; this.cost = cost; this.h = h; }
	}
}
