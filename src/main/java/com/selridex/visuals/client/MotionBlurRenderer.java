/*
 * Imitates motion blur on the HUD by darkening screen edges and the whole view according to how
 * fast the view turns and the player moves. Each HUD render interpolates yaw and pitch with the
 * partial tick and diffs them against the values kept from the previous frame. Those deltas plus
 * velocity feed an intensity that is eased across frames. The static fields carry this state
 * between frames, and any skipped frame resets it, so the next drawn frame only records a
 * baseline.
 */
package com.selridex.visuals.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public final class MotionBlurRenderer {
    private static float lastYaw;
    private static float lastPitch;
    private static float smoothedIntensity;
    private static boolean initialized;

    private MotionBlurRenderer() {
    }

    public static void register() {
        HudRenderCallback.EVENT.register(MotionBlurRenderer::render);
    }

    private static void render(class_332 context, class_9779 tickCounter) {
        if (!ModSettings.motionBlurEnabled) {
            smoothedIntensity = 0.0f;
            initialized = false;
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842 || client.field_1755 != null) {
            smoothedIntensity = 0.0f;
            initialized = false;
            return;
        }

        float tickDelta = tickCounter.method_60637(false);
        float yaw = class_3532.method_16439(tickDelta, client.field_1724.field_5982, client.field_1724.method_36454());
        float pitch = class_3532.method_16439(tickDelta, client.field_1724.field_6004, client.field_1724.method_36455());

        if (!initialized) {
            lastYaw = yaw;
            lastPitch = pitch;
            initialized = true;
            return;
        }

        // Yaw difference goes through method_15393 while the pitch difference is used raw; both
        // baselines update before any early return below.
        float yawDelta = class_3532.method_15393(yaw - lastYaw);
        float pitchDelta = pitch - lastPitch;
        lastYaw = yaw;
        lastPitch = pitch;

        double velocity = client.field_1724.method_18798().method_37267();
        // With strength 0.55, a yaw delta of 4, no pitch change and velocity 0.1, the value is
        // 0.55 * (0.04 + 0.14 + 0 + 0.022) ≈ 0.111, then clamped to at most 0.72.
        float targetIntensity = ModSettings.motionBlurStrength * (0.04f + Math.abs(yawDelta) * 0.035f + Math.abs(pitchDelta) * 0.028f + (float) velocity * 0.22f);
        targetIntensity = class_3532.method_15363(targetIntensity, 0.0f, 0.72f);
        // Eases 35% of the way per frame, and nothing is drawn below 0.015. The 0.04 base term
        // keeps strength 0.55 at about 0.022 even when still, so a faint layer stays visible.
        smoothedIntensity += (targetIntensity - smoothedIntensity) * 0.35f;
        if (smoothedIntensity < 0.015f) {
            return;
        }

        int width = context.method_51421();
        int height = context.method_51443();
        // Each layer has its own scale: the maximum intensity 0.72 gives alpha 108 for the side
        // bands, 64 for the top and bottom bands, and 20 for the full-screen layer.
        int alpha = class_3532.method_15340((int) (smoothedIntensity * 150.0f), 0, 110);
        int streakAlpha = class_3532.method_15340((int) (smoothedIntensity * 90.0f), 0, 70);
        // Only the signs pick which edge is shaded; a delta of exactly zero shades neither side.
        float dirX = class_3532.method_15363(yawDelta * 2.4f, -1.0f, 1.0f);
        float dirY = class_3532.method_15363(pitchDelta * 2.0f, -1.0f, 1.0f);

        // Bands grow with intensity but never drop below 12 and 10 units; at width 1920 and
        // intensity 0.5 the side band is 76.
        int edgeW = Math.max(12, (int) (width * 0.08f * smoothedIntensity));
        int edgeH = Math.max(10, (int) (height * 0.06f * smoothedIntensity));
        // Shifting alpha into the top byte leaves the RGB at zero, so every layer is black at that
        // opacity.
        int streakTint = streakAlpha << 24;

        // Darken the screen edge on the side the view is turning towards, one column at a time so
        // the band fades from the edge inward
        for (int i = 0; dirX != 0.0f && i < edgeW; i++) {
            int column = dirX < 0.0f ? i : width - 1 - i;
            context.method_25294(column, 0, column + 1, height, (alpha * (edgeW - i) / edgeW) << 24);
        }

        if (dirY < 0.0f) {
            context.method_25296(0, 0, width, edgeH, streakTint, 0);
        } else if (dirY > 0.0f) {
            context.method_25296(0, height - edgeH, width, height, 0, streakTint);
        }

        int centerAlpha = class_3532.method_15340((int) (smoothedIntensity * 28.0f), 0, 28);
        if (centerAlpha <= 0) {
            return;
        }

        int centerTint = centerAlpha << 24;
        context.method_25294(0, 0, width, height, centerTint);
    }

    /**
     * Buckets motionBlurStrength: below 0.35 LOW, below 0.7 MED, otherwise HIGH, so the default
     * 0.55 reads MED.
     */
    public static String getStrengthLabel() {
        if (ModSettings.motionBlurStrength < 0.35f) {
            return "LOW";
        }
        if (ModSettings.motionBlurStrength < 0.7f) {
            return "MED";
        }
        return "HIGH";
    }
}
