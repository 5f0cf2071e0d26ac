// Stand-in for Minecraft 1.21.1's GoalSelector (class_1355): runs goals by priority over shared controls; every call is a full tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
	private static final class Entry {
		final int priority; final class_1352 goal; boolean running;
		Entry(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }
		void stop() { if (running) { running = false; goal.method_6270(); } }
	}

	private final List<Entry> field_6461 = new ArrayList<>();
	private final Map<class_1352.class_4134, Entry> field_18411 = new EnumMap<>(class_1352.class_4134.class);

	public class_1355() {}

	public void method_6277(int priority, class_1352 goal) { field_6461.add(new Entry(priority, goal)); }

	public void method_6275() {
		for (Entry e : field_6461) if (e.running && !e.goal.method_6266()) e.stop();
		field_18411.values().removeIf(e -> !e.running);
		for (Entry e : field_6461) {
			if (e.running || !free(e) || !e.goal.method_6264()) continue;
			for (class_1352.class_4134 c : e.goal.method_6271()) {
				Entry held = field_18411.put(c, e);
				if (held != null) held.stop();
			}
			e.running = true;
			e.goal.method_6269();
		}
		for (Entry e : field_6461) if (e.running) e.goal.method_6268();
	}

	// A control is free, or its holder may stop and has a lower priority (a bigger number).
	private boolean free(Entry e) {
		for (class_1352.class_4134 c : e.goal.method_6271()) {
			Entry held = field_18411.get(c);
			if (held != null && held.running && !(held.goal.method_6267() && held.priority > e.priority)) return false;
		}
		return true;
	}

	/** Host-side: the goals running now, in the order they were added. */
	public List<class_1352> runningGoals() {
		List<class_1352> out = new ArrayList<>();
		for (Entry e : field_6461) if (e.running) out.add(e.goal);
		return out;
	}
}
