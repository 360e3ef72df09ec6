/*
 * Keeps waypoints in one static in-memory list and mirrors it to a text file in the Fabric config
 * directory, one waypoint per line via Waypoint.toString and Waypoint.fromString. Every change
 * rewrites the whole file, and load replaces the list from disk. I/O errors are swallowed in both
 * directions, so a failed read leaves the list empty and a failed write leaves memory ahead of the
 * file.
 */
package com.selridex.visuals.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class WaypointManager {
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("selridex-waypoints.txt");
    private static final List<Waypoint> WAYPOINTS = new ArrayList<>();
    /**
     * Callers get a read-only view that still reflects later additions and removals.
     */
    public static List<Waypoint> getWaypoints() { return Collections.unmodifiableList(WAYPOINTS); }
    public static void addWaypoint(Waypoint wp) { WAYPOINTS.add(wp); save(); }
    /**
     * List.remove drops only the first element equal to wp.
     */
    public static void removeWaypoint(Waypoint wp) { WAYPOINTS.remove(wp); save(); }
    public static void removeAll() { WAYPOINTS.clear(); save(); }
    public static void load() {
        WAYPOINTS.clear();
        try {
            if (!Files.exists(PATH)) return;
            for (String line : Files.readAllLines(PATH)) {
                // Blank lines, and lines for which fromString returns null, are skipped instead of
                // failing the load.
                if (line.trim().isEmpty()) continue;
                Waypoint wp = Waypoint.fromString(line.trim());
                if (wp != null) WAYPOINTS.add(wp);
            }
        } catch (IOException ignored) {}
    }
    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            List<String> lines = new ArrayList<>();
            for (Waypoint wp : WAYPOINTS) lines.add(wp.toString());
            Files.write(PATH, lines);
        } catch (IOException ignored) {}
    }
}
