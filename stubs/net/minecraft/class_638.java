// Stand-in for Minecraft 1.21.1's ClientWorld (class_638): the client's view of the integrated server's world, same blocks and time, its own entities.
package net.minecraft;

public class class_638 extends class_1937 {
	private final class_3218 server;

	public class_638(class_3218 server) {
		super(true, server.blocks);
		this.server = server;
	}

	/** The server world this client world mirrors (host-side). */
	public class_3218 server() { return server; }

	@Override
	public long method_8510() { return server.method_8510(); }

	/** The client plays a sound only for the local player's own action (a non-null player); others come from the server. */
	@Override
	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		if (except != null) super.method_43128(except, x, y, z, sound, category, volume, pitch);
	}
}
