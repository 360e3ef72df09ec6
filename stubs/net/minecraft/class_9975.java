// Stand-in for Minecraft's SkyRendering (class_9975): sets the frame's sky colour from the time of day,
// full blue by day and black at midnight.
package net.minecraft;

public class class_9975 {
    public void method_74926(class_638 world, float tickDelta, class_4184 camera, class_12076 state) {
        double dayFraction = (world.properties.method_217() % 24000L) / 24000.0;
        double brightness = Math.max(0.0, Math.min(1.0, Math.cos((dayFraction - 0.25) * 2.0 * Math.PI) * 2.0 + 0.5));
        int r = (int) (0x78 * brightness);
        int g = (int) (0xA7 * brightness);
        int b = (int) (0xFF * brightness);
        state.field_63097 = 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
