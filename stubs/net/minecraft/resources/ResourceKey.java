// Stand-in for Minecraft's registry key; one registry is used, so the location alone tells keys apart.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation m_135782_) {
    /**
     * The registry argument is dropped here, unlike Minecraft, whose keys keep it.
     */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<?> registry, ResourceLocation location) {
        return new ResourceKey<>(location);
    }
}
