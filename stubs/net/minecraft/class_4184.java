// Stand-in for Minecraft 1.21.1's Camera (class_4184): placed at the viewed entity's eyes with its yaw and pitch.
package net.minecraft;

public class class_4184 {
	private class_243 field_18712 = new class_243(0.0, 0.0, 0.0);
	private float field_18717;
	private float field_18718;

	/** Eyes of the entity at tickDelta; third person backs off 4 blocks along the view (no block clipping here). */
	public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
		method_19325(focusedEntity.method_5705(tickDelta), focusedEntity.method_5695(tickDelta));
		field_18712 = focusedEntity.method_5836(tickDelta);
		if (thirdPerson) {
			if (inverseView) {
				method_19325(field_18718 + 180.0F, -field_18717);
			}
			double yaw = Math.toRadians(field_18718), pitch = Math.toRadians(field_18717);
			double fx = -Math.sin(yaw) * Math.cos(pitch), fy = -Math.sin(pitch), fz = Math.cos(yaw) * Math.cos(pitch);
			field_18712 = new class_243(field_18712.field_1352 - fx * 4.0, field_18712.field_1351 - fy * 4.0, field_18712.field_1350 - fz * 4.0);
		}
	}

	protected void method_19325(float yaw, float pitch) {
		field_18718 = yaw;
		field_18717 = pitch;
	}

	public class_243 method_19326() {
		return field_18712;
	}
}
