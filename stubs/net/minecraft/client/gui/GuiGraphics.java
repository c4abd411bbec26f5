// Stand-in for Minecraft's drawing context: text is printed with its position, a line each, and kept in
// drawn, unless it starts outside the scissor box; the rest draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private int[] scissor;

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        draw(text.toString(), centerX, y, "centre " + centerX + ", " + y);
    }

    public void m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        draw(text, x, y, x + ", " + y);
    }

    /**
     * Draws and records nothing, unlike the game's fill.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        // One box replaces the last; the game keeps a stack and clips each new box to the one
        // outside it.
        scissor = new int[] {x1, y1, x2, y2};
    }

    public void m_280618_() {
        scissor = null;
    }

    private void draw(String text, int x, int y, String position) {
        if (scissor == null || x >= scissor[0] && x < scissor[2] && y >= scissor[1] && y < scissor[3]) {
            drawn.add(text);
            System.out.println("  " + text + "  (" + position + ")");
        }
    }
}
