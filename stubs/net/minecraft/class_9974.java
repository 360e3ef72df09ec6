// Stand-in for Minecraft's VertexRendering (class_9974): a shape's outline is twelve lines a box.
package net.minecraft;

public final class class_9974 {
    public static void method_62296(class_4587 matrices, class_4588 consumer, class_265 shape, double x, double y, double z, int color, float lineWidth) {
        for (int i = 0; i < shape.boxes.size() * 12; i++) {
            consumer.line(color);
        }
    }
}
