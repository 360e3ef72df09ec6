// Stand-in for Minecraft's TextRenderer (class_327): measures text in a 9 pixel Java2D font.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class class_327 {
    public static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return metrics.stringWidth(text);
    }
}
