// Stand-in for spell_engine's ParticleGroup: one sprite's look (facing, motion, colour, scale, playback) and its spawn batch.
package net.spell_engine.api.spell.fx;

/**
 * facing and motion are null when not set (the sprite's own); scaleTo is a multiplier reached
 * over the particle's life along easing (1 and null when not set); color is rgba8.
 */
public record ParticleGroup(String sprite, Facing facing, Motion motion, long color, float scale,
		float scaleTo, Easing easing, float playbackSpeed, boolean attached, Batch batch) {

	public enum Facing {
		GROUND
	}

	public enum Shape {
		NONE, CIRCLE, SPHERE, PILLAR
	}

	public enum Motion {
		BURST, ASCEND, STATIC, FLOAT
	}

	/**
	 * Where and how many: shape, count, speed range, extent (radius of the shape), invert (move
	 * inwards) and verticalOrigin (fraction of the source's height the batch starts at).
	 */
	public static final class Batch {
		private Shape shape = Shape.NONE;
		private float count = 1.0F;
		private float minSpeed;
		private float maxSpeed;
		private float extent;
		private boolean invert;
		private float verticalOrigin;

		public Batch shape(Shape shape) {
			this.shape = shape;
			return this;
		}

		public Batch count(float count) {
			this.count = count;
			return this;
		}

		public Batch speed(float min, float max) {
			this.minSpeed = min;
			this.maxSpeed = max;
			return this;
		}

		public Batch extent(float extent) {
			this.extent = extent;
			return this;
		}

		public Batch invert(boolean invert) {
			this.invert = invert;
			return this;
		}

		public Batch verticalOrigin(float verticalOrigin) {
			this.verticalOrigin = verticalOrigin;
			return this;
		}

		public Shape shape() { return shape; }

		public float count() { return count; }

		public float minSpeed() { return minSpeed; }

		public float maxSpeed() { return maxSpeed; }

		public float extent() { return extent; }

		public boolean invert() { return invert; }

		public float verticalOrigin() { return verticalOrigin; }
	}
}
