/*
 * Stores a per-player death record map as a pretty-printed JSON file in a server directory. save
 * turns each UUID key into its string form and each DeathData into a JsonDeathEntry holding the
 * dimension as its location string; load parses that same shape and rebuilds the keys. Both
 * methods resolve the file through getPath. I/O failures in either direction are swallowed, so
 * load falls back to an empty map and save returns without any signal.
 */
package com.cytevia.deathtp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class DeathSaveHandler {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "deathtp_deaths.json";

    /**
     * Never throws on bad input: a missing, empty, unreadable or malformed file yields an empty map.
     */
    public static Map<UUID, DeathData> load(MinecraftServer server) {
        Path path = getPath(server);
        if (!Files.exists(path)) {
            return new HashMap<>();
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            // The anonymous TypeToken subclass keeps the generic map type so Gson builds
            // JsonDeathEntry values rather than plain maps.
            Type type = new TypeToken<Map<String, JsonDeathEntry>>() {}.getType();
            Map<String, JsonDeathEntry> raw = GSON.fromJson(reader, type);
            // Gson returns null for an empty file, which this treats as no recorded deaths.
            if (raw == null) return new HashMap<>();
            Map<UUID, DeathData> result = new HashMap<>();
            for (Map.Entry<String, JsonDeathEntry> entry : raw.entrySet()) {
                try {
                    // A key that is not a valid UUID throws IllegalArgumentException, which skips
                    // only that entry while the rest still load.
                    UUID uuid = UUID.fromString(entry.getKey());
                    JsonDeathEntry e = entry.getValue();
                    ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(e.dimension));
                    result.put(uuid, new DeathData(e.x, e.y, e.z, dim, e.inStructure));
                } catch (IllegalArgumentException ignored) {
                }
            }
            return result;
        } catch (IOException | JsonParseException e) {
            return new HashMap<>();
        }
    }

    public static void save(MinecraftServer server, Map<UUID, DeathData> deaths) {
        Path path = getPath(server);
        Map<String, JsonDeathEntry> raw = new HashMap<>();
        for (Map.Entry<UUID, DeathData> entry : deaths.entrySet()) {
            DeathData d = entry.getValue();
            // Keys and dimensions are written as strings in the same format that load parses back,
            // so a saved map reloads with the same entries.
            raw.put(entry.getKey().toString(),
                    new JsonDeathEntry(d.x, d.y, d.z, d.dimension.m_135782_().toString(), d.inStructure));
        }
        try {
            // Creates the parent directory first so the first write into a fresh server directory
            // does not fail on a missing path.
            Files.createDirectories(path.getParent());
            // newBufferedWriter replaces any existing file content, so each save writes the full
            // map rather than merging with earlier data.
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(raw, writer);
            }
        } catch (IOException ignored) {
        }
    }

    private static Path getPath(MinecraftServer server) {
        return server.m_129843_(LevelResource.f_78182_).resolve(FILE_NAME);
    }

    /**
     * Gson maps these fields to JSON keys by field name, so renaming one changes the file format
     * and older files would not fill it.
     */
    private static class JsonDeathEntry {
        double x, y, z;
        String dimension;
        boolean inStructure;

        JsonDeathEntry(double x, double y, double z, String dimension, boolean inStructure) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.dimension = dimension;
            this.inStructure = inStructure;
        }
    }
}
