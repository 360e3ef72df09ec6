// Stand-in for Minecraft's TextFieldWidget (class_342): a line of text that takes typed characters and
// backspace while focused, with a grey placeholder while empty.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private String text = "";
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public void keyPressed(int key) {
        if (key == GLFW.GLFW_KEY_BACKSPACE && !text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
        }
    }

    @Override
    public void charTyped(char c) {
        // Appends any character with no limit, while Minecraft's field caps text at 32 by default
        // and drops invalid characters.
        text += c;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_25294(x, y, x + width, y + 1, 0xFFA0A0A0);
        boolean empty = text.isEmpty() && placeholder != null;
        context.method_27535(class_310.method_1551().field_1772, empty ? placeholder : class_2561.method_43470(text), x + 4, y + (height - 8) / 2, empty ? 0xFF808080 : 0xFFE0E0E0);
    }
}
