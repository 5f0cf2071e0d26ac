// Stand-in for Minecraft 1.21.1's SoundEvents (class_3417): the vanilla sounds the mod plays, each registered under a vanilla id.
package net.minecraft;

/**
 * Holds only the vanilla sounds listed here, each built from its vanilla id and registered in the
 * sound-event registry when the class loads, with the generic explosion sound kept as a registry
 * reference; the game's SoundEvents defines every vanilla sound, so any other constant that code
 * expects from it is not present in this stub.
 */
public final class class_3417 {
	private class_3417() {}

	public static final class_3414 field_14545 = register("entity.evoker.prepare_summon");
	public static final class_3414 field_14548 = register("entity.zombie.step");
	public static final class_3414 field_14566 = register("entity.ravager.ambient");
	public static final class_3414 field_14575 = register("entity.ravager.roar");
	public static final class_3414 field_14648 = register("entity.ravager.death");
	public static final class_3414 field_14649 = register("block.anvil.land");
	public static final class_3414 field_14679 = register("entity.elder_guardian.hurt");
	public static final class_3414 field_14680 = register("entity.husk.ambient");
	public static final class_3414 field_14692 = register("entity.guardian.attack");
	public static final class_3414 field_14706 = register("entity.player.attack.sweep");
	public static final class_3414 field_14714 = register("entity.elder_guardian.ambient");
	public static final class_3414 field_14733 = register("entity.ender_dragon.growl");
	public static final class_3414 field_14867 = register("entity.ocelot.hurt");
	public static final class_3414 field_14869 = register("entity.phantom.flap");
	public static final class_3414 field_14877 = register("entity.vindicator.death");
	public static final class_3414 field_14892 = register("entity.husk.death");
	public static final class_3414 field_14895 = register("entity.shulker_bullet.hit");
	public static final class_3414 field_14908 = register("entity.evoker.prepare_attack");
	public static final class_3414 field_14929 = register("entity.iron_golem.step");
	public static final class_3414 field_14971 = register("entity.ocelot.death");
	public static final class_3414 field_14976 = register("entity.wither.ambient");
	public static final class_3414 field_14999 = register("entity.player.attack.knockback");
	public static final class_3414 field_15013 = register("entity.blaze.shoot");
	public static final class_3414 field_15035 = register("entity.wolf.step");
	public static final class_3414 field_15046 = register("entity.husk.step");
	public static final class_3414 field_15049 = register("entity.wither.death");
	public static final class_3414 field_15051 = register("entity.ocelot.ambient");
	public static final class_3414 field_15054 = register("entity.ravager.hurt");
	public static final class_3414 field_15069 = register("entity.vindicator.hurt");
	public static final class_3414 field_15074 = register("entity.evoker_fangs.attack");
	public static final class_3414 field_15077 = register("entity.pillager.hurt");
	public static final class_3414 field_15110 = register("entity.ravager.step");
	public static final class_3414 field_15132 = register("entity.pillager.ambient");
	public static final class_3414 field_15138 = register("entity.elder_guardian.death");
	public static final class_3414 field_15159 = register("entity.wither.hurt");
	public static final class_3414 field_15196 = register("entity.husk.hurt");
	public static final class_3414 field_15200 = register("entity.vindicator.ambient");
	public static final class_3414 field_15234 = register("entity.pillager.death");
	public static final class_3414 field_15238 = register("entity.phantom.swoop");
	public static final class_3414 field_47195 = register("entity.breeze.shoot");
	public static final class_3414 field_49785 = register("entity.wind_charge.throw");
	public static final class_3414 field_49924 = register("item.mace.smash_ground_heavy");
	/** Held as a registry reference, as the game does for this sound. */
	public static final class_6880.class_6883<class_3414> field_49049 =
			class_2378.method_47985(class_7923.field_41172, class_2960.method_60656("entity.generic.explode"), class_3414.method_47908(class_2960.method_60656("entity.generic.explode")));

	private static class_3414 register(String path) {
		class_2960 id = class_2960.method_60656(path);
		return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
	}
}
