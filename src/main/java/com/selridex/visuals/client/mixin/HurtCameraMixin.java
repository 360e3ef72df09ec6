/*
 * Hooks method_3198 of class_757 at its head and, while ModSettings.disableHurtCamera is set,
 * cancels the call so none of that method's body runs. The setting is read on every call, so a
 * change takes effect at once.
 */
package com.selridex.visuals.client.mixin;

import com.selridex.visuals.client.ModSettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class HurtCameraMixin {

    /**
     * cancellable = true is required here, because without it Mixin rejects the ci.cancel() call.
     */
    @Inject(method = "method_3198(Lnet/minecraft/class_4587;F)V", at = @At("HEAD"), cancellable = true)
    private void onTiltViewWhenHurt(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        // With the setting on, the view no longer tilts when the player takes a hit
        if (ModSettings.disableHurtCamera) {
            ci.cancel();
        }
    }
}
