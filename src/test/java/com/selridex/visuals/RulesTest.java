/*
 * Checks the rules beneath the jobs. The settings reader, waypoint file and colour tests call
 * ModSettings, WaypointManager and VisualColor in this JVM, with files under FabricLoader's config
 * directory. The other tests script the host as JobsTest does. ModSettings fields are static and
 * so shared between tests, and each direct test first sets the fields it asserts on.
 */
package com.selridex.visuals;

import static com.selridex.visuals.Host.EMPTY;
import static com.selridex.visuals.Host.OPTION;
import static com.selridex.visuals.Host.PRESETS;
import static com.selridex.visuals.Host.RENDER;
import static com.selridex.visuals.Host.TITLE;
import static com.selridex.visuals.Host.pickerRow;
import static com.selridex.visuals.Host.renderRow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.selridex.visuals.client.ModSettings;
import com.selridex.visuals.client.UiTheme;
import com.selridex.visuals.client.VisualColor;
import com.selridex.visuals.client.Waypoint;
import com.selridex.visuals.client.WaypointManager;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest {
    @TempDir
    Path dir;

    @Test
    void settingsReaderKeepsTheValueOfAMissingOrUnreadableKey() throws Exception {
        // This path comes from FabricLoader, not from the test's temporary directory.
        Path file = FabricLoader.getInstance().getConfigDir().resolve("selridex-visuals.json");
        Files.createDirectories(file.getParent());
        // 7.5 is not an int, x is not a number and True is not lower case, so only
        // motionBlurStrength can be read.
        Files.writeString(file, "{\n  \"gammaPercent\": 7.5,\n  \"crosshairStyle\": x,\n  \"blockOutlineEnabled\": True,\n"
                + "  \"motionBlurStrength\": 0.8\n}\n");
        // Non-default values make a kept value distinguishable from a reset. nearbyPlayersRadius
        // is absent from the file entirely.
        ModSettings.gammaPercent = 40;
        ModSettings.crosshairStyle = 2;
        ModSettings.blockOutlineEnabled = false;
        ModSettings.nearbyPlayersRadius = 6;
        ModSettings.load();
        assertEquals(40, ModSettings.gammaPercent);
        assertEquals(2, ModSettings.crosshairStyle);
        assertEquals(false, ModSettings.blockOutlineEnabled);
        assertEquals(6, ModSettings.nearbyPlayersRadius);
        assertEquals(0.8f, ModSettings.motionBlurStrength);
    }

    @Test
    void waypointLinesThatCannotBeReadAreSkipped() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("selridex-waypoints.txt");
        Files.createDirectories(file.getParent());
        // The lines fail on too few parts, on z not being a number, and on having only four parts.
        // "A, b" has six parts and is the one line kept.
        Files.writeString(file, "nonsense\nBad,1.0,2.0,z,FF44FF44\nA, b,1.5,2.0,-3.0,FF44FF44\nShort,1.0,2.0,3.0\n");
        WaypointManager.load();
        assertEquals(1, WaypointManager.getWaypoints().size());
        Waypoint wp = WaypointManager.getWaypoints().get(0);
        assertEquals("A, b", wp.name);
        assertEquals(-3.0, wp.z);
        assertEquals(0xFF44FF44, wp.color);
        WaypointManager.save();
        // The saved line matches the read one, colour written back as eight upper hex digits.
        assertEquals("A, b,1.5,2.0,-3.0,FF44FF44\n", Files.readString(file));
    }

    @Test
    void visualColorKeepsACustomColourAndTurnsAutoRedOnTheSecretCleanTheme() {
        // A custom colour comes back as the same RGB, fully opaque.
        assertEquals(0xFF123456, VisualColor.argb(VisualColor.custom(0x123456)));
        ModSettings.secretGuiThemeEnabled = true;
        ModSettings.uiTheme = UiTheme.SAKURA.id;
        // AUTO (0) follows the theme's accent, except on the secret CLEAN theme where it turns
        // red, and white once the secret theme is off.
        assertEquals(UiTheme.SAKURA.accent, VisualColor.argb(0));
        ModSettings.uiTheme = UiTheme.CLEAN.id;
        assertEquals(0xFFFF3038, VisualColor.argb(0));
        ModSettings.secretGuiThemeEnabled = false;
        assertEquals(0xFFFFFFFF, VisualColor.argb(0));
    }

    @Test
    void settingsScreenHitRules() throws Exception {
        // Frames are a = 0, b = 1 and 2, c = 3, d = 4, e = 5 and f = 6. Time stays 1 until row 1
        // takes a click at frame 6.
        Host host = Host.run(dir, "key RIGHT_SHIFT", "tick",
                // A picker still fading in takes no click
                OPTION, pickerRow(1), "frame a.png",
                // A click on empty space closes the picker, which then takes none
                OPTION, "frame b.png", EMPTY, "frame b.png", "frame c.png", pickerRow(1), "frame d.png",
                OPTION, "frame e.png", pickerRow(1), "frame f.png",
                // A row scrolled out of view takes no click, the same row scrolled in does
                RENDER, "click 200 330", "scroll 200 200 -3", "click 200 290");
        assertEquals("1", host.frame(0, "time"));
        assertEquals("1", host.frame(4, "time"));
        assertEquals("1000", host.frame(6, "time"));
        // The click at 200 330 misses the hidden row. After the scroll, the click at 200 290 turns
        // target info off.
        assertTrue(host.read(JobsTest.SETTINGS).contains("\"targetInfoEnabled\": false,"));
    }

    @Test
    void secretPresetRowOnlyOnceUnlocked() throws Exception {
        // Frames are a = 0 to g = 6. Four TITLE clicks leave row 5 dead at frame 4, and the fifth
        // makes it work, giving 18000 at frame 6.
        Host host = Host.run(dir, "key RIGHT_SHIFT", "tick", PRESETS, OPTION, "frame a.png", pickerRow(5), "frame b.png",
                TITLE, TITLE, TITLE, TITLE, "frame c.png", OPTION, "frame d.png", pickerRow(5), "frame e.png",
                TITLE, OPTION, "frame f.png", pickerRow(5), "frame g.png");
        assertEquals("1", host.frame(1, "time"));
        assertEquals("1", host.frame(4, "time"));
        assertEquals("18000", host.frame(6, "time"));
        assertTrue(host.read(JobsTest.SETTINGS).contains("\"disableHurtCamera\": true,"));
    }

    /** The nearby players panel's rows (17 + 13 each) and its border colour. */
    Host nearby(String radius, String... others) throws Exception {
        Host.settings(dir, "\"nearbyPlayersRadius\": " + radius);
        String[] input = new String[others.length + 2];
        input[0] = "player 0 64 0 0 0";
        for (int i = 0; i < others.length; i++) {
            // Each other player stands on the z axis, so its given value is its distance.
            input[i + 1] = "other P" + i + " 0 64 " + others[i] + " 20";
        }
        input[others.length + 1] = "frame hud.png";
        return Host.run(dir, input);
    }

    void assertRows(Host host, int rows) throws Exception {
        // Top 10, header 17, 13 per row, minus 1 for the last pixel row. Five rows give 91.
        assertEquals(10 + 17 + rows * 13 - 1, host.panelBottom("hud.png"));
    }

    @Test
    void nearbyPlayersRadiusIsClampedToThreeToTen() throws Exception {
        // A radius of 20 acts as 10, so 9.5 counts and 10.5 does not. A radius of 1 acts as 3, so
        // 2.5 counts and 3.5 does not.
        assertRows(nearby("20", "9.5", "10.5"), 1);
        assertRows(nearby("1", "2.5", "3.5"), 1);
    }

    @Test
    void nearbyPlayersShowsFiveAtMost() throws Exception {
        // Seven players are in range, but only five rows are shown.
        assertRows(nearby("10", "2", "3", "4", "5", "6", "7", "8"), 5);
    }

    @Test
    void nearbyPlayersColourBands() throws Exception {
        // At radius 8, a player 5.6 away gives a pink border, and one 7 away gives a third colour
        // that is neither pink nor red.
        assertEquals(0xFFFF69B4, nearby("8", "5.6").pixel("hud.png", 629, 10));
        int far = nearby("8", "7").pixel("hud.png", 629, 10);
        assertNotEquals(0xFFFF69B4, far);
        assertNotEquals(0xFFFF0000, far);
    }

    @Test
    void gammaIsClampedToOneToHundredPercent() throws Exception {
        Host.settings(dir, "\"gammaPercent\": 0");
        Host host = Host.run(dir, "tick", "frame a.png");
        // 0 clamps up to 0.01, and with it no night vision is given. 250 clamps to 1.0.
        assertEquals("0.01", host.frame(0, "gamma"));
        assertEquals("none", host.frame(0, "nightVision"));
        Host.settings(dir, "\"gammaPercent\": 250");
        assertEquals("1.0", Host.run(dir, "tick", "frame a.png").frame(0, "gamma"));
    }

    @Test
    void crosshairIsSkippedWhileTheHudIsHiddenOrAScreenIsOpen() throws Exception {
        Host host = Host.run(dir, "key F1", "frame hidden.png", "key F1", "key N", "tick", "frame screen.png");
        // Frames are hidden = 0 and screen = 1. With the HUD hidden, the pixel above the centre is
        // empty.
        assertEquals(0, host.pixel("hidden.png", 320, 175));
        // With a screen open, the pixel above the centre only matches its neighbour, so no
        // crosshair stroke is drawn there.
        assertEquals(host.pixel("screen.png", 321, 175), host.pixel("screen.png", 320, 175));
    }
}
