// Stand-in for Minecraft 1.21.1's Random (class_5819): a seedable random source backed by java.util.Random.
package net.minecraft;

public class class_5819 {
	private final java.util.Random random;

	private class_5819(java.util.Random random) { this.random = random; }

	/** Host-side: with the system property standin.seed set, each new source is seeded from one sequence, so a run repeats. */
	private static final java.util.Random SEEDS = Long.getLong("standin.seed") == null ? null : new java.util.Random(Long.getLong("standin.seed"));

	public static class_5819 method_43047() { return new class_5819(SEEDS == null ? new java.util.Random() : new java.util.Random(SEEDS.nextLong())); }

	public int method_43048(int bound) { return random.nextInt(bound); }
	public float method_43057() { return random.nextFloat(); }
	public double method_43058() { return random.nextDouble(); }
}
