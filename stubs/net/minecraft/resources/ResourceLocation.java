// Stand-in for Minecraft's namespaced id, "namespace:path" in lower case.
package net.minecraft.resources;

public record ResourceLocation(String text) {
    public ResourceLocation {
        // Minecraft gives a text without a colon the minecraft namespace, but this stub throws.
        if (text == null || !text.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Malformed resource location: " + text);
        }
    }

    @Override
    public String toString() {
        return text;
    }
}
