// Stand-in for Minecraft's VertexConsumerProvider (class_4597): one line consumer per frame.
package net.minecraft;

public class class_4597 {
    public final class_4588 lines = new class_4588();

    public class_4588 method_73477(class_12249 layer) {
        return lines;
    }
}
