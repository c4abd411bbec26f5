// Stand-in for Minecraft's widget: a box with a message that takes the screen's pointer and keys.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean f_93623_ = true;
    public int x;
    public int y;
    public final int width;
    public final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_252865_(int x) {
        this.x = x;
    }

    public void m_253211_(int y) {
        this.y = y;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Minecraft also requires the widget to be visible and the left button to be used, and plays a
     * click sound; this stub ignores the button.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    public void onDrag(double mouseX, double mouseY) {
    }

    public boolean charTyped(char c) {
        return false;
    }

    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        gfx.m_280653_(Minecraft.m_91087_().font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }
}
