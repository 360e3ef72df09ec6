/*
 * Draws a custom outline around the targeted block in the configured color while
 * ModSettings.blockOutlineEnabled is set. register hooks two Fabric world-render events. The
 * BEFORE_BLOCK_OUTLINE callback returns the inverse of the flag. render runs after entities and
 * rechecks the flag. It stops unless the current hit is a class_3965 of type field_1332 with a
 * non-empty shape. Otherwise it draws that shape at the block position, shifted by the camera
 * position, in the color VisualColor.argb derives from the saved color index.
 */
package com.selridex.visuals.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4588;
import net.minecraft.class_9974;

@Environment(EnvType.CLIENT)
public final class BlockOutlineRenderer {
    private BlockOutlineRenderer() {
    }

    public static void register() {
        // Returning false suppresses the vanilla outline while the custom one is active
        WorldRenderEvents.BEFORE_BLOCK_OUTLINE.register((context, outlineRenderState) -> !ModSettings.blockOutlineEnabled);
        WorldRenderEvents.AFTER_ENTITIES.register(BlockOutlineRenderer::render);
    }

    private static void render(WorldRenderContext context) {
        if (!ModSettings.blockOutlineEnabled) {
            return;
        }

        class_310 client = class_310.method_1551();
        // The pattern variable hit is bound only when the instanceof test succeeds, so a null hit
        // or any other hit type ends the frame here.
        if (client.field_1687 == null || client.field_1724 == null || !(client.field_1765 instanceof class_3965 hit)) {
            return;
        }

        if (client.field_1765.method_17783() != class_239.class_240.field_1332) {
            return;
        }

        class_2338 pos = hit.method_17777();
        class_2680 state = client.field_1687.method_8320(pos);
        class_265 shape = state.method_26218(client.field_1687, pos);
        if (shape.method_1110()) {
            return;
        }

        // Block coordinates are absolute, so subtracting the camera position gives the
        // camera-relative offset passed below; a block at x 100 with the camera at x 98.5 is drawn
        // at offset 1.5.
        class_243 camera = context.gameRenderer().method_19418().method_71156();
        class_4588 consumer = context.consumers().method_73477(class_12249.method_76015());
        int color = VisualColor.argb(ModSettings.blockOutlineColor);

        class_9974.method_62296(
            context.matrices(),
            consumer,
            shape,
            pos.method_10263() - camera.field_1352,
            pos.method_10264() - camera.field_1351,
            pos.method_10260() - camera.field_1350,
            color,
            2.0f
        );
    }
}
