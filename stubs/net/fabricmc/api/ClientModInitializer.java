// Stand-in for Fabric Loader's ClientModInitializer: the client entrypoint, run after the common ones.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
	void onInitializeClient();
}
