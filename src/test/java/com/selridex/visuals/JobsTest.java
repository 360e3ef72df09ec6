/*
 * Plays each job end to end. A test may seed config files in its own temporary game directory,
 * runs the host with a script of player input, then checks the files left behind and the frame
 * lines and PNGs the host wrote. Host.run can be called several times in one test, and a later run
 * reads what an earlier one saved, which is how the tests check that data persists. Frame indexes
 * count "frame" commands in script order, and that count includes repeats of the same PNG name.
 */
package com.selridex.visuals;

import static com.selridex.visuals.Host.CAMERA;
import static com.selridex.visuals.Host.CLOSE;
import static com.selridex.visuals.Host.OPTION;
import static com.selridex.visuals.Host.PRESETS;
import static com.selridex.visuals.Host.RENDER;
import static com.selridex.visuals.Host.SUBTITLE;
import static com.selridex.visuals.Host.TITLE;
import static com.selridex.visuals.Host.WORLD;
import static com.selridex.visuals.Host.pickerRow;
import static com.selridex.visuals.Host.renderRow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job of the mod, played through the stand-in host as the player plays it. */
class JobsTest {
    /**
     * Both paths are relative to the game directory, as Host.read and Host.write resolve them.
     */
    static final String WAYPOINTS = "config/selridex-waypoints.txt";
    static final String SETTINGS = "config/selridex-visuals.json";
    /**
     * The waypoint HUD's accent bar is counted by exact pixel match, so any shading or blending of
     * that bar changes the counts in the HUD tests.
     */
    static final int WAYPOINT_ACCENT = 0xFFAA66FF;

    /**
     * JUnit gives every test a fresh empty directory, which becomes the host's working directory
     * and holds its config folder.
     */
    @TempDir
    Path dir;

    /** The Add Waypoint screen's steps, from N to Save; the fields start empty, <name>, x, y and z only placeholders. */
    static List<String> addWaypoint(String name, String x, String y, String z, int colorClicks) {
        // "key N" opens the screen and "tick" lets it open before any click. Each click then
        // focuses a field (name, x, y, z in turn) before the matching "type".
        List<String> steps = new ArrayList<>(List.of("key N", "tick", "click 200 130", "type " + name, "click 200 160", "type " + x,
                "click 320 160", "type " + y, "click 440 160", "type " + z));
        // Each click at 320 190 steps the colour. The tests show 0 clicks saving FFFF4444, 1 click
        // FF44FF44 and 2 clicks FF44AAFF.
        steps.addAll(Collections.nCopies(colorClicks, "click 320 190"));
        // This is the Save click. With a field that is not a number, the screen stays open instead
        // (see the second test).
        steps.add("click 200 220");
        return steps;
    }

    /**
     * Java varargs cannot take a list plus extra strings, so this joins them into the one array
     * Host.run expects.
     */
    static String[] input(List<String> first, String... rest) {
        List<String> all = new ArrayList<>(first);
        all.addAll(List.of(rest));
        return all.toArray(new String[0]);
    }

    @Test
    void startLogsLoadsAndBindsKeys() throws Exception {
        // One seeded waypoint gives the HUD exactly one panel row to count.
        Host.write(dir, WAYPOINTS, "Home,10.0,64.0,20.0,FF44FF44\n");
        // Frames here are hud.png = 0, add.png = 1 and menu.png = 2. ESCAPE closes the waypoint
        // screen before RIGHT_SHIFT opens the settings screen.
        Host host = Host.run(dir, "player 0 64 0 0 0", "frame hud.png", "key N", "tick", "frame add.png",
                "key ESCAPE", "key RIGHT_SHIFT", "tick", "frame menu.png");
        // host.log is everything the host wrote to standard error.
        assertTrue(host.log.contains("Hello Fabric world!"));
        // With no settings file at start, the run writes one holding the defaults.
        // nearbyPlayersEnabled is checked with a newline after it because it is the last key, so
        // it has no comma.
        String settings = host.read(SETTINGS);
        assertTrue(settings.contains("\"customTimeMode\": 0,") && settings.contains("\"gammaPercent\": 50,")
                && settings.contains("\"motionBlurStrength\": 0.55,") && settings.contains("\"nearbyPlayersEnabled\": true\n"), settings);
        // The loaded waypoint's panel: a 3 wide accent bar, 16 + 16 tall
        assertEquals(3 * 32, host.count("hud.png", WAYPOINT_ACCENT));
        assertEquals("WaypointGuiScreen", host.frame(1, "screen"));
        assertEquals("SelridexGuiScreen", host.frame(2, "screen"));
    }

    @Test
    void addWaypointSavesAndRefusesANonNumber() throws Exception {
        // The first run of steps saves Home with two colour clicks. The second opening types only
        // "5" into x, clicks Save (refused, so frame 1 still shows the screen), then the click at
        // 420 220 closes it.
        Host host = Host.run(dir, input(addWaypoint("Home", "10", "64", "20", 2), "frame a.png",
                "key N", "tick", "click 200 160", "type 5", "click 200 220", "frame b.png", "click 420 220", "frame c.png"));
        // Only Home is in the file, so the refused save wrote nothing.
        assertEquals("Home,10.0,64.0,20.0,FF44AAFF\n", host.read(WAYPOINTS));
        assertEquals("none", host.frame(0, "screen"));
        assertEquals("WaypointGuiScreen", host.frame(1, "screen"));
        assertEquals("none", host.frame(2, "screen"));
    }

    @Test
    void manageWaypointsDeletesOneThenAll() throws Exception {
        // Frame 0 is list.png.
        Host.write(dir, WAYPOINTS, "A,0.0,64.0,30.0,FFFF4444\nB,40.0,64.0,0.0,FF44FF44\n");
        // The click at 300 220 goes from the add screen to the list, and the click at 430 50
        // deletes the first row, A.
        Host host = Host.run(dir, "key N", "tick", "click 300 220", "frame list.png", "click 430 50");
        assertEquals("WaypointListScreen", host.frame(0, "screen"));
        assertEquals("B,40.0,64.0,0.0,FF44FF44\n", host.read(WAYPOINTS));
        // A fresh run reloads the one remaining line. The clicks at 260 330 and then 380 330 leave
        // the file empty and no screen open.
        host = Host.run(dir, "key N", "tick", "click 300 220", "click 260 330", "click 380 330", "frame end.png");
        assertEquals("", host.read(WAYPOINTS));
        assertEquals("none", host.frame(0, "screen"));
        // 13 waypoints: 12 rows fit above the bottom buttons, > turns to the page with the 13th
        StringBuilder file = new StringBuilder();
        for (int i = 0; i < 13; i++) {
            file.append("W").append(i).append(",0.0,64.0,0.0,FFFF4444\n");
        }
        Host.write(dir, WAYPOINTS, file.toString());
        // 440 330 is the > button, so the click at 430 50 then deletes the first row of page two,
        // W12.
        host = Host.run(dir, "key N", "tick", "click 300 220", "click 440 330", "click 430 50");
        assertEquals(file.toString().replace("W12,0.0,64.0,0.0,FFFF4444\n", ""), host.read(WAYPOINTS));
    }

    @Test
    void waypointsComeBackAtTheNextStart() throws Exception {
        // Each run is a separate process, so the second can only know Home by loading the file.
        // The new waypoint is appended after it, as line two.
        Host.run(dir, addWaypoint("Home", "1", "64", "2", 0).toArray(new String[0]));
        Host host = Host.run(dir, input(addWaypoint("Mine", "3", "60", "4", 1)));
        assertEquals("Home,1.0,64.0,2.0,FFFF4444\nMine,3.0,60.0,4.0,FF44FF44\n", host.read(WAYPOINTS));
    }

    @Test
    void waypointHudListsTenAndMarksThem() throws Exception {
        // Ahead lies along +z from the player, Side is off to +x, and Back lies at -z.
        StringBuilder file = new StringBuilder("Ahead,0.0,65.62,10.0,FF44FF44\nSide,50.0,64.0,5.0,FFFF4444\nBack,10.0,65.62,-20.0,FF44AAFF\n");
        // Nine far waypoints make twelve in all, two more than the HUD lists.
        for (int i = 0; i < 9; i++) {
            file.append("Far").append(i).append(",1000.0,64.0,10.0,FF4444FF\n");
        }
        Host.write(dir, WAYPOINTS, file.toString());
        Host host = Host.run(dir, "player 0 64 0 0 0", "frame hud.png");
        // A 16 tall header plus ten 16 tall rows, each with a 3 wide bar. Waypoints eleven and
        // twelve add no pixels.
        assertEquals(3 * (16 + 10 * 16), host.count("hud.png", WAYPOINT_ACCENT));
        // In view, straight ahead: a marker at the centre; out of view to the left: an arrow at the edge
        assertEquals(0xFF44FF44, host.pixel("hud.png", 315, 175));
        // The Side marker is found anywhere in the 16 leftmost columns, so the exact arrow shape
        // is left free.
        int edge = 0;
        for (int y = 0; y < 360; y++) {
            for (int x = 0; x < 16; x++) {
                edge += host.pixel("hud.png", x, y) == 0xFFFF4444 ? 1 : 0;
            }
        }
        assertTrue(edge > 0);
        // Behind and to the left: on the left edge at eye level, pointing back and to the left
        assertEquals(0xFF44AAFF, host.pixel("hud.png", 5, 185));
    }

    @Test
    void settingsScreenChangesEverySetting() throws Exception {
        Host host = Host.run(dir, "key RIGHT_SHIFT", "tick",
                PRESETS, OPTION, "frame p.png", pickerRow(3), "frame p.png",
                WORLD, OPTION, "frame w.png", pickerRow(3), "frame w.png",
                RENDER, OPTION, "frame r.png", pickerRow(3), "frame r.png",
                renderRow(1), renderRow(2), renderRow(3), "scroll 200 200 -3", "click 200 290",
                CAMERA, OPTION,
                TITLE, TITLE, TITLE, TITLE, TITLE,
                SUBTITLE, SUBTITLE, SUBTITLE, SUBTITLE, SUBTITLE, SUBTITLE,
                "frame open.png", CLOSE, "frame closed.png", "key RIGHT_SHIFT", "tick", "key ESCAPE", "frame escaped.png");
        String settings = host.read(SETTINGS);
        for (String pair : List.of("customTimeMode\": 3", "ambienceColorMode\": 3", "disableHurtCamera\": true",
                "secretPresetUnlocked\": true", "secretGuiThemeUnlocked\": true", "secretGuiThemeEnabled\": false",
                "targetChainsEnabled\": false", "targetChainStyle\": 1", "targetChainColor\": 1", "targetInfoEnabled\": false")) {
            assertTrue(settings.contains(pair), pair + " in " + settings);
        }
        // The screen is open at frame 6, shut by CLOSE at 7, and shut again by ESCAPE after
        // reopening at 8.
        assertEquals("SelridexGuiScreen", host.frame(6, "screen"));
        assertEquals("none", host.frame(7, "screen"));
        assertEquals("none", host.frame(8, "screen"));
    }

    @Test
    void settingsFileIsReadAtStart() throws Exception {
        // "x" cannot be read, so customTimeMode keeps its default. The colour is written as a
        // decimal int, and 0x0100FF00 comes out as opaque green at the centre.
        Host.settings(dir, "\"gammaPercent\": 100", "\"customTimeMode\": x", "\"crosshairStyle\": 0", "\"crosshairColor\": " + 0x0100FF00,
                "\"blockOutlineEnabled\": false", "\"uiTheme\": 1", "\"nearbyPlayersEnabled\": false");
        Host host = Host.run(dir, "player 0 64 0 0 0", "other Alex 0 64 2 20", "entity Zombie 0 64 3 16 20", "target Zombie",
                "time 5000", "tick", "frame hud.png", "target block 0 63 0", "frame block.png");
        assertEquals("1.0", host.frame(0, "gamma"));
        // Time 5000 plus one tick gives 5001, so the unreadable time mode left the clock unpinned.
        assertEquals("5001", host.frame(0, "time"));
        assertEquals(0xFF00FF00, host.pixel("hud.png", 320, 180));
        // CLEAN's white accent bar on the target info panel; no nearby players panel
        assertEquals(0xFFFFFFFF, host.pixel("hud.png", 336, 200));
        // The top right corner is blank because nearbyPlayersEnabled is false.
        assertEquals(0, host.pixel("hud.png", 629, 10));
        // Frame 1 is block.png. With blockOutlineEnabled false, the vanilla outline stays and the
        // mod draws no lines.
        assertEquals("shown", host.frame(1, "vanillaOutline"));
        assertEquals("0@none", host.frame(1, "worldLines"));
    }

    @Test
    void timeModesPinTheTimeOfDay() throws Exception {
        // Frames alternate picker and result, so the results are at indexes 1, 3, 5 and 7 for rows
        // 1, 2, 3 and 0.
        Host host = Host.run(dir, "time 5000", "key RIGHT_SHIFT", "tick",
                OPTION, "frame t.png", pickerRow(1), "frame day.png",
                OPTION, "frame t.png", pickerRow(2), "frame sunset.png",
                OPTION, "frame t.png", pickerRow(3), "frame night.png",
                OPTION, "frame t.png", pickerRow(0), "frame off.png");
        assertEquals("1000", host.frame(1, "time"));
        assertEquals("12000", host.frame(3, "time"));
        assertEquals("18000", host.frame(5, "time"));
        // Row 0 shows the real clock again at 5001, one tick past 5000, so pinning never changed
        // it.
        assertEquals("5001", host.frame(7, "time"));
    }

    @Test
    void ambienceEasesSkyAndClearColourToItsTint() throws Exception {
        Host.settings(dir, "\"customTimeMode\": 1", "\"ambienceColorMode\": 4");
        // The thirty frames give the tint time to ease in. Frame 29 is the last of them, r.png is
        // 30 and off.png is 31.
        List<String> frames = new ArrayList<>(Collections.nCopies(30, "frame f.png"));
        Host host = Host.run(dir, input(frames, "key RIGHT_SHIFT", "tick", RENDER, OPTION, "frame r.png", pickerRow(0), "frame off.png"));
        // The sky value is written as 0x followed by hex, so the first two characters are cut
        // before parsing.
        int sky = Integer.parseUnsignedInt(host.frame(29, "sky").substring(2), 16);
        String[] clear = host.frame(29, "clear").split(",");
        int[] red = {242, 31, 26};
        for (int i = 0; i < 3; i++) {
            // For i = 0, 1, 2 the shift is 16, 8, 0, picking red, green and blue. Each must land
            // within 3 of the target.
            assertTrue(Math.abs((sky >> (16 - 8 * i) & 0xFF) - red[i]) <= 3, host.frame(29, "sky"));
            assertTrue(Math.abs(Integer.parseInt(clear[i]) - red[i]) <= 3, host.frame(29, "clear"));
        }
        // Picking row 0 restores the plain sky and the 0,0,0 clear colour in the very next frame,
        // with no easing back.
        assertEquals("0xFF78A7FF", host.frame(31, "sky"));
        assertEquals("0,0,0", host.frame(31, "clear"));
    }

    @Test
    void hurtCameraSettingStopsTheTilt() throws Exception {
        // CAMERA then OPTION turns disableHurtCamera on, and ESCAPE closes the screen before the
        // second hit.
        Host host = Host.run(dir, "hurt", "frame a.png", "key RIGHT_SHIFT", "tick", CAMERA, OPTION, "key ESCAPE", "hurt", "frame b.png");
        assertTrue(Float.parseFloat(host.frame(0, "hurtTilt")) > 5);
        assertEquals("0.00", host.frame(1, "hurtTilt"));
        // The trailing comma shows that this key is not the last one in the file.
        assertTrue(host.read(SETTINGS).contains("\"disableHurtCamera\": true,"));
    }

    @Test
    void fullBrightnessSetsGammaAndKeepsNightVision() throws Exception {
        Host.settings(dir, "\"gammaPercent\": 100");
        Host host = Host.run(dir, "tick", "frame a.png", "tick 300", "frame b.png");
        assertEquals("1.0", host.frame(0, "gamma"));
        // Night vision still reads 260 after 300 more ticks, so it is kept topped up rather than
        // left to run down.
        assertEquals("260", host.frame(0, "nightVision"));
        assertEquals("260", host.frame(1, "nightVision"));
    }

    @Test
    void crosshairDrawsTheStyleInItsColour() throws Exception {
        Host.settings(dir, "\"uiTheme\": 1");
        Host host = Host.run(dir, "frame auto.png");
        // uiTheme 1 with the default style draws white at the centre and 5 pixels to its left.
        assertEquals(0xFFFFFFFF, host.pixel("auto.png", 320, 180));
        assertEquals(0xFFFFFFFF, host.pixel("auto.png", 315, 180));
        Host.settings(dir, "\"crosshairStyle\": 2", "\"crosshairColor\": " + 0x010000FF);
        host = Host.run(dir, "frame cross.png");
        // Style 2 leaves the centre pixel empty and draws the custom blue 4 pixels to its left.
        assertEquals(0, host.pixel("cross.png", 320, 180));
        assertEquals(0xFF0000FF, host.pixel("cross.png", 316, 180));
    }

    @Test
    void blockOutlineReplacesTheVanillaOne() throws Exception {
        Host host = Host.run(dir, "target block 0 63 0", "frame a.png", "target block 0 70 0", "frame b.png", "target none", "frame c.png");
        assertEquals("hidden", host.frame(0, "vanillaOutline"));
        // worldLines is written as count@colour. A reachable block gives 12 lines in 0xD8FF5FA2,
        // and the vanilla outline is hidden.
        assertEquals("12@0xD8FF5FA2", host.frame(0, "worldLines"));
        // A block target at 0 70 0 draws no lines.
        assertEquals("0@none", host.frame(1, "worldLines"));
        // With no target, the vanilla outline reads "none" rather than "hidden".
        assertEquals("none", host.frame(2, "vanillaOutline"));
    }

    @Test
    void targetChainsFollowStyleAndColour() throws Exception {
        // Frames are both = 0, x = 1, box = 2, red = 3 and off = 4. The first renderRow(2) gives
        // one style and the second gives the other. Two renderRow(3) clicks reach RED, and
        // renderRow(1) turns chains off.
        Host host = Host.run(dir, "entity Zombie 0 64 3 16 20", "target Zombie", "key RIGHT_SHIFT", "tick", RENDER, "frame both.png",
                renderRow(2), "frame x.png", renderRow(2), "frame box.png", renderRow(3), renderRow(3), "frame red.png",
                renderRow(1), "frame off.png");
        int both = Integer.parseInt(host.frame(0, "worldLines").split("@")[0]);
        int x = Integer.parseInt(host.frame(1, "worldLines").split("@")[0]);
        int box = Integer.parseInt(host.frame(2, "worldLines").split("@")[0]);
        // Each single style draws some lines, but fewer than both styles together.
        assertTrue(x > 0 && box > 0 && x < both && box < both, both + " " + x + " " + box);
        // AUTO outside the secret theme is white and black; RED is red
        int mono = Integer.parseUnsignedInt(host.frame(0, "worldLines").split("@0x")[1], 16);
        int red = Integer.parseUnsignedInt(host.frame(3, "worldLines").split("@0x")[1], 16);
        // Grey means red, green and blue are equal.
        assertTrue((mono >> 16 & 0xFF) == (mono & 0xFF) && (mono >> 8 & 0xFF) == (mono & 0xFF), host.frame(0, "worldLines"));
        // Red is required to exceed four times green.
        assertTrue((red >> 16 & 0xFF) > 4 * (red >> 8 & 0xFF), host.frame(3, "worldLines"));
        assertEquals("0@none", host.frame(4, "worldLines"));
    }

    @Test
    void targetInfoPanelShowsUnderTheCrosshair() throws Exception {
        Host host = Host.run(dir, "entity Zombie 0 64 3 16 20", "target Zombie", "frame a.png", "target none", "frame b.png");
        // 340 200 lies on the panel below the crosshair, so it is blank once the target is gone.
        assertNotEquals(0, host.pixel("a.png", 340, 200));
        assertEquals(0, host.pixel("b.png", 340, 200));
        // An entity that is not living: its name and ENTITY with the distance, chains around it
        host = Host.run(dir, "player 0 64 0 0 0", "entity Boat 0 64 3", "target Boat", "frame boat.png");
        // A Boat is not living, yet it still gets chains.
        assertTrue(Integer.parseInt(host.frame(0, "worldLines").split("@")[0]) > 0, host.frame(0, "worldLines"));
        // The info line as the host draws it, over the panel's background at 336 + 9, 192 + 19
        class_332 expected = new class_332(640, 360);
        // The reference text is drawn on an empty 640 by 360 class_332 at the same point the panel
        // uses.
        expected.method_27535(null, class_2561.method_43470("ENTITY  3m"), 345, 211, 0xFFFFFFFF);
        int background = host.pixel("boat.png", 340, 215);
        // The x range runs from 345 to two past the width class_327 gives for the text, covering
        // 16 rows from 209. A pixel must differ from the panel's background exactly where the
        // reference has ink.
        for (int x = 345; x < 347 + new class_327().method_1727("ENTITY  3m"); x++) {
            for (int y = 209; y < 225; y++) {
                assertEquals(expected.image.getRGB(x, y) != 0, host.pixel("boat.png", x, y) != background, x + "," + y);
            }
        }
    }

    @Test
    void nearbyPlayersPanelListsPlayersInTheRadius() throws Exception {
        // Frames are one.png = 0 and five.png = 1. The six others stand at 2, 5.5, 7, 9, 3 and 4
        // blocks away, and the panel shows five rows.
        Host host = Host.run(dir, "player 0 64 0 0 0", "other Alex 0 64 2 20", "frame one.png", "other Bob 0 64 5.5 20",
                "other Cid 0 64 7 20", "other Dan 0 64 9 20", "other Eve 0 64 3 20", "other Fay 0 64 4 20", "frame five.png");
        // One row, then five: 17 + 13 each tall, red while the nearest is within 5
        assertEquals(0xFFFF0000, host.pixel("five.png", 629, 10));
        // 10 from the top, plus 17 + 13 for one row, minus 1 for the last row itself.
        assertEquals(10 + 30 - 1, host.panelBottom("one.png"));
        // 17 + 5 × 13 = 82, so the last row is at 91.
        assertEquals(10 + 82 - 1, host.panelBottom("five.png"));
        for (String png : List.of("one.png", "five.png")) {
            // Every row, with distance and hearts, stays inside the panel: 10 in from the right edge,
            // the last one above the whole bottom border, nothing below it
            int bottom = host.panelBottom(png);
            // The whole bottom row is red border from two past the left edge up to x 629.
            for (int x = host.panelLeft(png) + 2; x < 630; x++) {
                assertEquals(0xFFFF0000, host.pixel(png, x, bottom), png + " " + x);
                // The 11 rows below the border stay empty.
                for (int y = bottom + 1; y < bottom + 12; y++) {
                    assertEquals(0, host.pixel(png, x, y), png + " " + x + "," + y);
                }
            }
            for (int y = 10; y < bottom; y++) {
                // Column 635 stays empty down the panel's height.
                assertEquals(0, host.pixel(png, 635, y));
            }
        }
    }

    @Test
    void motionBlurDarkensTheSideTurnedTowards() throws Exception {
        Host.settings(dir, "\"motionBlurEnabled\": true");
        // Frame 0 is a.png. The second "player" line changes only the fifth value, from 0 to 10,
        // before right.png.
        Host host = Host.run(dir, "player 0 64 0 0 0", "frame a.png", "player 0 64 0 10 0", "frame right.png");
        // >>> 24 takes the alpha byte without sign, so the right edge must be more opaque than the
        // left.
        assertTrue(host.pixel("right.png", 638, 350) >>> 24 > host.pixel("right.png", 1, 350) >>> 24);
        // The band fades from the edge inward, all the way down
        assertTrue(host.pixel("right.png", 639, 180) >>> 24 > host.pixel("right.png", 629, 180) >>> 24);
    }
}
