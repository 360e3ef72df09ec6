/*
 * Forces the long returned by the targeted client method to a fixed value chosen by
 * ModSettings.customTimeMode, otherwise keeping its own result.
 */
package com.selridex.visuals.client.mixin;

import com.selridex.visuals.client.ModSettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = class_638.class_5271.class)
public class ClientLevelTimeMixin {

    /**
     * Injected at HEAD and cancellable, so setting a return value skips the original body.
     */
    @Inject(method = "method_217()J", at = @At("HEAD"), cancellable = true)
    private void onGetTimeOfDay(CallbackInfoReturnable<Long> cir) {
        // Mode 2, for example, forces 12000, while modes outside 1–3 give the -1 sentinel.
        long time = switch (ModSettings.customTimeMode) {
            case 1 -> 1000L;
            case 2 -> 12000L;
            case 3 -> 18000L;
            default -> -1L;  // Keep the real time
        };
        
        // Only non-negative values override, so the sentinel lets the original method run.
        if (time >= 0) {
            cir.setReturnValue(time);
        }
    }
}
