/*
 * Holds every client option as a mutable static field shared by the renderers and screens, and
 * persists them to selridex-visuals.json in the Fabric config directory. When the file is absent,
 * load writes the defaults. Otherwise it reads each key with a small string scanner that keeps the
 * current value for a missing or unparsable entry. save rebuilds the whole file from the fields,
 * and both directions swallow I/O failures, so the mod keeps running on in-memory values.
 * updateAnimations eases the ambience RGB toward a per-mode target on each call.
 */
package com.selridex.visuals.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ModSettings {
    /**
     * Picks the target tint in updateAnimations: 1 to 4 select presets, and any other value
     * targets white.
     */
    public static int ambienceColorMode = 0;
    public static int customTimeMode = 0;
    public static boolean disableHurtCamera = false;
    public static boolean secretPresetUnlocked = false;
    public static boolean secretGuiThemeUnlocked = false;
    public static boolean secretGuiThemeEnabled = false;
    public static boolean targetChainsEnabled = true;
    public static int targetChainStyle = 0;
    public static int targetChainColor = 0;
    public static boolean targetInfoEnabled = true;
    public static int gammaPercent = 50;
    public static boolean customCrosshairEnabled = true;
    public static int crosshairStyle = 1;
    public static int crosshairColor = 0;
    public static boolean blockOutlineEnabled = true;
    public static int blockOutlineColor = 0;
    /**
     * Stored as the theme's numeric id and turned back into a UiTheme by getUiTheme.
     */
    public static int uiTheme = UiTheme.SAKURA.id;
    public static boolean motionBlurEnabled = false;
    public static float motionBlurStrength = 0.55f;
    /**
     * save never writes this field or the current color components, and load never reads them, so
     * they start from these values on every launch.
     */
    public static float ambienceStrength = 1.0f;
    /**
     * NearbyPlayersHud clamps this to 3..10 where it uses it, so stored values outside that range
     * still work.
     */
    public static int nearbyPlayersRadius = 8;
    public static boolean nearbyPlayersEnabled = true;
    public static float currentR = 1.0f, currentG = 1.0f, currentB = 1.0f;
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("selridex-visuals.json");

    public static UiTheme getUiTheme() {
        return UiTheme.fromId(uiTheme);
    }

    public static void load() {
        // A first run writes the defaults out, so later loads find the file.
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }

        try {
            String json = Files.readString(CONFIG_PATH);
            // Each read falls back to the field's current value, so a key absent from the file
            // leaves its default untouched.
            customTimeMode = readInt(json, "customTimeMode", customTimeMode);
            ambienceColorMode = readInt(json, "ambienceColorMode", ambienceColorMode);
            disableHurtCamera = readBoolean(json, "disableHurtCamera", disableHurtCamera);
            secretPresetUnlocked = readBoolean(json, "secretPresetUnlocked", secretPresetUnlocked);
            secretGuiThemeUnlocked = readBoolean(json, "secretGuiThemeUnlocked", secretGuiThemeUnlocked);
            secretGuiThemeEnabled = readBoolean(json, "secretGuiThemeEnabled", secretGuiThemeEnabled);
            targetChainsEnabled = readBoolean(json, "targetChainsEnabled", targetChainsEnabled);
            targetChainStyle = readInt(json, "targetChainStyle", targetChainStyle);
            targetChainColor = readInt(json, "targetChainColor", targetChainColor);
            targetInfoEnabled = readBoolean(json, "targetInfoEnabled", targetInfoEnabled);
            gammaPercent = readInt(json, "gammaPercent", gammaPercent);
            customCrosshairEnabled = readBoolean(json, "customCrosshairEnabled", customCrosshairEnabled);
            crosshairStyle = readInt(json, "crosshairStyle", crosshairStyle);
            crosshairColor = readInt(json, "crosshairColor", crosshairColor);
            blockOutlineEnabled = readBoolean(json, "blockOutlineEnabled", blockOutlineEnabled);
            blockOutlineColor = readInt(json, "blockOutlineColor", blockOutlineColor);
            uiTheme = readInt(json, "uiTheme", uiTheme);
            motionBlurEnabled = readBoolean(json, "motionBlurEnabled", motionBlurEnabled);
            motionBlurStrength = readFloat(json, "motionBlurStrength", motionBlurStrength);
            nearbyPlayersRadius = readInt(json, "nearbyPlayersRadius", nearbyPlayersRadius);
            nearbyPlayersEnabled = readBoolean(json, "nearbyPlayersEnabled", nearbyPlayersEnabled);
        } catch (IOException ignored) {
        }
    }

    public static void save() {
        // Hand-built JSON with one key per line and no trailing comma. The layout matters because
        // readRawValue stops at the first comma, line break or brace. Booleans and floats use
        // Java's string forms, for example 0.55 for motionBlurStrength, which Float.parseFloat
        // reads back.
        String json = "{\n"
            + "  \"customTimeMode\": " + customTimeMode + ",\n"
            + "  \"ambienceColorMode\": " + ambienceColorMode + ",\n"
            + "  \"disableHurtCamera\": " + disableHurtCamera + ",\n"
            + "  \"secretPresetUnlocked\": " + secretPresetUnlocked + ",\n"
            + "  \"secretGuiThemeUnlocked\": " + secretGuiThemeUnlocked + ",\n"
            + "  \"secretGuiThemeEnabled\": " + secretGuiThemeEnabled + ",\n"
            + "  \"targetChainsEnabled\": " + targetChainsEnabled + ",\n"
            + "  \"targetChainStyle\": " + targetChainStyle + ",\n"
            + "  \"targetChainColor\": " + targetChainColor + ",\n"
            + "  \"targetInfoEnabled\": " + targetInfoEnabled + ",\n"
            + "  \"gammaPercent\": " + gammaPercent + ",\n"
            + "  \"customCrosshairEnabled\": " + customCrosshairEnabled + ",\n"
            + "  \"crosshairStyle\": " + crosshairStyle + ",\n"
            + "  \"crosshairColor\": " + crosshairColor + ",\n"
            + "  \"blockOutlineEnabled\": " + blockOutlineEnabled + ",\n"
            + "  \"blockOutlineColor\": " + blockOutlineColor + ",\n"
            + "  \"uiTheme\": " + uiTheme + ",\n"
            + "  \"motionBlurEnabled\": " + motionBlurEnabled + ",\n"
            + "  \"motionBlurStrength\": " + motionBlurStrength + ",\n"
            + "  \"nearbyPlayersRadius\": " + nearbyPlayersRadius + ",\n"
            + "  \"nearbyPlayersEnabled\": " + nearbyPlayersEnabled + "\n"
            + "}\n";

        try {
            // Creates the parent directory first so a missing config directory does not make the
            // write fail.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, json);
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns fallback when the key is missing or the text is not an integer; "gammaPercent": 7.5
     * keeps the previous value because parseInt rejects the decimal.
     */
    private static int readInt(String json, String key, int fallback) {
        String value = readRawValue(json, key);
        if (value == null) {
            return fallback;
        }

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static float readFloat(String json, String key, float fallback) {
        String value = readRawValue(json, key);
        if (value == null) {
            return fallback;
        }

        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static boolean readBoolean(String json, String key, boolean fallback) {
        String value = readRawValue(json, key);
        if (value == null) {
            return fallback;
        }
        // Only the exact lowercase words count; True or 1 keep the fallback.
        if ("true".equals(value)) {
            return true;
        }
        if ("false".equals(value)) {
            return false;
        }
        return fallback;
    }

    // Minimal lookup of a flat "key": value pair; the value ends at a comma, line break or closing brace
    private static String readRawValue(String json, String key) {
        String marker = "\"" + key + "\"";
        // Matches the first occurrence of the quoted key, wherever it appears in the text.
        int keyIndex = json.indexOf(marker);
        if (keyIndex < 0) {
            return null;
        }

        // Takes the first colon after the key, whatever characters lie between them.
        int colonIndex = json.indexOf(':', keyIndex + marker.length());
        if (colonIndex < 0) {
            return null;
        }

        int valueStart = colonIndex + 1;
        while (valueStart < json.length() && Character.isWhitespace(json.charAt(valueStart))) {
            valueStart++;
        }

        int valueEnd = valueStart;
        while (valueEnd < json.length()) {
            char c = json.charAt(valueEnd);
            if (c == ',' || c == '\n' || c == '\r' || c == '}') {
                break;
            }
            valueEnd++;
        }

        // For "crosshairStyle": 1 followed by a comma this yields 1. A value with no terminator
        // runs to the end of the text, and a quoted value keeps its quotes.
        return json.substring(valueStart, valueEnd).trim();
    }

    public static void updateAnimations() {
        float targetR = 1.0f, targetG = 1.0f, targetB = 1.0f;
        if (ambienceColorMode == 1) {
            targetR = 0.92f;
            targetG = 0.92f;
            targetB = 0.88f;
        } else if (ambienceColorMode == 2) {
            targetR = 0.08f;
            targetG = 0.08f;
            targetB = 0.08f;
        } else if (ambienceColorMode == 3) {
            targetR = 0.72f;
            targetG = 0.78f;
            targetB = 0.86f;
        } else if (ambienceColorMode == 4) {
            targetR = 0.95f;
            targetG = 0.12f;
            targetB = 0.10f;
        }

        // Each call moves a channel 15% of the remaining distance, so red heading from white to
        // mode 2's 0.08 goes 1.0, 0.862, 0.745. The approach is exponential and never lands
        // exactly on the target.
        float smoothness = 0.15f;
        currentR += (targetR - currentR) * smoothness;
        currentG += (targetG - currentG) * smoothness;
        currentB += (targetB - currentB) * smoothness;
    }
}
