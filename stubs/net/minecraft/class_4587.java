// Stand-in for Minecraft's MatrixStack (class_4587): keeps the roll the view is tilted by, in degrees.
package net.minecraft;

public class class_4587 {
    public float roll;
}
