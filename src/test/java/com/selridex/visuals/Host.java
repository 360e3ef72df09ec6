package com.selridex.visuals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Starts the stand-in host as the README's start command does, in a game directory of the test's,
 * feeds it the player's input and hands back the frame lines it printed.
 */
final class Host {
    // GUI points of the settings screen (640 by 360)
    static final String TITLE = "click 160 50";
    static final String SUBTITLE = "click 160 66";
    static final String WORLD = "click 250 65";
    static final String RENDER = "click 314 65";
    static final String CAMERA = "click 378 65";
    static final String PRESETS = "click 442 65";
    static final String CLOSE = "click 420 95";
    static final String OPTION = "click 200 160";
    static final String EMPTY = "click 140 300";

    final Path dir;
    final String log;
    final List<Map<String, String>> frames = new ArrayList<>();
    private final Map<String, BufferedImage> images = new HashMap<>();

    private Host(Path dir, String output, String log) {
        this.dir = dir;
        this.log = log;
        for (String line : output.split("\n")) {
            if (line.startsWith("frame: ")) {
                Map<String, String> frame = new HashMap<>();
                for (String pair : line.substring(7).split(" ")) {
                    frame.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                frames.add(frame);
            }
        }
    }

    static Host run(Path dir, String... input) throws IOException, InterruptedException {
        File log = dir.resolve("host.log").toFile();
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-jar", System.getProperty("host.jar"))
                .directory(dir.toFile()).redirectError(log).start();
        process.getOutputStream().write((String.join("\n", input) + "\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String errors = Files.readString(log.toPath());
        assertEquals(0, process.waitFor(), errors);
        return new Host(dir, output, errors);
    }

    /** Writes a settings file that holds only the given "key": value pairs. */
    static void settings(Path dir, String... pairs) throws IOException {
        write(dir, "config/selridex-visuals.json", "{\n  " + String.join(",\n  ", pairs) + "\n}\n");
    }

    /** Writes a file of the game directory, such as config/selridex-waypoints.txt. */
    static void write(Path dir, String file, String text) throws IOException {
        Files.createDirectories(dir.resolve(file).getParent());
        Files.writeString(dir.resolve(file), text);
    }

    String read(String file) throws IOException {
        return Files.readString(dir.resolve(file));
    }

    String frame(int index, String key) {
        return frames.get(index).get(key);
    }

    /** A PNG the frame command wrote, read once. */
    BufferedImage image(String png) throws IOException {
        BufferedImage image = images.get(png);
        if (image == null) {
            image = ImageIO.read(dir.resolve(png).toFile());
            images.put(png, image);
        }
        return image;
    }

    /** The ARGB pixel at x, y of a PNG the frame command wrote. */
    int pixel(String png, int x, int y) throws IOException {
        return image(png).getRGB(x, y);
    }

    /** How many pixels of a PNG the frame command wrote are exactly this ARGB colour. */
    int count(String png, int argb) throws IOException {
        BufferedImage image = image(png);
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                n += image.getRGB(x, y) == argb ? 1 : 0;
            }
        }
        return n;
    }

    /** The left edge of the top right panel. */
    int panelLeft(String png) throws IOException {
        BufferedImage image = image(png);
        int x = 0;
        while (image.getRGB(x, 12) == 0) {
            x++;
        }
        return x;
    }

    /** The last row of the top right panel, found down its left edge. */
    int panelBottom(String png) throws IOException {
        BufferedImage image = image(png);
        int x = panelLeft(png);
        int y = 12;
        while (image.getRGB(x, y + 1) != 0) {
            y++;
        }
        return y;
    }

    /** Clicks a row of the open picker. */
    static String pickerRow(int row) {
        return "click 250 " + (176 + row * 20);
    }

    static String renderRow(int row) {
        return "click 200 " + (160 + row * 42);
    }
}
