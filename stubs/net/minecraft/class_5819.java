// Stand-in for Minecraft 1.21.1's Random (class_5819): a seedable random source backed by java.util.Random.
package net.minecraft;

public class class_5819 {
	private final java.util.Random random;

	private class_5819(java.util.Random random) { this.random = random; }

	public static class_5819 method_43047() { return new class_5819(new java.util.Random()); }
	public static class_5819 method_43049(long seed) { return new class_5819(new java.util.Random(seed)); }

	public int method_43048(int bound) { return random.nextInt(bound); }
	public float method_43057() { return random.nextFloat(); }
	public double method_43058() { return random.nextDouble(); }
}
