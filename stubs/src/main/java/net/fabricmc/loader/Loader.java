// Stand-in for Fabric Loader: runs the "main" entry points named in every fabric.mod.json.
package net.fabricmc.loader;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    private Loader() {
    }

    /** Creates the "main" entry points of every mod, in the listed order, then calls onInitialize() on each. */
    public static void start() {
        List<ModInitializer> initializers = new ArrayList<>();
        try {
            for (JsonObject mod : readModFiles()) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("main")) {
                    continue;
                }
                // Each entry is read as a plain class name, and getAsString throws on an object
                // entry, which Fabric Loader accepts when it gives an adapter and a value.
                for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                    Class<?> type = Class.forName(name.getAsString(), true, ClassLoader.getSystemClassLoader());
                    initializers.add((ModInitializer) type.getDeclaredConstructor().newInstance());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create a mod entry point", e);
        }
        for (ModInitializer initializer : initializers) {
            initializer.onInitialize();
        }
    }

    /** Every fabric.mod.json on the system class path, parsed. */
    static List<JsonObject> readModFiles() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new Gson().fromJson(reader, JsonObject.class));
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return mods;
    }
}
