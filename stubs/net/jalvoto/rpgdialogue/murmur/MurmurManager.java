// Stand-in for rpgdialogue's MurmurManager: delivers a line to every server player within range of the speaker.
package net.jalvoto.rpgdialogue.murmur;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class MurmurManager {
	private MurmurManager() {
	}

	public static void speak(class_1297 speaker, class_2561 text, double range) {
		if (!(speaker.method_37908() instanceof class_3218 world)) {
			return;
		}
		for (class_3222 player : world.method_18456()) {
			if (player.method_5858(speaker) <= range * range) {
				player.messages.add(text);
			}
		}
	}
}
