// Stand-in for Minecraft's DrawContext (class_332): draws the HUD and screen layer with Java2D on an
// image of the GUI's size. As in the game, a colour whose alpha is 0 draws nothing.
package net.minecraft;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_332 {
    public final BufferedImage image;
    private final Graphics2D graphics;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(class_327.FONT);
    }

    public int method_51421() {
        return image.getWidth();
    }

    public int method_51443() {
        return image.getHeight();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        graphics.setPaint(new GradientPaint(0, y1, new Color(colorStart, true), 0, y2, new Color(colorEnd, true)));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        if ((color >>> 24) == 0) {
            return;
        }
        graphics.setColor(new Color((color & 0xFF000000) | ((color & 0xFCFCFC) >> 2), true));
        graphics.drawString(text.getString(), x + 1, y + 8);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text.getString(), x, y + 7);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.method_1727(text.getString()) / 2, y, color);
    }

    /**
     * This stub sets a single clip rectangle, unlike the game, which keeps a stack and intersects
     * nested scissors; method_44380 here clears the clip entirely instead of restoring the outer
     * one.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_44380() {
        graphics.setClip(null);
    }
}
