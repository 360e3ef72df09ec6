/*
 * Client entry point: it loads saved settings and waypoints, registers every renderer and HUD,
 * then binds two keys. Settings load before any renderer registers, so the first frame already
 * reads stored values. Two END_CLIENT_TICK handlers run each tick. The first opens
 * WaypointGuiScreen while N presses are pending. The second enforces the gamma setting, refreshes
 * an effect at full brightness, and opens SelridexGuiScreen while right-shift presses are pending.
 */
package com.selridex.visuals.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_304;
import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class SelridexVisualsClient implements ClientModInitializer {
    private static class_304 openMenuKey;

    @Override
    public void onInitializeClient() {
        ModSettings.load();
        WaypointManager.load();
        TargetOutlineRenderer.register();
        TargetInfoHud.register();
        NearbyPlayersHud.register();
        WaypointRenderer.register();
        MotionBlurRenderer.register();
        CustomCrosshairRenderer.register();
        BlockOutlineRenderer.register();

        class_304 openWaypointKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.selridex_visuals.open_waypoint",
            GLFW.GLFW_KEY_N,
            class_304.class_11900.field_62556
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops until method_1436 returns false, so presses queued since the last tick are all
            // consumed instead of firing on later ticks.
            while (openWaypointKey.method_1436()) {
                class_310.method_1551().method_1507(new WaypointGuiScreen());
            }
        });

        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.selridex_visuals.open_menu",
            GLFW.GLFW_KEY_RIGHT_SHIFT,
            class_304.class_11900.field_62556
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The stored percentage is clamped to 1..100 and divided by 100, so 50 becomes 0.5 and
            // 0 or 250 become 0.01 or 1.0. The option is written only when it differs by more than
            // 0.001, so a steady value is not set again on every tick.
            int gammaPercent = Math.max(1, Math.min(100, ModSettings.gammaPercent));
            double targetGamma = gammaPercent / 100.0;
            if (Math.abs(client.field_1690.method_42473().method_41753() - targetGamma) > 0.001) {
                client.field_1690.method_42473().method_41748(targetGamma);
            }

            // At full brightness, keep a hidden night vision effect refreshed
            if (gammaPercent >= 100 && client.field_1724 != null) {
                // Duration 260 with amplifier 0 and all three flags false. Reapplied every tick,
                // so it never lapses while gamma stays at 100; once gamma drops it is no longer
                // renewed.
                client.field_1724.method_6092(new class_1293(class_1294.field_5925, 260, 0, false, false, false));
            }

            while (openMenuKey.method_1436()) {
                class_310.method_1551().method_1507(new SelridexGuiScreen());
            }
        });
    }
}
