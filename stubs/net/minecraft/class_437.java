// Stand-in for Minecraft's Screen (class_437): its widgets, the focused one, clicks, keys and Escape.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    protected final class_2561 title;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private final List<class_339> drawables = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public final void init(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    public List<class_339> children() {
        return children;
    }

    protected <T extends class_339> T method_37063(T widget) {
        drawables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends class_339> T method_25429(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_37067() {
        drawables.clear();
        children.clear();
        focused = null;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : drawables) {
            widget.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public boolean method_25402(class_11909 click, boolean doubleClick) {
        for (class_339 widget : children) {
            if (widget.mouseClicked(click.comp_4798(), click.comp_4799())) {
                focused = widget;
                return true;
            }
        }
        return false;
    }

    /**
     * Scrolling is always ignored here, while Minecraft passes it to the widget under the cursor.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /**
     * Escape closes the screen without consulting method_25421, which Minecraft checks first, and
     * Tab does not move focus here.
     */
    public void keyPressed(int key) {
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
        } else if (focused != null) {
            focused.keyPressed(key);
        }
    }

    public void charTyped(char c) {
        if (focused != null) {
            focused.charTyped(c);
        }
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }
}
