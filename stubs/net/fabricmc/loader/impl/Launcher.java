// Stand-in for Fabric Loader's launcher: reads each fabric.mod.json on the class path, creates and calls
// the "main" and then the "client" entrypoints, then runs the stand-in client on standard input.
// MixinAgent has applied the mods' mixin configs before this runs.
package net.fabricmc.loader.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;

public final class Launcher {
    public static void main(String[] args) throws Exception {
        if (!MixinAgent.applied) {
            throw new IllegalStateException("the mixin agent is not attached: start with java -jar or -javaagent");
        }
        System.setProperty("java.awt.headless", "true");
        class_310 client = new class_310();
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        client.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        System.exit(0);
    }

    static List<JsonObject> mods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        return mods;
    }

    private static List<Object> entrypoints(String name) throws Exception {
        List<Object> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all != null && all.has(name)) {
                for (JsonElement className : all.getAsJsonArray(name)) {
                    // Each entry must be a plain class name with a no-argument constructor,
                    // whereas Fabric Loader also accepts objects that name a language adapter, and
                    // field or method references.
                    entrypoints.add(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance());
                }
            }
        }
        return entrypoints;
    }
}
