// Stand-in for Minecraft's drawing context: text is printed with its position, a line each; the rest
// draws nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        System.out.println("  " + text + "  (centre " + centerX + ", " + y + ")");
    }

    public void m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        System.out.println("  " + text + "  (" + x + ", " + y + ")");
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
    }

    public void m_280618_() {
    }
}
