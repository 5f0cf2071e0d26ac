// Stand-in for Minecraft 1.21.1's BlockPos (class_2338): an integer block position; Mutable (class_2339) is the reusable variant.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

public class class_2338 extends class_2382 {
	public class_2338(int x, int y, int z) { super(x, y, z); }

	public static class_2338 method_49637(double x, double y, double z) {
		return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
	}
	public static class_2338 method_49638(class_2374 p) { return method_49637(p.method_10216(), p.method_10214(), p.method_10215()); }

	public class_2338 method_34592(int dx, int dy, int dz) { return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz); }
	public class_2338 method_10084() { return method_34592(0, 1, 0); }
	public class_2338 method_10074() { return method_34592(0, -1, 0); }
	public class_2338 method_10087(int n) { return method_34592(0, -n, 0); }
	public class_2339 method_25503() { return new class_2339(method_10263(), method_10264(), method_10260()); }

	/** The first position within the ranges, nearest first by block (Manhattan) distance, that the predicate accepts. */
	public static Optional<class_2338> method_25997(class_2338 c, int horizontal, int vertical, Predicate<class_2338> test) {
		List<class_2338> all = new ArrayList<>();
		for (int dx = -horizontal; dx <= horizontal; dx++)
			for (int dy = -vertical; dy <= vertical; dy++)
				for (int dz = -horizontal; dz <= horizontal; dz++) all.add(c.method_34592(dx, dy, dz));
		all.sort(Comparator.comparingInt(c::method_19455));
		for (class_2338 p : all) if (test.test(p)) return Optional.of(p);
		return Optional.empty();
	}

	public static class class_2339 extends class_2338 {
		public class_2339() { this(0, 0, 0); }
		public class_2339(int x, int y, int z) { super(x, y, z); }

		public class_2339 method_10103(int x, int y, int z) { method_20787(x); method_10099(y); method_20788(z); return this; }
		public class_2339 method_10100(int dx, int dy, int dz) { return method_10103(method_10263() + dx, method_10264() + dy, method_10260() + dz); }
		/** An immutable copy of this position at another height; this one is left unchanged. */
		public class_2338 method_33098(int y) { return new class_2338(method_10263(), y, method_10260()); }
	}
}
