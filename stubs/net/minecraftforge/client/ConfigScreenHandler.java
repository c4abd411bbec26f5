// Stand-in for Forge's config screen extension point: the mods list hands itself in as the parent.
package net.minecraftforge.client;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler {
    public record ConfigScreenFactory(Function<Screen, Screen> screenFunction) {
    }
}
