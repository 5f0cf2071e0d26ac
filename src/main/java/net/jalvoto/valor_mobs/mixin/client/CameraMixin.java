package net.jalvoto.valor_mobs.mixin.client;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.jalvoto.valor_mobs.client.ScreenShake;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Camera nudge: after the camera is set up, offsets its rotation by the current
 * {@link ScreenShake} amplitude. No state of its own is kept here.
 */
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow private float field_18717;
    @Shadow private float field_18718;

    @Shadow
    protected abstract void method_19325(float yRot, float xRot);

    @Inject(method = "method_19321", at = @At("RETURN"))
    private void valor_mobs$shake(class_1922 level, class_1297 entity, boolean detached,
            boolean thirdPersonReverse, float partialTick, CallbackInfo ci) {
        float amplitude = ScreenShake.amplitude(partialTick);
        if (amplitude <= 0f) {
            return;
        }
        // Game-time phase plus partial tick, so the wobble also varies within a tick.
        float time = entity.method_37908().method_8510() % 100_000L + partialTick;
        method_19325(field_18718 + class_3532.method_15374(time * 1.9f) * amplitude,
                field_18717 + class_3532.method_15362(time * 2.7f) * amplitude);
    }
}
