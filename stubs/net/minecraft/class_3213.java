// Stand-in for Minecraft 1.21.1's ServerBossBar (class_3213): a boss bar with the set of players it is shown to and a visible flag (the state the game would send them).
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class class_3213 extends class_1259 {
	private final Set<class_3222> players = new LinkedHashSet<>();
	private boolean visible = true;
	/** Every bar made, in order (host-side record). */
	public static final java.util.List<class_3213> ALL = new java.util.ArrayList<>();

	public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
		super(UUID.randomUUID(), name, color, style);
		ALL.add(this);
	}

	public void method_14088(class_3222 player) { players.add(player); }

	public void method_14089(class_3222 player) { players.remove(player); }

	public void method_14094() { players.clear(); }

	public Collection<class_3222> method_14092() { return Collections.unmodifiableSet(players); }

	public void method_14091(boolean visible) { this.visible = visible; }

	public boolean method_14093() { return visible; }
}
