// Stand-in for Minecraft's text box: typed characters are appended up to the maximum length.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    public String m_94155_() {
        return value;
    }

    /**
     * Minecraft cuts the text to the maximum length and notifies the responder; this stub stores
     * it as given.
     */
    public void m_94144_(String value) {
        this.value = value;
    }

    @Override
    public boolean charTyped(char c) {
        if (value.length() >= maxLength) {
            return false;
        }
        value += c;
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        String text = value.isEmpty() && hint != null ? hint.toString() : value;
        gfx.m_280056_(Minecraft.m_91087_().font, text, x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
    }
}
