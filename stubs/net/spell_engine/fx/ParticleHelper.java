// Stand-in for spell_engine's ParticleHelper: records each particle group it is asked to send or play, with its position and source.
package net.spell_engine.fx;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.spell_engine.api.spell.fx.ParticleGroup;

public final class ParticleHelper {
	/** Host side: how a group was emitted. */
	public enum Kind {
		/** sendBatches: sent from the server to clients around pos. */
		SENT,
		/** play: played in the source's world at the source. */
		PLAYED,
		/** sendBatchesDetached: sent at the source's position, not following it. */
		DETACHED
	}

	/** Host side: one emitted group. */
	public record Emitted(Kind kind, class_1937 world, class_243 pos, class_1297 source, ParticleGroup group) {
	}

	/** Host side: every group emitted, in order. */
	public static final List<Emitted> EMITTED = new ArrayList<>();

	private ParticleHelper() {
	}

	public static void sendBatches(class_243 pos, class_1297 source, List<ParticleGroup> groups) {
		record(Kind.SENT, source.method_37908(), pos, source, groups);
	}

	public static void play(class_1937 world, class_1297 source, List<ParticleGroup> groups) {
		record(Kind.PLAYED, world, source.method_19538(), source, groups);
	}

	public static void sendBatchesDetached(class_1297 source, List<ParticleGroup> groups) {
		record(Kind.DETACHED, source.method_37908(), source.method_19538(), source, groups);
	}

	private static void record(Kind kind, class_1937 world, class_243 pos, class_1297 source, List<ParticleGroup> groups) {
		for (ParticleGroup group : groups) {
			EMITTED.add(new Emitted(kind, world, pos, source, group));
		}
	}
}
