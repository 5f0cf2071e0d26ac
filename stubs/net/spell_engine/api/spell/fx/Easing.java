// Stand-in for spell_engine's Easing: the curve a particle's scale follows over its life.
package net.spell_engine.api.spell.fx;

public enum Easing {
	EASE_OUT_QUAD
}
