// Stand-in for Minecraft 1.21.1's ServerWorld (class_3218): the server's world; its tick advances time, ticks entities and keeps which players track which entity.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

public class class_3218 extends class_1937 implements class_5425 {
	/** Server view distance in chunks; caps every tracking range (host-side setting). */
	public int viewDistance = 10;
	private final Map<class_1297, Set<class_3222>> tracking = new IdentityHashMap<>();

	public class_3218() { super(false, new HashMap<>()); }

	@Override
	public class_3218 method_8410() { return this; }

	@Override
	public boolean method_8649(class_1297 entity) {
		if (!addEntity(entity)) return false;
		List<class_3222> players = method_18456();
		if (entity instanceof class_3222 player) {
			for (class_1297 e : List.copyOf(entities)) if (e != player) updateTracking(e, List.of(player));
		}
		updateTracking(entity, players);
		return true;
	}

	@Override
	public void method_30771(class_1297 entity) { method_8649(entity); }

	@Override
	void entityRemoved(class_1297 entity) {
		super.entityRemoved(entity);
		Set<class_3222> seen = tracking.remove(entity);
		if (seen != null) for (class_3222 p : seen) entity.method_5742(p);
		if (entity instanceof class_3222 player)
			for (Map.Entry<class_1297, Set<class_3222>> t : List.copyOf(tracking.entrySet()))
				if (t.getValue().remove(player)) t.getKey().method_5742(player);
	}

	@Override
	public List<class_3222> method_18456() {
		List<class_3222> out = new ArrayList<>();
		for (class_1297 e : entities) if (e instanceof class_3222 p) out.add(p);
		return out;
	}

	/** Records the particles and answers how many players are within 32 blocks of them, as the game sends them. */
	public int method_14199(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles.add(new SpawnedParticle(effect, x, y, z, count));
		int sent = 0;
		for (class_3222 p : method_18456()) if (p.method_5649(x, y, z) < 32.0 * 32.0) sent++;
		return sent;
	}

	/** One server tick: time+1, every entity ticked, removed ones dropped, then player tracking updated. */
	public void method_18765(BooleanSupplier shouldKeepTicking) {
		time++;
		tickEntities();
		List<class_3222> players = method_18456();
		for (class_1297 e : List.copyOf(entities)) updateTracking(e, players);
	}

	/** A player tracks an entity while within its type's range (chunks * 16 blocks, capped by the view distance) horizontally. */
	private void updateTracking(class_1297 e, List<class_3222> players) {
		if (e.method_31481()) return;
		Set<class_3222> seen = tracking.computeIfAbsent(e, k -> new LinkedHashSet<>());
		double range = Math.min(e.method_5864().method_18387(), viewDistance) * 16.0;
		for (class_3222 p : players) {
			if (p == e) continue;
			double dx = p.method_23317() - e.method_23317(), dz = p.method_23321() - e.method_23321();
			boolean in = !p.method_31481() && dx * dx + dz * dz <= range * range;
			if (in && seen.add(p)) e.method_5837(p);
			else if (!in && seen.remove(p)) e.method_5742(p);
		}
	}

	/** The players tracking the entity now, as Fabric's PlayerLookup.tracking answers (host-side). */
	public Collection<class_3222> trackingPlayers(class_1297 e) { return new ArrayList<>(tracking.getOrDefault(e, Set.of())); }
}
