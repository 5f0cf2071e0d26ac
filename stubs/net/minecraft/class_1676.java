// Stand-in for Minecraft 1.21.1's ProjectileEntity (class_1676): owner (entity and UUID), which entities it may hit, and hit dispatch.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 {
	private UUID ownerUuid;
	private class_1297 owner;
	private boolean leftOwner, shot;

	public class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }

	public void method_7432(class_1297 entity) {
		owner = entity;
		ownerUuid = entity == null ? null : entity.method_5667();
	}

	/** The owner while it is present; on the server it is looked up again by UUID (after loading, or once it was removed). */
	public class_1297 method_24921() {
		if (owner != null && !owner.method_31481()) return owner;
		if (ownerUuid != null && method_37908() instanceof class_3218 server) {
			owner = server.method_14190(ownerUuid);
			return owner;
		}
		return null;
	}

	@Override
	public void method_5773() {
		shot = true;
		if (!leftOwner) leftOwner = method_26961();
		super.method_5773();
	}

	/** True once the owner no longer overlaps the projectile's path grown by one block. */
	protected boolean method_26961() {
		class_1297 o = method_24921();
		if (o == null) return true;
		class_238 path = method_5829().method_1012(method_18798().field_1352, method_18798().field_1351, method_18798().field_1350).method_1014(1.0);
		return !(o.method_5863() && !o.method_7325() && path.method_994(o.method_5829()));
	}

	/** Hittable entities only, and not the owner until the projectile has left it. */
	protected boolean method_26958(class_1297 entity) {
		if (!entity.method_49108()) return false;
		class_1297 o = method_24921();
		return o == null || leftOwner || !o.method_5794(entity);
	}

	/** Lets a hit entity deflect the projectile; otherwise hands the hit to onCollision. */
	protected class_9109 method_59860(class_239 hit) {
		if (hit.method_17783() == class_239.class_240.field_1331) {
			class_1297 entity = ((class_3966) hit).method_17782();
			class_9109 deflection = entity.method_56071(this);
			if (deflection != class_9109.field_48347) {
				deflection.deflect(this, entity, field_5974);
				return deflection;
			}
		}
		method_7488(hit);
		return class_9109.field_48347;
	}

	protected void method_7488(class_239 hit) {
		if (hit.method_17783() == class_239.class_240.field_1331) method_7454((class_3966) hit);
		else if (hit.method_17783() == class_239.class_240.field_1332) method_24920((class_3965) hit);
	}

	protected void method_7454(class_3966 hit) {}

	protected void method_24920(class_3965 hit) {}

	@Override
	protected void method_5652(class_2487 nbt) {
		if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
		if (leftOwner) nbt.method_10556("LeftOwner", true);
		nbt.method_10556("HasBeenShot", shot);
	}

	@Override
	protected void method_5749(class_2487 nbt) {
		if (nbt.method_25928("Owner")) {
			ownerUuid = nbt.method_25926("Owner");
			owner = null;
		}
		leftOwner = nbt.method_10577("LeftOwner");
		shot = nbt.method_10577("HasBeenShot");
	}
}
