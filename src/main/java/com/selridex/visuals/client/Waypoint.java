package com.selridex.visuals.client;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A named point in the world with an ARGB color. toString gives the line that WaypointManager
 * writes, name,x,y,z,color with the color in hex, and fromString reads it back.
 */
@Environment(EnvType.CLIENT)
public class Waypoint {
    public final String name;
    public final double x;
    public final double y;
    public final double z;
    public final int color;

    public Waypoint(String name, double x, double y, double z, int color) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.color = color;
    }

    /**
     * Returns null for a line that is not a waypoint. The last four parts are the numbers, so a
     * name that holds commas still reads back whole.
     */
    public static Waypoint fromString(String line) {
        String[] parts = line.split(",");
        int n = parts.length;
        if (n < 5) {
            return null;
        }

        try {
            String name = String.join(",", Arrays.copyOfRange(parts, 0, n - 4));
            return new Waypoint(name, Double.parseDouble(parts[n - 4]), Double.parseDouble(parts[n - 3]),
                    Double.parseDouble(parts[n - 2]), Integer.parseUnsignedInt(parts[n - 1], 16));
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    @Override
    public String toString() {
        return name + "," + x + "," + y + "," + z + "," + String.format("%08X", color);
    }
}
