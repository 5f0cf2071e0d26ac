// Stand-in for Minecraft 1.21.1's World (class_1937): a sparse block grid (air by default), the entity list, collision and fluid queries, time, and recorded sounds and particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Blocks sit in a sparse map keyed by packed coordinates, and unset positions read as air.
 * Entities live in a plain list that every lookup scans in full. Sounds and particles are appended
 * to the public lists rather than played or shown. Collision checks treat any block whose
 * collision shape is not empty as a full cube; the game uses each block's real shape.
 */
public abstract class class_1937 implements class_1922 {
	public final boolean field_9236;
	public final class_5819 field_9229 = class_5819.method_43047();
	/** Every sound played in this world, in order (host-side record). */
	public final List<PlayedSound> sounds = new ArrayList<>();
	/** Every particle effect spawned or added in this world, in order (host-side record). */
	public final List<SpawnedParticle> particles = new ArrayList<>();
	final Map<Long, class_2680> blocks;
	final List<class_1297> entities = new ArrayList<>();
	protected long time;
	private class_8109 damageSources;

	public record PlayedSound(class_3414 sound, double x, double y, double z, float volume, float pitch) {}

	public record SpawnedParticle(class_2394 effect, double x, double y, double z, int count) {}

	protected class_1937(boolean isClient, Map<Long, class_2680> blocks) {
		this.field_9236 = isClient;
		this.blocks = blocks;
	}

	// ---- blocks ----
	private static long key(int x, int y, int z) { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL); }

	private class_2680 at(int x, int y, int z) {
		class_2680 s = blocks.get(key(x, y, z));
		return s != null ? s : class_2246.field_10124.method_9564();
	}

	private boolean solid(int x, int y, int z) {
		class_2680 s = blocks.get(key(x, y, z));
		return s != null && !s.method_26220(this, new class_2338(x, y, z)).method_1110();
	}

	@Override
	public class_2680 method_8320(class_2338 pos) { return at(pos.method_10263(), pos.method_10264(), pos.method_10260()); }

	/** Places the state; false when the block already had it. */
	public boolean method_8501(class_2338 pos, class_2680 state) {
		long k = key(pos.method_10263(), pos.method_10264(), pos.method_10260());
		class_2680 old = state.method_26215() ? blocks.remove(k) : blocks.put(k, state);
		return old != state && !(old == null && state.method_26215());
	}

	// ---- collision queries ----
	public boolean method_52569(class_1297 entity, class_238 b) {
		for (int x = (int) Math.floor(b.field_1323); x < Math.ceil(b.field_1320); x++)
			for (int y = (int) Math.floor(b.field_1322); y < Math.ceil(b.field_1325); y++)
				for (int z = (int) Math.floor(b.field_1321); z < Math.ceil(b.field_1324); z++)
					if (solid(x, y, z)) return false;
		return true;
	}

	public boolean method_8587(class_1297 entity, class_238 b) { return method_52569(entity, b); }

	public boolean method_17892(class_1297 entity) { return method_8587(entity, entity.method_5829()); }

	public boolean method_22345(class_238 b) {
		for (int x = (int) Math.floor(b.field_1323); x < Math.ceil(b.field_1320); x++)
			for (int y = (int) Math.floor(b.field_1322); y < Math.ceil(b.field_1325); y++)
				for (int z = (int) Math.floor(b.field_1321); z < Math.ceil(b.field_1324); z++)
					if (!at(x, y, z).method_26227().method_15769()) return true;
		return false;
	}

	/** How far the box may move along the axis (0 x, 1 y, 2 z) before a solid block stops it. */
	double collide(int axis, class_238 b, double d) {
		if (Math.abs(d) < 1.0E-7) return 0.0;
		double[] lo = {b.field_1323, b.field_1322, b.field_1321}, hi = {b.field_1320, b.field_1325, b.field_1324};
		double[] sl = lo.clone(), sh = hi.clone();
		if (d > 0) sh[axis] += d; else sl[axis] += d;
		for (int x = (int) Math.floor(sl[0]); x < Math.ceil(sh[0]); x++)
			for (int y = (int) Math.floor(sl[1]); y < Math.ceil(sh[1]); y++)
				for (int z = (int) Math.floor(sl[2]); z < Math.ceil(sh[2]); z++) {
					if (!solid(x, y, z)) continue;
					int c = axis == 0 ? x : axis == 1 ? y : z;
					if (d > 0 && c >= hi[axis] - 1.0E-7) d = Math.min(d, c - hi[axis]);
					else if (d < 0 && c + 1 <= lo[axis] + 1.0E-7) d = Math.max(d, c + 1 - lo[axis]);
				}
		return d;
	}

	/** Walks the blocks along the segment; the first one with collision is hit (host-side ray, like a collider raycast). */
	public class_3965 raycastBlocks(class_243 from, class_243 to) {
		double[] a = {from.field_1352, from.field_1351, from.field_1350}, d = {to.field_1352 - a[0], to.field_1351 - a[1], to.field_1350 - a[2]};
		int[] c = new int[3], s = new int[3];
		double[] next = new double[3], delta = new double[3];
		for (int i = 0; i < 3; i++) {
			c[i] = (int) Math.floor(a[i]);
			s[i] = d[i] > 0 ? 1 : d[i] < 0 ? -1 : 0;
			delta[i] = s[i] == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(d[i]);
			next[i] = s[i] == 0 ? Double.POSITIVE_INFINITY : (s[i] > 0 ? c[i] + 1 - a[i] : a[i] - c[i]) * delta[i];
		}
		double t = 0.0;
		int entered = -1;
		while (t <= 1.0) {
			if (solid(c[0], c[1], c[2])) {
				class_243 at = new class_243(a[0] + d[0] * t, a[1] + d[1] * t, a[2] + d[2] * t);
				class_2350 side = entered < 0 ? facing(-d[0], -d[1], -d[2]) : face(entered, -s[entered]);
				return new class_3965(at, side, new class_2338(c[0], c[1], c[2]), entered < 0);
			}
			int i = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
			t = next[i];
			next[i] += delta[i];
			c[i] += s[i];
			entered = i;
		}
		return class_3965.method_17778(to, facing(d[0], d[1], d[2]), class_2338.method_49637(to.field_1352, to.field_1351, to.field_1350));
	}

	private static class_2350 facing(double x, double y, double z) {
		double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
		return ax >= ay && ax >= az ? face(0, x) : ay >= az ? face(1, y) : face(2, z);
	}

	private static class_2350 face(int axis, double sign) {
		return switch (axis) {
			case 0 -> sign > 0 ? class_2350.field_11034 : class_2350.field_11039;
			case 1 -> sign > 0 ? class_2350.field_11036 : class_2350.field_11033;
			default -> sign > 0 ? class_2350.field_11035 : class_2350.field_11043;
		};
	}

	// ---- entities ----
	public boolean method_8649(class_1297 entity) { return false; }

	/** Adds the entity unless it is removed or its UUID is already present. */
	boolean addEntity(class_1297 entity) {
		if (entity.method_31481() || method_14190(entity.method_5667()) != null) return false;
		entities.add(entity);
		return true;
	}

	/** Called once when an entity of this world is removed: it leaves the entity list at once. */
	void entityRemoved(class_1297 entity) { entities.remove(entity); }

	/** Ticks every entity once (reset position, age+1, tick), then drops removed ones. */
	void tickEntities() {
		for (class_1297 e : List.copyOf(entities)) {
			if (e.method_31481()) continue;
			e.method_22862();
			e.field_6012++;
			e.method_5773();
		}
		entities.removeIf(class_1297::method_31481);
	}

	public class_1297 method_14190(UUID uuid) {
		for (class_1297 e : entities) if (e.method_5667().equals(uuid)) return e;
		return null;
	}

	public class_1297 method_8469(int id) {
		for (class_1297 e : entities) if (e.method_5628() == id) return e;
		return null;
	}

	public <T extends class_1297> List<T> method_8390(Class<T> cls, class_238 box, Predicate<? super T> predicate) {
		List<T> out = new ArrayList<>();
		for (class_1297 e : List.copyOf(entities))
			if (cls.isInstance(e) && e.method_5829().method_994(box) && predicate.test(cls.cast(e))) out.add(cls.cast(e));
		return out;
	}

	public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
		return method_8390(class_1297.class, box, e -> e != except && predicate.test(e));
	}

	public List<? extends class_1657> method_18456() {
		List<class_1657> out = new ArrayList<>();
		for (class_1297 e : entities) if (e instanceof class_1657 p) out.add(p);
		return out;
	}

	public class_1657 method_18462(class_4051 predicate, class_1309 entity) {
		class_1657 best = null;
		double bestSq = -1.0;
		for (class_1657 p : method_18456()) {
			if (!predicate.method_18419(entity, p)) continue;
			double sq = p.method_5649(entity.method_23317(), entity.method_23318(), entity.method_23321());
			if (bestSq == -1.0 || sq < bestSq) { best = p; bestSq = sq; }
		}
		return best;
	}

	// ---- time, random, difficulty, damage ----
	public long method_8510() { return time; }

	public boolean method_8608() { return field_9236; }

	public class_5819 method_8409() { return field_9229; }

	/**
	 * Local difficulty is built from world time alone here. The game also weighs the difficulty
	 * setting, the chunk's inhabited time and the moon size.
	 */
	public class_1266 method_8404(class_2338 pos) { return new class_1266(method_8510()); }

	public class_8109 method_48963() {
		if (damageSources == null) damageSources = new class_8109();
		return damageSources;
	}

	// ---- sounds and particles (recorded) ----
	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		sounds.add(new PlayedSound(sound, x, y, z, volume, pitch));
	}

	/**
	 * The velocity is dropped and the count is always recorded as 1, whereas the game hands the
	 * velocity to the particle it spawns.
	 */
	public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
		particles.add(new SpawnedParticle(effect, x, y, z, 1));
	}
}
