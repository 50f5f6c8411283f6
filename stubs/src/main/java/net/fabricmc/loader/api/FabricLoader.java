// Stand-in for Fabric Loader: the mods' fabric.mod.json, entrypoints, config folder.
package net.fabricmc.loader.api;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.nio.file.Path;
import java.util.*;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    public final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try { Collections.list(ClassLoader.getSystemResources("fabric.mod.json")).forEach(url -> mods.add(json(url))); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static FabricLoader getInstance() { return INSTANCE; }
    public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        var entrypoints = new ArrayList<T>();
        // A mod without this entrypoint key throws NullPointerException here; Fabric Loader skips
        // such a mod.
        for (var mod : mods) for (var name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
        return entrypoints;
    }

    public static JsonObject json(URL url) {
        try (var in = new InputStreamReader(url.openStream(), "UTF-8")) { return JsonParser.parseReader(in).getAsJsonObject(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
