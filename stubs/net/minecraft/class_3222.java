// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (class_3222): a player on the server, with the messages it received and the payload ids its client listens to.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_3222 extends class_1657 {
	/** Host-side: chat/overlay messages delivered to this player (MurmurManager appends). */
	public final List<class_2561> messages = new ArrayList<>();
	/** Host-side: ids of the payloads this player's client registered receivers for. */
	public final Set<class_2960> acceptedPayloads = new HashSet<>();

	public class_3222(class_3218 world) {
		super(world);
	}
}
