// Stand-in for Minecraft's MinecraftClient (class_310): opens a hidden GLFW window with an OpenGL
// context, holds the options, the local player, a flat world, the crosshair target and the open screen,
// and plays the player's input, one command a line (see the README), until the input ends.
package net.minecraft;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

public class class_310 {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_1657 field_1724 = new class_1657("Player", 0, 64, 0, 20.0F);
    public final class_638 field_1687 = new class_638();
    public class_437 field_1755;
    public class_239 field_1765;
    private final class_757 gameRenderer = new class_757();
    private final class_9975 skyRendering = new class_9975();
    private int mouseX = -1;
    private int mouseY = -1;

    public class_310() {
        instance = this;
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start (is there a display? try xvfb-run -a)");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        long window = GLFW.glfwCreateWindow(GUI_WIDTH, GUI_HEIGHT, "Minecraft", 0L, 0L);
        if (window == 0L) {
            throw new IllegalStateException("GLFW could not open a window with an OpenGL context");
        }
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        field_1687.players.add(field_1724);
        field_1687.entities.add(field_1724);
    }

    public static class_310 method_1551() {
        return instance;
    }

    /**
     * This stub only stores the screen and calls its init, whereas the game's setScreen also calls
     * removed() on the screen it replaces.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public void run(BufferedReader input) throws IOException {
        String line;
        while ((line = input.readLine()) != null) {
            if (!line.isBlank()) {
                command(line.trim().split("\\s+"), line.trim());
            }
        }
    }

    private void command(String[] a, String line) throws IOException {
        switch (a[0]) {
            case "player" -> field_1724.setPosition(d(a[1]), d(a[2]), d(a[3]), (float) d(a[4]), (float) d(a[5]));
            case "other" -> add(new class_1657(a[1], d(a[2]), d(a[3]), d(a[4]), (float) d(a[5])));
            case "entity" -> add(a.length < 6 ? new class_1297(a[1], d(a[2]), d(a[3]), d(a[4]))
                    : new class_1309(a[1], d(a[2]), d(a[3]), d(a[4]), (float) d(a[5]), (float) d(a[6])));
            case "target" -> field_1765 = a[1].equals("none") ? null : a[1].equals("block")
                    ? new class_3965(new class_2338(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])))
                    : new class_3966(field_1687.entities.stream().filter(e -> e.method_5477().getString().equals(a[1])).findFirst().orElseThrow());
            case "hurt" -> field_1724.hurtTime = 10;
            case "time" -> field_1687.properties.timeOfDay = Long.parseLong(a[1]);
            case "key" -> key(a[1]);
            case "type" -> line.substring(5).chars().forEach(c -> field_1755.charTyped((char) c));
            case "click" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
                field_1755.method_25402(new class_11909(mouseX, mouseY, 0), false);
            }
            case "scroll" -> field_1755.method_25401(d(a[1]), d(a[2]), 0.0, d(a[3]));
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "frame" -> frame(a[1]);
            default -> System.err.println("unknown command: " + line);
        }
    }

    private static double d(String value) {
        return Double.parseDouble(value);
    }

    private void add(class_1297 entity) {
        field_1687.entities.add(entity);
        if (entity instanceof class_1657 player) {
            field_1687.players.add(player);
        }
    }

    private void key(String name) {
        int code;
        try {
            code = GLFW.class.getField("GLFW_KEY_" + name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no key " + name);
        }
        if (field_1755 != null) {
            field_1755.keyPressed(code);
        } else if (code == GLFW.GLFW_KEY_F1) {
            field_1690.field_1842 = !field_1690.field_1842;
        } else {
            class_304.ALL.stream().filter(binding -> binding.code == code).forEach(class_304::press);
        }
    }

    private void tick() {
        field_1687.entities.forEach(class_1297::tick);
        field_1687.properties.timeOfDay++;
        ClientTickEvents.END_CLIENT_TICK.handlers().forEach(handler -> handler.onEndTick(this));
    }

    private void frame(String file) throws IOException {
        class_9779 tickCounter = new class_9779(1.0F);
        class_12076 sky = new class_12076();
        skyRendering.method_74926(field_1687, 1.0F, gameRenderer.method_19418(), sky);

        // The game's own clear colour, which the world render may change before it clears
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        gameRenderer.method_3188(tickCounter);
        ByteBuffer pixel = BufferUtils.createByteBuffer(4);
        GL11.glReadPixels(0, 0, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);

        WorldRenderContext context = new WorldRenderContext(gameRenderer, new class_4597(), gameRenderer.matrices);
        WorldRenderEvents.AFTER_ENTITIES.handlers().forEach(handler -> handler.afterEntities(context));
        String outline = "none";
        if (field_1765 instanceof class_3965 hit) {
            boolean shown = WorldRenderEvents.BEFORE_BLOCK_OUTLINE.handlers().stream().allMatch(handler -> handler.beforeBlockOutline(context, hit));
            outline = shown ? "shown" : "hidden";
        }

        class_332 draw = new class_332(GUI_WIDTH, GUI_HEIGHT);
        HudRenderCallback.EVENT.handlers().forEach(handler -> handler.onHudRender(draw, tickCounter));
        if (field_1755 != null) {
            field_1755.method_25394(draw, mouseX, mouseY, 1.0F);
        }
        ImageIO.write(draw.image, "png", new File(file));

        class_4588 lines = context.consumers().lines;
        String nightVision = field_1724.effects.stream().filter(e -> e.effect == class_1294.field_5925)
                .map(e -> String.valueOf(e.duration)).findFirst().orElse("none");
        System.out.printf("frame: screen=%s time=%d sky=0x%08X clear=%d,%d,%d gamma=%s nightVision=%s hurtTilt=%.2f vanillaOutline=%s worldLines=%d@%s%n",
                field_1755 == null ? "none" : field_1755.getClass().getSimpleName(), field_1687.properties.method_217(), sky.field_63097,
                pixel.get(0) & 0xFF, pixel.get(1) & 0xFF, pixel.get(2) & 0xFF, field_1690.method_42473().method_41753(), nightVision,
                gameRenderer.matrices.roll, outline, lines.lines, lines.firstColor == null ? "none" : String.format("0x%08X", lines.firstColor));
        System.out.flush();
    }
}
