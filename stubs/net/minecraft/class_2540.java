// Stand-in for Minecraft 1.21.1's PacketByteBuf (class_2540): typed writes and reads over a netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {
	private final ByteBuf buf;

	public class_2540(ByteBuf buf) { this.buf = buf; }

	public class_2540 method_52940(double v) { buf.writeDouble(v); return this; }
	public class_2540 method_52941(float v) { buf.writeFloat(v); return this; }
	public class_2540 method_52974(long v) { buf.writeLong(v); return this; }
	/** Seven bits a byte, low first, the high bit set on every byte but the last. */
	public class_2540 method_10804(int v) {
		while ((v & ~0x7F) != 0) { buf.writeByte(v & 0x7F | 0x80); v >>>= 7; }
		buf.writeByte(v);
		return this;
	}
	public class_2540 method_10813(byte[] bytes) { method_10804(bytes.length); buf.writeBytes(bytes); return this; }

	public double readDouble() { return buf.readDouble(); }
	public float readFloat() { return buf.readFloat(); }
	public long readLong() { return buf.readLong(); }
	public int method_10816() {
		int v = 0;
		for (int shift = 0; ; shift += 7) {
			if (shift >= 35) throw new IllegalStateException("VarInt too big");
			byte b = buf.readByte();
			v |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return v;
		}
	}
	public byte[] method_10795() {
		int n = method_10816();
		if (n < 0 || n > buf.readableBytes()) throw new IllegalStateException("ByteArray with size " + n + " is bigger than allowed " + buf.readableBytes());
		byte[] bytes = new byte[n];
		buf.readBytes(bytes);
		return bytes;
	}
}
