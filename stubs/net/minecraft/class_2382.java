// Stand-in for Minecraft 1.21.1's Vec3i (class_2382): an integer vector, compared and hashed by value.
package net.minecraft;

/**
 * The x, y and z values can change only through the protected setters that the mutable position
 * uses. Sorting is by y, then z, then x.
 */
public class class_2382 implements Comparable<class_2382> {
	private int x, y, z;

	public class_2382(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

	public int method_10263() { return x; }
	public int method_10264() { return y; }
	public int method_10260() { return z; }
	protected class_2382 method_20787(int v) { x = v; return this; }
	protected class_2382 method_10099(int v) { y = v; return this; }
	protected class_2382 method_20788(int v) { z = v; return this; }

	public int method_19455(class_2382 o) { return Math.abs(o.x - x) + Math.abs(o.y - y) + Math.abs(o.z - z); }

	@Override public boolean equals(Object o) { return o instanceof class_2382 v && v.x == x && v.y == y && v.z == z; }
	@Override public int hashCode() { return (y + z * 31) * 31 + x; }
	@Override public int compareTo(class_2382 o) { return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x); }
	@Override public String toString() { return "Vec3i{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
