/*
 * Fixed palettes for the mod's panels as ARGB ints, each with a numeric id for storage and a
 * display label. fromId turns a stored id back into a theme. The resolve methods return a fixed
 * dark-red colour when passed true, and the theme's own field otherwise. Fields without a resolve
 * method, such as titlePrimary and the tab and option colours, keep the theme value either way.
 */
package com.selridex.visuals.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum UiTheme {
    /**
     * Every SAKURA colour except titlePrimary has alpha below 0xFF. The other three themes use
     * 0xF2 for panelBg and 0xFF elsewhere. SAKURA is also the only theme with sakuraDetails true.
     */
    SAKURA(
            0,
            "SAKURA",
            0x80FFE3EC,   // panelBg
            0x96FF9DB5,   // panelBorder
            0xD8FF5FA2,   // accent
            0xC8FFC1D1,   // accentSecondary
            0xFFFFFFFF,   // titlePrimary
            0xE8FFE8F0,   // titleSecondary
            0x78FFDCE8,   // tabSelected
            0x66FFD3E0,   // tabNormal
            0x88FFE7EF,   // tabHover
            0x72FFE0EA,   // optionBg
            0x8CFFBCD0,   // optionHover
            0x80FFD7E4,   // divider
            true
    ),
    /**
     * Arguments follow the same order as the commented SAKURA entry.
     */
    CLEAN(
            1,
            "CLEAN",
            0xF20B0B0B,
            0xFF2A2A2A,
            0xFFFFFFFF,
            0xFFBDBDBD,
            0xFFE8E8E8,
            0xFF9A9A9A,
            0xFF1C1C1C,
            0xFF0F0F0F,
            0xFF151515,
            0xFF191919,
            0xFF101010,
            0xFF202020,
            false
    ),
    PASTEL(
            2,
            "PASTEL",
            0xF21A1224,
            0xFF5A4A78,
            0xFFD4B8FF,
            0xFFB8E8D8,
            0xFFFFF0F5,
            0xFFE8D4FF,
            0xFF33284A,
            0xFF20172E,
            0xFF2A2138,
            0xFF33284A,
            0xFF7B67A0,
            0xFF3A3052,
            false
    ),
    CINEMATIC(
            3,
            "CINEMATIC",
            0xF2060503,
            0xFF2A2418,
            0xFFE8B84A,
            0xFF8A7040,
            0xFFF0E8D8,
            0xFFC9A45C,
            0xFF18130A,
            0xFF090805,
            0xFF120F08,
            0xFF1D170C,
            0xFF3A2C10,
            0xFF2A2114,
            false
    );

    /**
     * fromId matches on this value, so each constant needs a distinct id. The ids 0–3 follow
     * declaration order.
     */
    public final int id;
    public final String label;
    public final int panelBg;
    public final int panelBorder;
    public final int accent;
    public final int accentSecondary;
    public final int titlePrimary;
    public final int titleSecondary;
    public final int tabSelected;
    public final int tabNormal;
    public final int tabHover;
    public final int optionBg;
    public final int optionHover;
    public final int divider;
    public final boolean sakuraDetails;

    UiTheme(int id, String label, int panelBg, int panelBorder, int accent, int accentSecondary, int titlePrimary, int titleSecondary,
            int tabSelected, int tabNormal, int tabHover, int optionBg, int optionHover, int divider, boolean sakuraDetails) {
        this.id = id;
        this.label = label;
        this.panelBg = panelBg;
        this.panelBorder = panelBorder;
        this.accent = accent;
        this.accentSecondary = accentSecondary;
        this.titlePrimary = titlePrimary;
        this.titleSecondary = titleSecondary;
        this.tabSelected = tabSelected;
        this.tabNormal = tabNormal;
        this.tabHover = tabHover;
        this.optionBg = optionBg;
        this.optionHover = optionHover;
        this.divider = divider;
        this.sakuraDetails = sakuraDetails;
    }

    /**
     * Scans all four constants. An id with no match, such as −1 or 4, falls back to SAKURA.
     */
    public static UiTheme fromId(int id) {
        for (UiTheme theme : values()) {
            if (theme.id == id) {
                return theme;
            }
        }
        return SAKURA;
    }

    public int resolveAccent(boolean secretTheme) {
        // resolveAccent and resolveTitleSecondary share 0xFFFF3038 in the secret palette.
        return secretTheme ? 0xFFFF3038 : accent;
    }

    public int resolveAccentSecondary(boolean secretTheme) {
        return secretTheme ? 0xFFFFA0A4 : accentSecondary;
    }

    public int resolvePanelBg(boolean secretTheme) {
        return secretTheme ? 0xF2070304 : panelBg;
    }

    public int resolvePanelBorder(boolean secretTheme) {
        // The border and divider share 0xFF5E1014 in the secret palette.
        return secretTheme ? 0xFF5E1014 : panelBorder;
    }

    public int resolveTitleSecondary(boolean secretTheme) {
        return secretTheme ? 0xFFFF3038 : titleSecondary;
    }

    public int resolveDivider(boolean secretTheme) {
        return secretTheme ? 0xFF5E1014 : divider;
    }

    /**
     * Forces full opacity on the accent: SAKURA's 0xD8FF5FA2 becomes 0xFFFF5FA2. The secret flag
     * is not consulted.
     */
    public int previewColor() {
        return 0xFF000000 | (accent & 0x00FFFFFF);
    }
}
