// Stand-in for Minecraft's server: a world folder and the three vanilla dimensions.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        // Only these three dimensions exist, while Minecraft also creates any dimensions that data
        // packs add.
        for (String id : new String[] {"minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"}) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id));
            levels.put(key, new ServerLevel(key));
        }
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.id()).normalize();
    }
}
