/*
 * Shows a panel in the top-right corner listing up to five other players within the configured
 * radius, nearest first, each with rounded distance and health in hearts. Every HUD render
 * rebuilds the list from the world's players and sizes the panel to the widest row. It colors the
 * panel from the current UiTheme, switching it and each row to pink or red when players are within
 * 6 or 5 units. Nothing is cached between frames.
 */
package com.selridex.visuals.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public final class NearbyPlayersHud {
    private static final int MAX_DISPLAY = 5;
    /**
     * The danger test runs before the warning test, so the warning band covers distances above 5
     * up to 6.
     */
    private static final int WARNING_THRESHOLD = 6;
    private static final int DANGER_THRESHOLD = 5;

    private NearbyPlayersHud() {
    }

    public static void register() {
        HudRenderCallback.EVENT.register(NearbyPlayersHud::render);
    }

    private static void render(class_332 context, class_9779 tickCounter) {
        if (!ModSettings.nearbyPlayersEnabled) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        List<class_1657> nearbyPlayers = getNearbyPlayers(client);
        if (nearbyPlayers.isEmpty()) {
            return;
        }

        UiTheme theme = ModSettings.getUiTheme();
        boolean secret = ModSettings.secretGuiThemeEnabled;

        int maxNameWidth = 0;
        for (class_1657 player : nearbyPlayers) {
            int nameWidth = client.field_1772.method_1727(formatPlayerInfo(client, player));
            if (nameWidth > maxNameWidth) {
                maxNameWidth = nameWidth;
            }
        }

        // The panel is 24 units wider than the longest row and 17 plus 13 per row tall, so three
        // players give a height of 56. x keeps a 10-unit margin from the right edge.
        int panelW = maxNameWidth + 24;
        int panelH = 17 + nearbyPlayers.size() * 13;
        int x = context.method_51421() - panelW - 10;
        int y = 10;

        int closestDistance = getClosestPlayerDistance(client, nearbyPlayers);

        int bgColor = theme.resolvePanelBg(secret);
        int borderColor = theme.resolvePanelBorder(secret);
        int accentColor = theme.resolveAccent(secret);

        // closestDistance is the rounded distance of the nearest entry, so 5.4 rounds to 5 and
        // picks the red set. The >= 0 test excludes the -1 empty result; a player that rounds to 0
        // is red too.
        if (closestDistance <= DANGER_THRESHOLD && closestDistance >= 0) {
            bgColor = 0x3D0000;
            borderColor = 0xFFFF0000;
            accentColor = 0xFFFF3333;
        } else if (closestDistance <= WARNING_THRESHOLD && closestDistance >= 0) {
            bgColor = 0x3D1A2A;
            borderColor = 0xFFFF69B4;
            accentColor = 0xFFFF85C1;
        }

        // The background is reduced to RGB and given alpha 0xB8, so both the theme colors and the
        // literal colors above are drawn with the same translucency.
        context.method_25294(x, y, x + panelW, y + panelH, bgColor & 0xFFFFFF | 0xB8000000);
        drawBorder(context, x, y, panelW, panelH, borderColor);
        context.method_25294(x, y, x + 2, y + panelH, accentColor);

        context.method_27535(client.field_1772, class_2561.method_43470("PLAYERS"), x + 9, y + 4, theme.titlePrimary);

        int offsetY = y + 17;
        for (class_1657 player : nearbyPlayers) {
            String playerInfo = formatPlayerInfo(client, player);
            int textColor = theme.resolveAccentSecondary(secret);

            // Rows use the unrounded distance, unlike the panel test; at 5.4 the panel takes the
            // red set while this row is pink.
            double playerDistance = client.field_1724.method_5739(player);
            if (playerDistance <= DANGER_THRESHOLD) {
                textColor = 0xFFFF3333;
            } else if (playerDistance <= WARNING_THRESHOLD) {
                textColor = 0xFFFF85C1;
            }

            context.method_27535(client.field_1772, class_2561.method_43470(playerInfo), x + 9, offsetY, textColor);
            offsetY += 13;
        }
    }

    private static List<class_1657> getNearbyPlayers(class_310 client) {
        List<class_1657> nearby = new ArrayList<>();
        if (client.field_1687 == null || client.field_1724 == null) {
            return nearby;
        }

        // The radius is clamped to 3..10 whatever value is stored, so 20 acts as 10.
        int radius = Math.max(3, Math.min(10, ModSettings.nearbyPlayersRadius));

        for (class_1657 player : client.field_1687.method_18456()) {
            // Skips the local player and any player for which method_31481 returns true.
            if (player == client.field_1724 || player.method_31481()) {
                continue;
            }

            double distance = client.field_1724.method_5739(player);
            if (distance <= radius) {
                nearby.add(player);
            }
        }

        // Sorting recomputes each distance on every comparison. subList returns a view of the five
        // nearest, which callers only read.
        nearby.sort(Comparator.comparingDouble(p -> client.field_1724.method_5739(p)));
        if (nearby.size() > MAX_DISPLAY) {
            return nearby.subList(0, MAX_DISPLAY);
        }
        return nearby;
    }

    private static int getClosestPlayerDistance(class_310 client, List<class_1657> players) {
        if (players.isEmpty() || client.field_1724 == null) {
            return -1;
        }

        // Relies on getNearbyPlayers having sorted the list nearest first.
        return Math.round(client.field_1724.method_5739(players.get(0)));
    }

    private static String formatPlayerInfo(class_310 client, class_1657 player) {
        int distance = Math.round(client.field_1724.method_5739(player));
        float health = player.method_6032();
        // Health is halved and rounded, so 7 health shows as 4 hearts because 3.5 rounds up.
        int hearts = Math.round(health / 2.0f);
        return player.method_5477().getString() + " " + distance + "m " + hearts + "\u2764";
    }

    /**
     * Draws four one-unit strips along the inside edges of the w by h rectangle.
     */
    private static void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
        context.method_25294(x, y, x + w, y + 1, color);
        context.method_25294(x, y + h - 1, x + w, y + h, color);
        context.method_25294(x, y, x + 1, y + h, color);
        context.method_25294(x + w - 1, y, x + w, y + h, color);
    }
}
