// Stand-in for Minecraft 1.21.1's BossBar (class_1259, + Color class_1260, Style class_1261): a boss bar's title, fill, colour, style and darken-sky flag.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
	private final UUID uuid;
	protected class_2561 field_5777;
	protected float field_5774;
	protected class_1260 field_5778;
	protected class_1261 field_5779;
	protected boolean field_5776;

	public class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
		this.uuid = uuid;
		this.field_5777 = name;
		this.field_5778 = color;
		this.field_5779 = style;
		this.field_5774 = 1.0F;
	}

	public class_2561 method_5414() { return field_5777; }

	public void method_5413(class_2561 name) { this.field_5777 = name; }

	public float method_5412() { return field_5774; }

	public void method_5408(float percent) { this.field_5774 = percent; }

	public class_1260 method_5420() { return field_5778; }

	public class_1261 method_5415() { return field_5779; }

	public boolean method_5417() { return field_5776; }

	public class_1259 method_5406(boolean darkenSky) {
		this.field_5776 = darkenSky;
		return this;
	}

	/** Color (PINK field_5788, BLUE field_5780, RED field_5784, GREEN field_5785, YELLOW field_5782, PURPLE field_5783, WHITE field_5786). */
	public enum class_1260 {
		field_5788("pink"), field_5780("blue"), field_5784("red"), field_5785("green"), field_5782("yellow"),
		field_5783("purple"), field_5786("white");

		private final String name;

		class_1260(String name) { this.name = name; }

		public String method_5421() { return name; }
	}

	/** Style (PROGRESS field_5795, NOTCHED_6 field_5796, NOTCHED_10 field_5791, NOTCHED_12 field_5793, NOTCHED_20 field_5790). */
	public enum class_1261 {
		field_5795("progress"), field_5796("notched_6"), field_5791("notched_10"), field_5793("notched_12"), field_5790("notched_20");

		private final String name;

		class_1261(String name) { this.name = name; }

		public String method_5425() { return name; }
	}
}
