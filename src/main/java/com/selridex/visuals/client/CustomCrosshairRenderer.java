/*
 * Draws a crosshair from filled rectangles at the screen center on every HUD render while
 * customCrosshairEnabled is set. It skips frames where field_1842 is set or field_1755 is
 * non-null. crosshairStyle 0 gives a small square, 2 a four-arm cross with an open center, and any
 * other value, including the default 1, a longer cross with a center dot.
 */
package com.selridex.visuals.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class CustomCrosshairRenderer {
    private CustomCrosshairRenderer() {
    }

    public static void register() {
        HudRenderCallback.EVENT.register((context, tickCounter) -> render(context));
    }

    private static void render(class_332 context) {
        if (!ModSettings.customCrosshairEnabled) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || client.field_1755 != null) {
            return;
        }

        int x = context.method_51421() / 2;
        int y = context.method_51443() / 2;
        int color = VisualColor.argb(ModSettings.crosshairColor);

        if (ModSettings.crosshairStyle == 0) {
            // Spans x - 1 up to x + 2 on both axes, a three-unit square around the center point.
            context.method_25294(x - 1, y - 1, x + 2, y + 2, color);
        } else if (ModSettings.crosshairStyle == 2) {
            context.method_25294(x - 5, y, x - 2, y + 1, color);
            context.method_25294(x + 3, y, x + 6, y + 1, color);
            context.method_25294(x, y - 5, x + 1, y - 2, color);
            context.method_25294(x, y + 3, x + 1, y + 6, color);
        } else {
            // Each arm is four units long and leaves a one-unit gap on either side of the center
            // cell, which the last fill draws; style 2 uses three-unit arms and leaves the center
            // empty.
            context.method_25294(x - 6, y, x - 2, y + 1, color);
            context.method_25294(x + 3, y, x + 7, y + 1, color);
            context.method_25294(x, y - 6, x + 1, y - 2, color);
            context.method_25294(x, y + 3, x + 1, y + 7, color);
            context.method_25294(x, y, x + 1, y + 1, color);
        }
    }
}
