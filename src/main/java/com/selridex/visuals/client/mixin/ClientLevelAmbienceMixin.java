/*
 * Writes an animated colour from ModSettings into the class_12076 state after method_74926 of
 * class_9975 returns. Each call advances the animations, then, unless ambienceColorMode is 0,
 * scales currentR/G/B to 0–255 and packs them into field_63097.
 */
package com.selridex.visuals.client.mixin;

import com.selridex.visuals.client.ModSettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_12076;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_9975;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_9975.class)
public class ClientLevelAmbienceMixin {

    @Inject(method = "method_74926(Lnet/minecraft/class_638;FLnet/minecraft/class_4184;Lnet/minecraft/class_12076;)V", at = @At("TAIL"))
    private void onUpdateRenderState(class_638 world, float tickDelta, class_4184 camera, class_12076 state, CallbackInfo ci) {
        // This runs before the mode check, so the animations advance on every call, even when mode
        // 0 leaves the state untouched.
        ModSettings.updateAnimations();

        if (ModSettings.ambienceColorMode == 0) return;

        int r = clampColor(ModSettings.currentR * 255F);
        int g = clampColor(ModSettings.currentG * 255F);
        int b = clampColor(ModSettings.currentB * 255F);

        // Pack the animated colour as opaque ARGB
        state.field_63097 = 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * The cast truncates before clamping: 1.2F * 255 gives 306, stored as 255; -0.1F * 255 gives
     * -25, stored as 0.
     */
    private int clampColor(float c) { return Math.max(0, Math.min(255, (int) c)); }
}
