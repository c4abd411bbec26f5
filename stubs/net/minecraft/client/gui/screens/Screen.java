// Stand-in for Minecraft's screen: its widgets, with the pointer and keys sent on to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    public final Component f_96539_;
    protected Minecraft f_96541_;
    protected int f_96543_;
    protected int f_96544_;
    protected Font f_96547_;
    public final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;
    private AbstractWidget clicked;

    public Screen(Component title) {
        this.f_96539_ = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96543_ = width;
        f_96544_ = height;
        f_96547_ = minecraft.font;
        widgets.clear();
        focused = null;
        clicked = null;
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void m_169411_(AbstractWidget widget) {
        widgets.remove(widget);
    }

    /**
     * Empty here, while Minecraft draws the background.
     */
    public void m_280273_(GuiGraphics gfx) {
    }

    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        for (AbstractWidget widget : widgets) {
            widget.m_88315_(gfx, mouseX, mouseY, partial);
        }
    }

    /**
     * Minecraft passes a scroll to the child under the pointer; this stub returns false.
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : widgets) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                focused = widget;
                clicked = widget;
                return true;
            }
        }
        return false;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (clicked == null) {
            return false;
        }
        clicked.onDrag(mouseX, mouseY);
        return true;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        boolean had = clicked != null;
        clicked = null;
        return had;
    }

    public boolean m_5534_(char c, int modifiers) {
        return focused != null && focused.charTyped(c);
    }

    // 256 is the escape key.
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Minecraft also checks shouldCloseOnEsc and passes other keys to the focused child; here
        // they return false.
        if (key != 256) {
            return false;
        }
        m_7379_();
        return true;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }
}
