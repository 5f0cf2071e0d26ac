// Stand-in for Minecraft 1.21.1's MathHelper (class_3532): floors, clamps, angle wrapping and trigonometry.
package net.minecraft;

public final class class_3532 {
	/** TAU, RADIANS_PER_DEGREE and DEGREES_PER_RADIAN. */
	public static final float field_29846 = 6.2831855F, field_29847 = 0.017453292F, field_29848 = 57.295776F;

	private class_3532() {}

	public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }
	public static float method_15374(float a) { return (float) Math.sin(a); }
	public static float method_15362(float a) { return (float) Math.cos(a); }
	public static double method_15349(double y, double x) { return Math.atan2(y, x); }
	public static int method_15375(float v) { int i = (int) v; return v < i ? i - 1 : i; }
	public static int method_15357(double v) { int i = (int) v; return v < i ? i - 1 : i; }
	public static int method_15384(double v) { int i = (int) v; return v > i ? i + 1 : i; }
	public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
	public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
	public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

	/** The angle brought into [-180, 180). */
	public static float method_15393(float deg) {
		float f = deg % 360.0F;
		if (f >= 180.0F) f -= 360.0F;
		if (f < -180.0F) f += 360.0F;
		return f;
	}
	/** The shortest signed turn from one angle to another. */
	public static float method_15381(float from, float to) { return method_15393(to - from); }
	/** Moves from toward to by at most step (its size). */
	public static float method_15348(float from, float to, float step) {
		step = Math.abs(step);
		return from < to ? method_15363(from + step, from, to) : method_15363(from - step, to, from);
	}
	/** Turns from toward to by at most step along the shorter way, without wrapping the result. */
	public static float method_15388(float from, float to, float step) {
		return method_15348(from, from + method_15381(from, to), step);
	}
}
