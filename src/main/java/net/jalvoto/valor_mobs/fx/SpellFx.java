/*
 * Checks once, at class load, whether spell_engine is present, and caches the answer for loaded().
 */
package net.jalvoto.valor_mobs.fx;

import net.fabricmc.loader.api.FabricLoader;

/** Reports whether spell_engine is installed. */
public final class SpellFx {

    private static final boolean LOADED = FabricLoader.getInstance().isModLoaded("spell_engine");

    private SpellFx() {}

    public static boolean loaded() {
        return LOADED;
    }
}
