// Stand-in for Minecraft 1.21.1's EntityType (class_1299): factory, size, tracking range, name and spawning of one kind of entity.
package net.minecraft;

public class class_1299<T extends class_1297> {
	public static final class_1299<class_1657> field_6097 =
			class_1300.<class_1657>method_5902(class_1311.field_17715).method_17687(0.6F, 1.8F).method_27299(32).method_5905("player");

	private final class_4049<T> factory;
	private final float width, height;
	private final int maxTrackingRange;
	private final String buildId;
	private String translationKey;

	private class_1299(class_4049<T> factory, class_1311 group, float width, float height, int range, String id) {
		this.factory = factory; this.width = width; this.height = height;
		this.maxTrackingRange = range; this.buildId = id;
	}

	public T method_5883(class_1937 world) { return factory.method_4431(this, world); }

	/** Creates the entity, stands it at the bottom centre of the block, initializes a mob and adds it to the world. */
	public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
		T entity = method_5883(world);
		if (entity == null) return null;
		entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
				class_3532.method_15393(world.method_8409().method_43057() * 360.0F), 0.0F);
		if (entity instanceof class_1308 mob) {
			mob.field_6241 = mob.field_6283 = mob.method_36454();
			mob.method_5943(world, world.method_8404(mob.method_24515()), reason, null);
		}
		world.method_30771(entity);
		return entity;
	}

	public float method_17685() { return width; }

	public float method_17686() { return height; }

	/** Tracking range in chunks, as given to the builder. */
	public int method_18387() { return maxTrackingRange; }

	/** "entity.<namespace>.<path>" from the registry id, or from the build id when the type is not registered. */
	public String method_5882() {
		if (translationKey != null) return translationKey;
		class_2960 id = class_7923.field_41177.method_10221(this);
		String ns = id != null ? id.method_12836() : buildId.contains(":") ? buildId.substring(0, buildId.indexOf(':')) : "minecraft";
		String path = id != null ? id.method_12832() : buildId.substring(buildId.indexOf(':') + 1);
		String key = "entity." + ns + "." + path.replace('/', '.');
		if (id != null) translationKey = key; // kept once the type is registered
		return key;
	}

	public class_2561 method_5897() { return class_2561.method_43471(method_5882()); }

	@Override
	public String toString() { return method_5882(); }

	@FunctionalInterface
	public interface class_4049<T extends class_1297> {
		T method_4431(class_1299<T> type, class_1937 world);
	}

	public static class class_1300<T extends class_1297> {
		private final class_4049<T> factory;
		private final class_1311 group;
		private float width = 0.6F, height = 1.8F;
		private int range = 5;

		private class_1300(class_4049<T> factory, class_1311 group) { this.factory = factory; this.group = group; }

		public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) { return new class_1300<>(factory, group); }

		public static <T extends class_1297> class_1300<T> method_5902(class_1311 group) { return new class_1300<>((type, world) -> null, group); }

		public class_1300<T> method_17687(float width, float height) { this.width = width; this.height = height; return this; }

		public class_1300<T> method_27299(int range) { this.range = range; return this; }

		public class_1299<T> method_5905(String id) { return new class_1299<>(factory, group, width, height, range, id); }
	}
}
