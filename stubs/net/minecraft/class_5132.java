// Stand-in for Minecraft 1.21.1's DefaultAttributeContainer (class_5132, + Builder class_5133): the attributes an entity type starts with, and their base values.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
	private final Map<class_6880<class_1320>, class_1324> instances;

	public class_5132(Map<class_6880<class_1320>, class_1324> instances) {
		this.instances = Collections.unmodifiableMap(new LinkedHashMap<>(instances));
	}

	public static class_5133 method_26861() { return new class_5133(); }

	/** Host-side: every attribute of the container with its instance (a LivingEntity copies these). */
	public Map<class_6880<class_1320>, class_1324> instances() { return instances; }

	public static class class_5133 {
		private final Map<class_6880<class_1320>, class_1324> instances = new LinkedHashMap<>();
		private boolean built;

		private class_1324 checkedAdd(class_6880<class_1320> attribute) {
			if (built) throw new UnsupportedOperationException("Tried to change value for default attribute instance after it was built");
			class_1324 instance = new class_1324(attribute);
			instances.put(attribute, instance);
			return instance;
		}

		/** add: the attribute at its default value. */
		public class_5133 method_26867(class_6880<class_1320> attribute) {
			checkedAdd(attribute);
			return this;
		}

		/** add: the attribute with the given base value (a later add of the same attribute replaces it). */
		public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
			checkedAdd(attribute).method_6192(baseValue);
			return this;
		}

		public class_5132 method_26866() {
			built = true;
			return new class_5132(instances);
		}
	}
}
