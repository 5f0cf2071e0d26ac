// Stand-in for spell_engine's ParticleGroupBuilder: fluent builder of a ParticleGroup for one sprite.
package net.spell_engine.api.spell.fx;

import java.util.function.Consumer;

public final class ParticleGroupBuilder {
	private final String sprite;
	private ParticleGroup.Facing facing;
	private ParticleGroup.Motion motion;
	private long color = 0xFFFFFFFFL;
	private float scale = 1.0F;
	private float scaleTo = 1.0F;
	private Easing easing;
	private float playbackSpeed = 1.0F;
	private boolean attached;

	private ParticleGroupBuilder(String sprite) {
		this.sprite = sprite;
	}

	public static ParticleGroupBuilder of(String sprite) {
		return new ParticleGroupBuilder(sprite);
	}

	public ParticleGroupBuilder facing(ParticleGroup.Facing facing) {
		this.facing = facing;
		return this;
	}

	public ParticleGroupBuilder motion(ParticleGroup.Motion motion) {
		this.motion = motion;
		return this;
	}

	public ParticleGroupBuilder color(long rgba8) {
		this.color = rgba8;
		return this;
	}

	public ParticleGroupBuilder scale(float scale) {
		this.scale = scale;
		return this;
	}

	public ParticleGroupBuilder scaleTo(float multiplier, Easing easing) {
		this.scaleTo = multiplier;
		this.easing = easing;
		return this;
	}

	public ParticleGroupBuilder playbackSpeed(float speed) {
		this.playbackSpeed = speed;
		return this;
	}

	/** The particles follow their source entity. */
	public ParticleGroupBuilder attached() {
		this.attached = true;
		return this;
	}

	/** Finishes the group with the spawn batch that batch fills in. */
	public ParticleGroup batch(Consumer<ParticleGroup.Batch> batch) {
		ParticleGroup.Batch spawn = new ParticleGroup.Batch();
		batch.accept(spawn);
		return new ParticleGroup(sprite, facing, motion, color, scale, scaleTo, easing, playbackSpeed, attached, spawn);
	}
}
