// Stand-in for Minecraft 1.21.1's NbtHelper (class_2512): UUIDs to and from four-int arrays.
package net.minecraft;

import java.util.UUID;

public final class class_2512 {
	private class_2512() {}

	public static class_2495 method_25929(UUID id) {
		long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
		return new class_2495(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
	}

	public static UUID method_25930(class_2520 e) {
		if (!(e instanceof class_2495 a) || a.method_10588().length != 4)
			throw new IllegalArgumentException("Expected a UUID as an int array of length 4, got " + e);
		int[] v = a.method_10588();
		return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
	}
}
