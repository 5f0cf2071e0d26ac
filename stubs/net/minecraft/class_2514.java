// Stand-in for Minecraft 1.21.1's AbstractNbtNumber (class_2514): a numeric NBT value readable as any number type.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
	public abstract Number method_10702();
	public int method_10701() { return method_10702().intValue(); }
	public byte method_10698() { return method_10702().byteValue(); }
	public float method_10700() { return method_10702().floatValue(); }
	public double method_10697() { return method_10702().doubleValue(); }
	@Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((class_2514) o).method_10702().equals(method_10702()); }
	@Override public int hashCode() { return method_10702().hashCode(); }
	@Override public String toString() { return String.valueOf(method_10702()); }
}
