// Stand-in for GeckoLib's GeoEntityRenderer: each frame processes the entity's controllers at its animation tick against the clips of its type's animation file and records the pose it would draw.
package software.bernie.geckolib.renderer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> {
	/** Host side: one controller's pose in a frame. */
	public record Pose(String controller, AnimationController.State state, String clip, double clipTime) {
	}

	/** Host side: one rendered frame; deathRoll is the sideways tip in degrees of a dying entity. */
	public record Drawn(class_1297 entity, double animationTick, float yaw, float deathRoll, float shadowRadius, List<Pose> poses) {
	}

	private final Map<String, Animation> animations;
	/** Host side: every frame rendered, in order. */
	public final List<Drawn> drawn = new ArrayList<>();

	/** The model and animations named after the entity type's id: assets/<ns>/animations/entity/<path>.animation.json. */
	public GeoEntityRenderer(class_5617.class_5618 context, class_1299<? extends T> entityType) {
		super(context);
		this.animations = loadAnimations(class_7923.field_41177.method_10221(entityType));
	}

	/** Degrees a dying entity tips over to. */
	protected float getDeathMaxRotation(T animatable) {
		return 90.0F;
	}

	@Override
	public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		double tick = entity.getTick(entity) + tickDelta;
		List<Pose> poses = new ArrayList<>();
		var manager = entity.getAnimatableInstanceCache().getManagerForId(entity.method_5628());
		for (AnimationController<?> controller : manager.getAnimationControllers().values()) {
			controller.process(tick, animations::get);
			poses.add(new Pose(controller.getName(), controller.getAnimationState(), controller.getCurrentClip(), controller.getClipTime()));
		}
		float roll = 0.0F;
		if (entity instanceof class_1309 living && living.field_6213 > 0) {
			// Tips over along a square-root curve over the first 12.5 ticks of dying.
			float dying = (living.field_6213 + tickDelta - 1.0F) / 20.0F * 1.6F;
			roll = Math.min((float) Math.sqrt(Math.max(dying, 0.0F)), 1.0F) * getDeathMaxRotation(entity);
		}
		drawn.add(new Drawn(entity, tick, yaw, roll, field_4673, List.copyOf(poses)));
	}

	private static Map<String, Animation> loadAnimations(class_2960 typeId) {
		if (typeId == null) {
			return Map.of();
		}
		String file = "assets/" + typeId.method_12836() + "/animations/entity/" + typeId.method_12832() + ".animation.json";
		try (InputStream in = open(file)) {
			if (in == null) {
				return Map.of();
			}
			JsonObject clips = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
					.getAsJsonObject().getAsJsonObject("animations");
			Map<String, Animation> loaded = new HashMap<>();
			for (var entry : clips.entrySet()) {
				JsonObject clip = entry.getValue().getAsJsonObject();
				double seconds = clip.has("animation_length") ? clip.get("animation_length").getAsDouble() : 0.0D;
				loaded.put(entry.getKey(), new Animation(entry.getKey(), seconds * 20.0D));
			}
			return Collections.unmodifiableMap(loaded);
		} catch (Exception e) {
			throw new IllegalStateException("Unreadable animation file " + file, e);
		}
	}

	/** From the class path (the mod's resources), else from src/main/resources under the working directory. */
	private static InputStream open(String file) throws java.io.IOException {
		InputStream in = GeoEntityRenderer.class.getClassLoader().getResourceAsStream(file);
		Path path = Path.of("src/main/resources", file);
		return in != null ? in : Files.exists(path) ? Files.newInputStream(path) : null;
	}
}
