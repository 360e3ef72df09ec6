/*
 * After entities render, draws moving "chain" links along the 12 edges of the targeted entity's
 * padded box, two spinning X shapes in its middle, or both, using the same hit-result checks as
 * the info HUD. render shifts the box so it is relative to the camera, takes one line buffer, and
 * picks shapes by targetChainStyle: 1 skips the chains, 2 skips the X, and any other value draws
 * both. Each shape reduces to drawChainEdge calls, which split a segment into scrolling links.
 * drawLink outlines each link in a colour chosen by targetChainColor and a pulse. Timing comes
 * from System.nanoTime, so speeds are per wall-clock second.
 */
package com.selridex.visuals.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_4588;
import net.minecraft.class_9974;

@Environment(EnvType.CLIENT)
public final class TargetOutlineRenderer {
    private static final double BOX_PADDING = 0.035;
    /**
     * One link plus one gap gives a repeat period of 0.36 along every edge.
     */
    private static final double LINK_LENGTH = 0.22;
    private static final double LINK_GAP = 0.14;
    private static final double LINK_THICKNESS = 0.012;
    /**
     * Offset scrolled per second along an edge before it wraps within the 0.36 period.
     */
    private static final double CHAIN_SPEED = 1.15;
    private static final double CORE_X_SPEED = 1.35;

    private TargetOutlineRenderer() {
    }

    public static void register() {
        WorldRenderEvents.AFTER_ENTITIES.register(TargetOutlineRenderer::render);
    }

    private static void render(WorldRenderContext context) {
        if (!ModSettings.targetChainsEnabled) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null || !(client.field_1765 instanceof class_3966 hitResult)) {
            return;
        }

        class_1297 target = hitResult.method_17782();
        if (target == client.field_1724 || target.method_31481()) {
            return;
        }

        if (client.field_1765.method_17783() != class_239.class_240.field_1331) {
            return;
        }

        // The camera position is taken here so the box can be made camera-relative. drawBoxOutline
        // then passes zero offsets.
        class_243 cameraPos = context.gameRenderer().method_19418().method_71156();
        // Grows the box by 0.035 on every side, then moves it by the negative camera position.
        class_238 box = target.method_5829()
                .method_1014(BOX_PADDING)
                .method_989(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);

        class_4588 consumer = context.consumers().method_73477(class_12249.method_76015());
        // Nanoseconds are converted to seconds as a double, so fractions of a second drive smooth
        // motion.
        double time = System.nanoTime() / 1_000_000_000.0;

        if (ModSettings.targetChainStyle != 1) {
            drawChains(context, consumer, box, time);
        }
        if (ModSettings.targetChainStyle != 2) {
            drawRotatingCoreX(context, consumer, box, time);
        }
    }

    private static void drawChains(WorldRenderContext context, class_4588 consumer, class_238 box, double time) {
        // Edge indices 0–3 run along x, 4–7 along z and 8–11 along y. Index parity sets the scroll
        // direction, and index also sets the phase, so neighbouring edges don't move in lockstep.
        drawChainEdge(context, consumer, box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1322, box.field_1321, 0, time);
        drawChainEdge(context, consumer, box.field_1323, box.field_1322, box.field_1324, box.field_1320, box.field_1322, box.field_1324, 1, time);
        drawChainEdge(context, consumer, box.field_1323, box.field_1325, box.field_1321, box.field_1320, box.field_1325, box.field_1321, 2, time);
        drawChainEdge(context, consumer, box.field_1323, box.field_1325, box.field_1324, box.field_1320, box.field_1325, box.field_1324, 3, time);

        drawChainEdge(context, consumer, box.field_1323, box.field_1322, box.field_1321, box.field_1323, box.field_1322, box.field_1324, 4, time);
        drawChainEdge(context, consumer, box.field_1320, box.field_1322, box.field_1321, box.field_1320, box.field_1322, box.field_1324, 5, time);
        drawChainEdge(context, consumer, box.field_1323, box.field_1325, box.field_1321, box.field_1323, box.field_1325, box.field_1324, 6, time);
        drawChainEdge(context, consumer, box.field_1320, box.field_1325, box.field_1321, box.field_1320, box.field_1325, box.field_1324, 7, time);

        drawChainEdge(context, consumer, box.field_1323, box.field_1322, box.field_1321, box.field_1323, box.field_1325, box.field_1321, 8, time);
        drawChainEdge(context, consumer, box.field_1320, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1321, 9, time);
        drawChainEdge(context, consumer, box.field_1323, box.field_1322, box.field_1324, box.field_1323, box.field_1325, box.field_1324, 10, time);
        drawChainEdge(context, consumer, box.field_1320, box.field_1322, box.field_1324, box.field_1320, box.field_1325, box.field_1324, 11, time);
    }

    private static void drawRotatingCoreX(WorldRenderContext context, class_4588 consumer, class_238 box, double time) {
        double centerX = (box.field_1323 + box.field_1320) * 0.5;
        double centerZ = (box.field_1321 + box.field_1324) * 0.5;
        double bodyHeight = box.field_1325 - box.field_1322;
        // The X is centred at 48% of the box height. Its half-height is 20% of the height, with a
        // floor of 0.26: a body 2.0 tall gives 0.4, and one 1.0 tall gives 0.26.
        double centerY = box.field_1322 + bodyHeight * 0.48;
        double halfHeight = Math.max(0.26, bodyHeight * 0.20);
        // Half-width is 78% of the wider horizontal extent, so the arms reach past the box sides.
        double halfWidth = Math.max(box.field_1320 - box.field_1323, box.field_1324 - box.field_1321) * 0.78;
        double angle = time * CORE_X_SPEED;

        drawCoreXPlane(context, consumer, centerX, centerY, centerZ, halfWidth, halfHeight, angle, time, 40);
        // The second X is 0.86 the size and a half-turn ahead. Indices 40–43 give both planes
        // phases and parities apart from the box edges 0–11.
        drawCoreXPlane(context, consumer, centerX, centerY, centerZ, halfWidth * 0.86, halfHeight * 0.86, angle + Math.PI, time, 44);
    }

    private static void drawCoreXPlane(WorldRenderContext context, class_4588 consumer, double centerX, double centerY, double centerZ, double halfWidth, double halfHeight, double angle, double time, int edgeIndex) {
        // A unit horizontal direction at the given angle. Each diagonal runs from a bottom end to
        // the opposite top end, so the X lies in a vertical plane that turns about the vertical
        // axis.
        double xAxis = Math.cos(angle);
        double zAxis = Math.sin(angle);
        drawChainEdge(context, consumer,
                centerX - xAxis * halfWidth, centerY - halfHeight, centerZ - zAxis * halfWidth,
                centerX + xAxis * halfWidth, centerY + halfHeight, centerZ + zAxis * halfWidth,
                edgeIndex, time * CORE_X_SPEED);
        drawChainEdge(context, consumer,
                centerX + xAxis * halfWidth, centerY - halfHeight, centerZ + zAxis * halfWidth,
                centerX - xAxis * halfWidth, centerY + halfHeight, centerZ - zAxis * halfWidth,
                edgeIndex + 1, time * CORE_X_SPEED);
    }

    private static void drawChainEdge(WorldRenderContext context, class_4588 consumer, double x1, double y1, double z1, double x2, double y2, double z2, int edgeIndex, double time) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double dz = z2 - z1;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A near-zero segment is skipped, which keeps the later divisions by length away from
        // zero.
        if (length <= 0.001) {
            return;
        }

        double step = LINK_LENGTH + LINK_GAP;
        double direction = edgeIndex % 2 == 0 ? 1.0 : -1.0;
        // At time 2, edge 0 gets 2.3 mod 0.36 = 0.14. Edge 1 runs in reverse: −2.3 + 0.075 =
        // −2.225, which wraps to 0.295.
        double animatedOffset = positiveModulo(time * CHAIN_SPEED * direction + edgeIndex * 0.075, step);
        // The pulse stays in 0..1 and is phase-shifted per edge, so link brightness ripples around
        // the box.
        double pulse = 0.5 + 0.5 * Math.sin(time * 5.5 + edgeIndex * 0.65);

        int linkIndex = 0;
        // Starting one period early lets a link that began before the edge start show its clipped
        // tail. With length 1.0 and offset 0.14, the starts are −0.22, 0.14, 0.50 and 0.86; the
        // first link ends at 0 and is skipped, and the last is clipped to 1.0.
        for (double start = animatedOffset - step; start < length; start += step) {
            double end = Math.min(start + LINK_LENGTH, length);
            double clippedStart = Math.max(start, 0.0);
            if (end <= clippedStart) {
                // linkIndex still advances for a skipped slot, so the colour alternation stays
                // tied to slot position.
                linkIndex++;
                continue;
            }

            // Fractions along the edge turn the clipped distances into 3D points by linear
            // interpolation.
            double startT = clippedStart / length;
            double endT = end / length;
            class_238 linkBox = linkBox(
                    x1 + dx * startT, y1 + dy * startT, z1 + dz * startT,
                    x1 + dx * endT, y1 + dy * endT, z1 + dz * endT
            );
            // Colours alternate by slot, offset by edge index, so adjacent edges start on
            // different colours.
            drawLink(context, consumer, linkBox, (linkIndex + edgeIndex) % 2 == 0, pulse);
            linkIndex++;
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so negative results are shifted up: −0.065 with
     * modulo 0.36 becomes 0.295.
     */
    private static double positiveModulo(double value, double modulo) {
        double result = value % modulo;
        return result < 0.0 ? result + modulo : result;
    }

    /**
     * Builds an axis-aligned box spanning both points, padded by LINK_THICKNESS. On a diagonal X
     * arm the box covers the slant's full extent, so it is wider than on an axis edge.
     */
    private static class_238 linkBox(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_238(
                Math.min(x1, x2) - LINK_THICKNESS,
                Math.min(y1, y2) - LINK_THICKNESS,
                Math.min(z1, z2) - LINK_THICKNESS,
                Math.max(x1, x2) + LINK_THICKNESS,
                Math.max(y1, y2) + LINK_THICKNESS,
                Math.max(z1, z2) + LINK_THICKNESS
        );
    }

    private static void drawLink(WorldRenderContext context, class_4588 consumer, class_238 linkBox, boolean primaryColor, double pulse) {
        // Red is used when targetChainColor is 2, or when it is 0 and the secret theme is on. Any
        // other value gets white and near-black links.
        boolean redTheme = ModSettings.targetChainColor == 2
                || (ModSettings.targetChainColor == 0 && ModSettings.secretGuiThemeEnabled);
        if (redTheme) {
            if (primaryColor) {
                drawBoxOutline(context, consumer, linkBox, 1.0F, 0.03F + (float)pulse * 0.06F, 0.07F, 0.72F + (float)pulse * 0.26F);
            } else {
                drawBoxOutline(context, consumer, linkBox, 0.28F + (float)pulse * 0.14F, 0.0F, 0.02F, 0.45F + (float)pulse * 0.22F);
            }
            return;
        }

        if (primaryColor) {
            drawBoxOutline(context, consumer, linkBox, 1.0F, 1.0F, 1.0F, 0.72F + (float)pulse * 0.23F);
        } else {
            drawBoxOutline(context, consumer, linkBox, 0.02F, 0.02F, 0.02F, 0.46F + (float)pulse * 0.20F);
        }
    }

    private static void drawBoxOutline(WorldRenderContext context, class_4588 consumer, class_238 box, float red, float green, float blue, float alpha) {
        // Packs 0..1 channels into ARGB: an alpha of 0.72 becomes 183 (0xB7) in the top byte. All
        // the inputs from drawLink stay at or below 1.0, so no channel exceeds 255.
        int color = ((int)(alpha * 255.0F) << 24)
                | ((int)(red * 255.0F) << 16)
                | ((int)(green * 255.0F) << 8)
                | (int)(blue * 255.0F);
        // Zero offsets are passed because the box is already camera-relative.
        class_9974.method_62296(context.matrices(), consumer, class_259.method_1078(box), 0.0, 0.0, 0.0, color, 1.0F);
    }
}
