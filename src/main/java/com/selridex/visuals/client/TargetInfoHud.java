/*
 * Shows a two-line panel for the entity under the client's hit result: the entity's name, then
 * health and distance for class_1309 entities or a generic label and distance for other entities.
 * register adds render to the HUD callback. render returns early unless targetInfoEnabled is on,
 * field_1690.field_1842 is false, field_1724 is set, and field_1765 is a class_3966 of type
 * field_1331 whose entity is neither field_1724 nor flagged by method_31481. Colours come from the
 * theme returned by ModSettings.getUiTheme, switched by the secret theme flag.
 */
package com.selridex.visuals.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public final class TargetInfoHud {
    private TargetInfoHud() {
    }

    public static void register() {
        HudRenderCallback.EVENT.register(TargetInfoHud::render);
    }

    private static void render(class_332 context, class_9779 tickCounter) {
        if (!ModSettings.targetInfoEnabled) {
            return;
        }

        class_310 client = class_310.method_1551();
        // The pattern variable hitResult is bound only when field_1765 is a class_3966, so the
        // later method_17782 call never hits a failed cast.
        if (client.field_1690.field_1842 || client.field_1724 == null || !(client.field_1765 instanceof class_3966 hitResult)) {
            return;
        }

        if (client.field_1765.method_17783() != class_239.class_240.field_1331) {
            return;
        }

        class_1297 target = hitResult.method_17782();
        if (target == client.field_1724 || target.method_31481()) {
            return;
        }

        UiTheme theme = ModSettings.getUiTheme();
        boolean secretTheme = ModSettings.secretGuiThemeEnabled;
        String name = target.method_5477().getString();
        String info = getInfoLine(client, target);

        int titleWidth = client.field_1772.method_1727(name);
        int infoWidth = client.field_1772.method_1727(info);
        // Text sits 9 px in from the left edge, and 24 px are added to the wider line: a 60 px
        // name with an 80 px info line gives a 104 px panel.
        int panelW = Math.max(titleWidth, infoWidth) + 24;
        int panelH = 34;
        // The top-left corner is offset 16 and 12 from half of method_51421 and method_51443. The
        // 34 px height fits text rows at y+6 and y+19.
        int x = context.method_51421() / 2 + 16;
        int y = context.method_51443() / 2 + 12;

        int accent = theme.resolveAccent(secretTheme);
        // The theme's RGB is kept but alpha is forced to 0xB8: 0x80FFE3EC becomes 0xB8FFE3EC.
        context.method_25294(x, y, x + panelW, y + panelH, (theme.resolvePanelBg(secretTheme) & 0x00FFFFFF) | 0xB8000000);
        drawBorder(context, x, y, panelW, panelH, theme.resolvePanelBorder(secretTheme));
        // The 2 px accent strip is filled after the border, so it covers the border's left edge.
        context.method_25294(x, y, x + 2, y + panelH, accent);
        context.method_27535(client.field_1772, class_2561.method_43470(name), x + 9, y + 6, theme.titlePrimary);
        context.method_27535(client.field_1772, class_2561.method_43470(info), x + 9, y + 19, theme.resolveAccentSecondary(secretTheme));
    }

    private static String getInfoLine(class_310 client, class_1297 target) {
        // Rounds the float distance to whole metres for display.
        int distance = Math.round(client.field_1724.method_5739(target));
        if (target instanceof class_1309 living) {
            int health = Math.round(living.method_6032());
            int maxHealth = Math.round(living.method_6063());
            // Two spaces separate the parts: 19.6 of 20 health at 3.4 rounds to "20/20 HP  3m".
            return health + "/" + maxHealth + " HP  " + distance + "m";
        }
        return "ENTITY  " + distance + "m";
    }

    /**
     * Fills four 1 px strips inside the given rectangle: top, bottom, left, right. The corners are
     * filled twice.
     */
    private static void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
        context.method_25294(x, y, x + w, y + 1, color);
        context.method_25294(x, y + h - 1, x + w, y + h, color);
        context.method_25294(x, y, x + 1, y + h, color);
        context.method_25294(x + w - 1, y, x + w, y + h, color);
    }
}
