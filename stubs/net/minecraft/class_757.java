// Stand-in for Minecraft's GameRenderer (class_757): its world render tilts the view while the player
// is hurt, then clears the frame with the current OpenGL clear colour.
package net.minecraft;

import org.lwjgl.opengl.GL11;

public class class_757 {
    private final class_4184 camera = new class_4184();
    public class_4587 matrices = new class_4587();

    public class_4184 method_19418() {
        return camera;
    }

    public void method_3188(class_9779 tickCounter) {
        matrices = new class_4587();
        method_3198(matrices, tickCounter.method_60637(false));
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
    }

    private void method_3198(class_4587 matrices, float tickDelta) {
        class_1309 player = class_310.method_1551().field_1724;
        if (player.hurtTime > 0) {
            float progress = (player.hurtTime - tickDelta) / 10.0F;
            progress = (float) Math.sin(progress * progress * progress * progress * Math.PI);
            matrices.roll += progress * 14.0F;
        }
    }
}
