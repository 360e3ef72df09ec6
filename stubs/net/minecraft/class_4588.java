// Stand-in for Minecraft's VertexConsumer (class_4588): counts the world's lines instead of drawing them.
package net.minecraft;

public class class_4588 {
    public int lines;
    public Integer firstColor;

    public void line(int color) {
        if (firstColor == null) {
            firstColor = color;
        }
        lines++;
    }
}
