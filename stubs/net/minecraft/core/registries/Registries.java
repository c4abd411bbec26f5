// Stand-in for Minecraft's registry keys: only the dimension registry.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registries {
    public static final ResourceKey<?> f_256858_ = new ResourceKey<>(new ResourceLocation("minecraft:dimension"));
}
