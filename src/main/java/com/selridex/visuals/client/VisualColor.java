/*
 * Stores a colour setting as one int: 0–7 select presets, and any value with bit 24 set carries a
 * custom RGB in its low 24 bits. argb turns either form into ARGB, name gives its label, and red,
 * green and blue return one channel as a float in 0..1.
 */
package com.selridex.visuals.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class VisualColor {
    /**
     * Matches the preset modes 0–7 that name and argb recognise.
     */
    public static final int COUNT = 8;
    private static final int CUSTOM_MARKER = 0x01000000;

    private VisualColor() {
    }

    public static int custom(int rgb) {
        // Any alpha bits of rgb are dropped and bit 24 is set: 0x123456 becomes 0x01123456.
        return CUSTOM_MARKER | (rgb & 0x00FFFFFF);
    }

    public static boolean isCustom(int mode) {
        // Bit 24 alone decides custom, so any int with that bit set counts, whatever its other
        // bits.
        return (mode & CUSTOM_MARKER) != 0;
    }

    public static String name(int mode) {
        if (isCustom(mode)) {
            return "CUSTOM";
        }
        return switch (mode) {
            case 1 -> "WHITE";
            case 2 -> "RED";
            case 3 -> "SAKURA";
            case 4 -> "GOLD";
            case 5 -> "CYAN";
            case 6 -> "GREEN";
            case 7 -> "PURPLE";
            default -> "AUTO";
        };
    }

    public static int argb(int mode) {
        if (isCustom(mode)) {
            return 0xFF000000 | (mode & 0x00FFFFFF);
        }
        // Mode 0 returns red only for the CLEAN theme with the secret flag on. Otherwise it
        // returns the theme accent with its own alpha, such as 0xD8 for SAKURA, unlike the opaque
        // presets.
        if (mode == 0) {
            // AUTO follows the GUI theme.
            UiTheme theme = ModSettings.getUiTheme();
            if (ModSettings.secretGuiThemeEnabled && ModSettings.uiTheme == UiTheme.CLEAN.id) {
                return 0xFFFF3038;
            }
            return theme.accent;
        }
        return switch (mode) {
            case 1 -> 0xFFFFFFFF;
            case 2 -> 0xFFFF3038;
            case 3 -> 0xFFFF9DB5;
            case 4 -> 0xFFE8B84A;
            case 5 -> 0xFF60EFFF;
            case 6 -> 0xFF65FF8F;
            case 7 -> 0xFFD4B8FF;
            // An unknown mode that is not custom falls back to white.
            default -> 0xFFFFFFFF;
        };
    }

    public static float red(int mode) {
        // red(2) reads 0xFF from 0xFFFF3038 and returns 1.0.
        return ((argb(mode) >> 16) & 0xFF) / 255.0F;
    }

    public static float green(int mode) {
        return ((argb(mode) >> 8) & 0xFF) / 255.0F;
    }

    public static float blue(int mode) {
        return (argb(mode) & 0xFF) / 255.0F;
    }
}
