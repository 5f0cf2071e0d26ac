package net.jalvoto.valor_mobs.client;

import static org.junit.jupiter.api.Assertions.*;

import net.jalvoto.valor_mobs.TestWorld;
import org.junit.jupiter.api.Test;

/** The shake the camera mixin adds: by nearness squared within 18 blocks, decaying over 12 ticks. */
class ScreenShakeTest {
	@Test
	void falloffRangeAndDecay() {
		TestWorld w = new TestWorld(); // the client player stands at (0.5, 1, 0.5)
		ScreenShake.onSlam(0.5 + 18.5, 1, 0.5);
		assertEquals(0.0F, ScreenShake.amplitude(0.0F));
		ScreenShake.onSlam(0.5 + 9, 1, 0.5);
		assertEquals(0.25F * 3.5F, ScreenShake.amplitude(0.0F), 1e-6);
		ScreenShake.onSlam(0.5 + 13.5, 1, 0.5); // a farther one keeps the stronger shake
		assertEquals(0.25F * 3.5F, ScreenShake.amplitude(0.0F), 1e-6);
		w.tick(6);
		assertEquals(0.25F * 3.5F / 2, ScreenShake.amplitude(0.0F), 1e-6);
		assertEquals(0.25F * 3.5F * 5.5F / 12, ScreenShake.amplitude(0.5F), 1e-6);
		w.tick(6);
		assertEquals(0.0F, ScreenShake.amplitude(0.0F));
		ScreenShake.onSlam(0.5, 1, 0.5);
		assertEquals(3.5F, ScreenShake.amplitude(0.0F), 1e-6);
	}
}
