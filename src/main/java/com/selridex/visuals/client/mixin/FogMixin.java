/*
 * At the start of method_3188 in class_757, sets the OpenGL clear colour to the current
 * ModSettings RGB, fully opaque, whenever ambienceColorMode is not 0.
 */
package com.selridex.visuals.client.mixin;

import com.selridex.visuals.client.ModSettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class FogMixin {

    @Inject(method = "method_3188(Lnet/minecraft/class_9779;)V", at = @At("HEAD"))
    private void onRenderWorld(class_9779 tickCounter, CallbackInfo ci) {
        if (ModSettings.ambienceColorMode == 0) return;
        // The float components go in directly, without the 0–255 scaling used for the packed ARGB
        // value.
        GL11.glClearColor(ModSettings.currentR, ModSettings.currentG, ModSettings.currentB, 1.0F);
    }
}
