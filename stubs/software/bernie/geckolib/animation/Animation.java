// Stand-in for GeckoLib's Animation: one clip of an animation file, with its length in ticks.
package software.bernie.geckolib.animation;

public record Animation(String name, double length) {
	public enum LoopType {
		PLAY_ONCE, LOOP
	}
}
