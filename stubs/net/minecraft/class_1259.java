// Stand-in for Minecraft 1.21.1's BossBar (class_1259, + Color class_1260, Style class_1261): a boss bar's title, fill, colour and darken-sky flag.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
	private final UUID uuid;
	protected class_2561 field_5777;
	protected float field_5774;
	protected class_1260 field_5778;
	protected boolean field_5776;

	public class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
		this.uuid = uuid;
		this.field_5777 = name;
		this.field_5778 = color;
		this.field_5774 = 1.0F;
	}

	public class_2561 method_5414() { return field_5777; }

	public void method_5413(class_2561 name) { this.field_5777 = name; }

	public float method_5412() { return field_5774; }

	public void method_5408(float percent) { this.field_5774 = percent; }

	public class_1260 method_5420() { return field_5778; }

	public boolean method_5417() { return field_5776; }

	public class_1259 method_5406(boolean darkenSky) {
		this.field_5776 = darkenSky;
		return this;
	}

	/** Color (RED field_5784, YELLOW field_5782). */
	public enum class_1260 {
		field_5784, field_5782
	}

	/** Style (PROGRESS field_5795). */
	public enum class_1261 {
		field_5795
	}
}
