// Stand-in for Minecraft's client: one window, its font, the open screen and whether a local server runs.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final int width = 400;
    /**
     * A fixed 400 by 240 size, whereas the game takes its size from the window.
     */
    public final int height = 240;
    public Screen screen;
    public boolean localServer;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * A flag set by hand, whereas the game checks for its running integrated server.
     */
    public boolean m_91091_() {
        return localServer;
    }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }
}
