// Stand-in for Minecraft's font; text is printed, not drawn.
package net.minecraft.client.gui;

/**
 * Empty, whereas the game's font measures and draws text.
 */
public class Font {
}
