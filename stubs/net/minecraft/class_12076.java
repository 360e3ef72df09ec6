// Stand-in for Minecraft's SkyRenderState (class_12076): the sky colour of the frame.
package net.minecraft;

public class class_12076 {
    public int field_63097;
}
