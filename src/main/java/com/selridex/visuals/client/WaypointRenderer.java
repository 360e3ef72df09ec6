/*
 * Draws waypoints on the HUD each frame once register hooks render into HudRenderCallback. The
 * first up to MAX_DISPLAY waypoints are listed in a top-right panel with a colour square and
 * distance, and each also gets either an on-screen marker or an arrow at the screen edge. render
 * rotates the offset from the player into camera space by yaw and then pitch, and projects it
 * using the vertical field of view and the screen's aspect ratio. It chooses marker or arrow from
 * where that projection lands. State is read fresh from the client and WaypointManager every
 * frame.
 */
package com.selridex.visuals.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public final class WaypointRenderer {

    /**
     * Caps both the panel rows and the projected markers; waypoints past the tenth get neither.
     */
    private static final int MAX_DISPLAY = 10;
    /**
     * Minimum distance in pixels between an edge arrow and the screen border.
     */
    private static final int EDGE_PADDING = 8;

    private WaypointRenderer() {}

    public static void register() {
        HudRenderCallback.EVENT.register(WaypointRenderer::render);
    }

    private static void render(class_332 context, class_9779 tick) {
        class_310 client = class_310.method_1551();
        // Skips the frame when field_1724 or field_1687 is null; the panel, the projection and
        // distanceToPlayer read field_1724 without their own check.
        if (client.field_1724 == null || client.field_1687 == null) return;

        List<Waypoint> wps = WaypointManager.getWaypoints();
        if (wps.isEmpty()) return;

        int w = context.method_51421();
        int h = context.method_51443();
        int cx = w / 2;
        int cy = h / 2;

        double fovDegrees = client.field_1690.method_41808().method_41753();
        double fovYRad = Math.toRadians(fovDegrees);
        double aspect = (double) w / h;
        // Derives the horizontal field of view from the vertical one: at 70 degrees on a 16:9
        // screen, tan(35°) = 0.700, times 1.778 is 1.245, and atan gives 51.2°, so about 102.5°
        // across.
        double fovXRad = 2.0 * Math.atan(Math.tan(fovYRad / 2.0) * aspect);

        drawWaypointPanel(context, client, wps, w, h);

        int toDraw = Math.min(wps.size(), MAX_DISPLAY);
        for (int idx = 0; idx < toDraw; idx++) {
            Waypoint wp = wps.get(idx);

            double deltaWorldX = wp.x - client.field_1724.method_23317();
            double deltaWorldY = wp.y - client.field_1724.method_23320();
            double deltaWorldZ = wp.z - client.field_1724.method_23321();

            // Rotate the offset into camera space: yaw first, then pitch
            double yawRad = Math.toRadians(-client.field_1724.method_36454());
            double pitchRad = Math.toRadians(-client.field_1724.method_36455());

            double cosY = Math.cos(yawRad);
            double sinY = Math.sin(yawRad);
            // Yaw rotation about the vertical axis: x1 becomes the sideways offset and z1 the
            // horizontal depth.
            double x1 = deltaWorldX * cosY - deltaWorldZ * sinY;
            double z1 = deltaWorldX * sinY + deltaWorldZ * cosY;

            double cosP = Math.cos(pitchRad);
            double sinP = Math.sin(pitchRad);
            // Pitch then tilts the vertical offset together with that depth, giving y1 up the view
            // and z2 along it.
            double y1 = deltaWorldY * cosP - z1 * sinP;
            double z2 = deltaWorldY * sinP + z1 * cosP;

            // Depths at or below 0.1, including zero and negative ones, count as behind and never
            // draw a marker.
            boolean behind = z2 <= 0.1;

            // The depth is taken unsigned, so a waypoint behind keeps its side instead of mirroring
            double ndcX = x1 / (Math.abs(z2) * Math.tan(fovXRad / 2.0));
            double ndcY = y1 / (Math.abs(z2) * Math.tan(fovYRad / 2.0));

            // An NDC value of +1 maps to x 0 and -1 maps to x w; e.g. ndcX 0.5 on an 800-wide
            // screen gives 400 - 200 = 200.
            double screenX = cx - ndcX * (w / 2.0);
            double screenY = cy - ndcY * (h / 2.0);

            // A point in front of the camera but outside the screen also takes the arrow branch.
            boolean onScreen = !behind && screenX >= 0 && screenX <= w && screenY >= 0 && screenY <= h;

            if (onScreen) {
                int markerSize = 12;
                int ix = (int) Math.round(screenX);
                int iy = (int) Math.round(screenY);
                context.method_25294(ix - markerSize / 2, iy - markerSize / 2, ix + markerSize / 2, iy + markerSize / 2, wp.color);
                // The marker shows the upper-cased first letter of the name, or W when the name is
                // null or empty.
                String initial = wp.name != null && !wp.name.isEmpty()
                        ? wp.name.substring(0, 1).toUpperCase()
                        : "W";
                int tw = client.field_1772.method_1727(initial);
                int th = client.field_1772.field_2000;
                context.method_27535(client.field_1772, class_2561.method_43470(initial), ix - tw / 2, iy - th / 2, 0xFFFFFFFF);
                // Unnamed waypoints are labelled with rounded coordinates instead; the label sits
                // 4 pixels right of the marker.
                String label = wp.name.isEmpty()
                        ? formatCoords(wp) + " " + (int) Math.round(distanceToPlayer(client, wp)) + "m"
                        : wp.name + " (" + (int) Math.round(distanceToPlayer(client, wp)) + "m)";
                context.method_27535(client.field_1772, class_2561.method_43470(label), ix + markerSize / 2 + 4, iy - th / 2, 0xFFFFFFFF);
            } else {
                // The bearing is 0 straight ahead; a quarter turn makes ahead point up
                double arrowAngle = Math.atan2(x1, z1) + Math.PI / 2.0;
                double edgePosX = ndcX;
                double edgePosY = ndcY;
                // Behind, the projection can fall inside the screen: push it out to the edge
                if (behind) {
                    // Scales so the larger coordinate becomes ±1: ndcX 0.2 and ndcY -0.1 give
                    // scale 0.2 and the point (1, -0.5) on the border.
                    double scale = Math.max(Math.abs(ndcX), Math.abs(ndcY));
                    edgePosX /= scale;
                    edgePosY /= scale;
                }

                // In front of the camera, an off-screen value such as ndcX 3 is clamped to 1, each
                // axis on its own.
                double clampedX = Math.max(-1.0, Math.min(1.0, edgePosX));
                double clampedY = Math.max(-1.0, Math.min(1.0, edgePosY));

                int edgeScreenX = (int) Math.round(cx - clampedX * (w / 2.0));
                int edgeScreenY = (int) Math.round(cy - clampedY * (h / 2.0));

                // Keeps the arrow centre EDGE_PADDING pixels inside the border, farther than the
                // 6-pixel reach of its points.
                if (edgeScreenX < EDGE_PADDING) edgeScreenX = EDGE_PADDING;
                if (edgeScreenX > w - EDGE_PADDING) edgeScreenX = w - EDGE_PADDING;
                if (edgeScreenY < EDGE_PADDING) edgeScreenY = EDGE_PADDING;
                if (edgeScreenY > h - EDGE_PADDING) edgeScreenY = h - EDGE_PADDING;

                drawArrow(context, edgeScreenX, edgeScreenY, arrowAngle, wp.color);
            }
        }
    }

    /**
     * Width fits the widest name-plus-coordinates string, with at least 120 pixels. Height is 16
     * plus 16 per row, so 3 waypoints give 64 pixels. The rows themselves show name and distance.
     */
    private static void drawWaypointPanel(class_332 context, class_310 client, List<Waypoint> wps, int w, int h) {
        int shown = Math.min(MAX_DISPLAY, wps.size());
        int padding = 8;
        int lineHeight = 12;
        int maxTextWidth = 0;
        for (int i = 0; i < shown; i++) {
            Waypoint wp = wps.get(i);
            String label = wp.name.isEmpty() ? formatCoords(wp) : wp.name + " " + formatCoords(wp);
            int textWidth = client.field_1772.method_1727(label);
            if (textWidth > maxTextWidth) maxTextWidth = textWidth;
        }
        int panelWidth = Math.max(120, maxTextWidth + 36);
        int panelHeight = padding * 2 + shown * (lineHeight + 4);
        int startX = w - panelWidth - 10;
        int startY = 10;
        int bgColor = 0xE91A0030;
        int accentColor = 0xFFAA66FF;

        context.method_25294(startX, startY, startX + panelWidth, startY + panelHeight, bgColor);
        context.method_25294(startX, startY, startX + 3, startY + panelHeight, accentColor);

        // Title
        context.method_27535(client.field_1772, class_2561.method_43470("WAYPOINTS"), startX + 10, startY + 6, 0xFFE8C7FF);

        // The first row starts 14 pixels below the padding, leaving room for the title drawn at
        // startY + 6.
        int y = startY + padding + 14;
        for (int i = 0; i < shown; i++) {
            Waypoint wp = wps.get(i);
            double distPlayer = distanceToPlayer(client, wp);
            String label = wp.name.isEmpty()
                    ? formatCoords(wp) + " " + (int) Math.round(distPlayer) + "m"
                    : wp.name + " (" + (int) Math.round(distPlayer) + "m)";
            int squareSize = 8;
            // The colour square is raised 2 pixels to line up with the row's text.
            context.method_25294(startX + 10, y - 2, startX + 10 + squareSize, y - 2 + squareSize, wp.color);
            context.method_27535(client.field_1772, class_2561.method_43470(label), startX + 18 + squareSize, y, 0xFFFFFFFF);
            y += lineHeight + 4;
        }
    }

    /**
     * Places three points 6 pixels from (ex, ey): the tip at angle and two more at ±0.6π (108°).
     * Sine is negated because screen y grows downward, so the angle π/2 that render gives a
     * waypoint straight ahead puts the tip at (ex, ey - 6).
     */
    private static void drawArrow(class_332 context, int ex, int ey, double angle, int color) {
        int arrowSize = 6;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);

        int x1 = ex + (int) Math.round(cos * arrowSize);
        int y1 = ey + (int) Math.round(-sin * arrowSize);
        int x2 = ex + (int) Math.round(Math.cos(angle + Math.PI * 0.6) * arrowSize);
        int y2 = ey + (int) Math.round(-Math.sin(angle + Math.PI * 0.6) * arrowSize);
        int x3 = ex + (int) Math.round(Math.cos(angle - Math.PI * 0.6) * arrowSize);
        int y3 = ey + (int) Math.round(-Math.sin(angle - Math.PI * 0.6) * arrowSize);

        context.method_25294(x1, y1, x1 + 1, y1 + 1, color);
        context.method_25294(x2, y2, x2 + 1, y2 + 1, color);
        context.method_25294(x3, y3, x3 + 1, y3 + 1, color);

        int minX = Math.min(x1, Math.min(x2, x3));
        int minY = Math.min(y1, Math.min(y2, y3));
        int maxX = Math.max(x1, Math.max(x2, x3)) + 1;
        int maxY = Math.max(y1, Math.max(y2, y3)) + 1;
        // Fills the box spanning the three points with the colour's top byte ANDed with 0x88, so
        // an opaque 0xFF alpha becomes 0x88.
        context.method_25294(minX, minY, maxX, maxY, (color & 0x88FFFFFF));
    }

    private static String formatCoords(Waypoint wp) {
        // Math.round rounds halves upward, so (10.6, 64, -3.5) gives "(11,64,-3)".
        return "(" + (int) Math.round(wp.x) + "," + (int) Math.round(wp.y) + "," + (int) Math.round(wp.z) + ")";
    }

    private static double distanceToPlayer(class_310 client, Waypoint wp) {
        // Straight-line distance from the player's position; render has already returned if
        // field_1724 is null.
        double dx = wp.x - client.field_1724.method_23317();
        double dy = wp.y - client.field_1724.method_23318();
        double dz = wp.z - client.field_1724.method_23321();
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
