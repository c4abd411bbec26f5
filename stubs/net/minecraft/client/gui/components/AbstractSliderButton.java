// Stand-in for Minecraft's slider: a click or drag sets the value from the pointer's x across the width.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    public void onDrag(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    private void setValueFromMouse(double mouseX) {
        // Uses the full width, whereas the game leaves 4 pixels on each side and divides by the
        // width minus 8.
        f_93577_ = Math.max(0, Math.min(1, (mouseX - x) / width));
        // Both run even when the value is unchanged, whereas the game applies only a change.
        m_5697_();
        m_5695_();
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();
}
