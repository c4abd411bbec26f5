/*
 * Client screen that edits the four Config values in a scrollable panel with a Save and a Cancel
 * button below it. Init copies the current config into local working fields and a dimension list,
 * then rebuildContent creates all content widgets at y 0. Every render call positions them through
 * layoutWidgets from the shared scrollY, draws labels at matching offsets, and then draws a
 * scrollbar when content overflows. Scrolling comes from the wheel, a click on the track or a
 * drag. Nothing reaches Config until save() runs; Cancel and the close method return to the parent
 * screen without writing.
 */
package com.cytevia.deathtp;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class ConfigScreen extends Screen {
    private final Screen parent;

    /**
     * Working copy of the allowed dimensions, edited by Add and the X buttons and written to
     * Config only on save.
     */
    private final List<String> dimensionEntries = new ArrayList<>();

    private int radiusValue;
    private int structureRadiusValue;
    private int ticksValue;

    /**
     * Pixel offset of the content from the panel top, always kept between 0 and maxScrollY.
     */
    private int scrollY = 0;
    private int maxScrollY = 0;
    private boolean draggingScrollbar = false;

    /**
     * Panel bounds in screen pixels, set in init: the panel is 280 wide centred on the screen, and
     * w is its inner width of 272.
     */
    private int left, right, top, bottom, w;

    private AbstractSliderButton radiusSlider;
    private AbstractSliderButton structureRadiusSlider;
    private AbstractSliderButton ticksSlider;
    private EditBox dimInput;
    private Button addButton;
    private Button saveButton;
    private Button cancelButton;
    private final List<Button> deleteButtons = new ArrayList<>();

    public ConfigScreen(Screen parent) {
        super(Component.m_237113_("DeathTP Config"));
        this.parent = parent;
    }

    private boolean canSave() {
        return Minecraft.m_91087_().m_91091_();
    }

    @Override
    protected void m_7856_() {
        radiusValue = Config.TELEPORT_RADIUS.get();
        structureRadiusValue = Config.STRUCTURE_TELEPORT_RADIUS.get();
        ticksValue = Config.INVULNERABILITY_TICKS.get();

        // The list is refilled rather than appended to, so running init again does not duplicate
        // entries.
        dimensionEntries.clear();
        List<? extends String> dims = Config.ALLOWED_DIMENSIONS.get();
        if (dims != null) dimensionEntries.addAll(dims);

        left = this.f_96543_ / 2 - 140;
        right = this.f_96543_ / 2 + 140;
        top = 24;
        // Leaves 28 pixels under the panel for the Save and Cancel row at height minus 24.
        bottom = this.f_96544_ - 28;
        w = right - left - 8;

        rebuildContent();

        boolean canSave = canSave();
        saveButton = this.m_142416_(
                Button.m_253074_(Component.m_237113_(canSave ? "Save & Close" : "Save (SP only)"), btn -> {
                    // The click checks canSave again instead of trusting the value captured when
                    // the button was built.
                    if (canSave()) save();
                }).m_252987_(this.f_96543_ / 2 - 152, this.f_96544_ - 24, 148, 20).m_253136_());
        saveButton.f_93623_ = canSave;

        cancelButton = this.m_142416_(
                Button.m_253074_(Component.m_237113_("Cancel"), btn -> f_96541_.m_91152_(parent))
                        .m_252987_(this.f_96543_ / 2 + 4, this.f_96544_ - 24, 148, 20).m_253136_());
    }

    /**
     * Old content widgets are passed to m_169411_ before new ones are made, so repeated rebuilds
     * do not stack copies; Save and Cancel are outside this set and persist. All widgets start at
     * y 0 because layoutWidgets places them on every frame.
     */
    private void rebuildContent() {
        if (radiusSlider != null) m_169411_(radiusSlider);
        if (structureRadiusSlider != null) m_169411_(structureRadiusSlider);
        if (ticksSlider != null) m_169411_(ticksSlider);
        if (dimInput != null) m_169411_(dimInput);
        if (addButton != null) m_169411_(addButton);
        for (Button b : deleteButtons) m_169411_(b);
        deleteButtons.clear();

        int x = left + 4;

        radiusSlider = new AbstractSliderButton(x, 0, w, 16,
                Component.m_237113_("Radius: " + radiusValue), (radiusValue - 1) / 9999.0) {
            @Override
            protected void m_5695_() {
                // Reverse mapping: a position of 0.5 gives 1 + (int) 4999.5 = 5000, and 1.0 gives
                // 10000.
                radiusValue = 1 + (int)(this.f_93577_ * 9999);
                m_93666_(Component.m_237113_("Radius: " + radiusValue));
            }

            @Override
            protected void m_5697_() {
                radiusValue = 1 + (int)(this.f_93577_ * 9999);
            }
        };
        this.m_142416_(radiusSlider);

        structureRadiusSlider = new AbstractSliderButton(x, 0, w, 16,
                Component.m_237113_("Structure Radius: " + structureRadiusValue), (structureRadiusValue - 1) / 9999.0) {
            @Override
            protected void m_5695_() {
                structureRadiusValue = 1 + (int)(this.f_93577_ * 9999);
                m_93666_(Component.m_237113_("Structure Radius: " + structureRadiusValue));
            }

            @Override
            protected void m_5697_() {
                structureRadiusValue = 1 + (int)(this.f_93577_ * 9999);
            }
        };
        this.m_142416_(structureRadiusSlider);

        ticksSlider = new AbstractSliderButton(x, 0, w, 16,
                Component.m_237113_("Invuln: " + ticksValue + "t (" + String.format("%.1f", ticksValue / 20.0) + "s)"),
                ticksValue / 1200.0) {
            @Override
            protected void m_5695_() {
                ticksValue = (int)(this.f_93577_ * 1200);
                m_93666_(Component.m_237113_("Invuln: " + ticksValue + "t (" + String.format("%.1f", ticksValue / 20.0) + "s)"));
            }

            @Override
            protected void m_5697_() {
                ticksValue = (int)(this.f_93577_ * 1200);
            }
        };
        this.m_142416_(ticksSlider);

        for (int i = 0; i < dimensionEntries.size(); i++) {
            // Each X button removes by its captured index and then rebuilds, so every surviving
            // button gets a fresh index and none holds a stale one.
            final int idx = i;
            Button del = Button.m_253074_(Component.m_237113_("X"), btn -> {
                dimensionEntries.remove(idx);
                rebuildContent();
            }).m_252987_(0, 0, 16, 16).m_253136_();
            this.m_142416_(del);
            deleteButtons.add(del);
        }

        int inputW = w - 44;
        dimInput = new EditBox(this.f_96547_, x, 0, inputW, 16, Component.m_237113_(""));
        dimInput.m_94199_(256);
        dimInput.m_257771_(Component.m_237113_("mod:dimension_id"));
        this.m_142416_(dimInput);

        addButton = Button.m_253074_(Component.m_237113_("Add"), btn -> {
            String val = dimInput.m_94155_().trim();
            // An entry is accepted only if it is non-blank after trimming, contains a colon and is
            // not already listed, so "minecraft:the_end" passes while "the_end" or a repeat does
            // nothing.
            if (!val.isEmpty() && val.contains(":") && !dimensionEntries.contains(val)) {
                dimensionEntries.add(val);
                dimInput.m_94144_("");
                rebuildContent();
                maxScrollY = Math.max(0, getTotalH() - (bottom - top));
                // Jumps to the bottom of the content so the new row and the input box are in view.
                scrollY = maxScrollY;
            }
        }).m_252987_(0, 0, 40, 16).m_253136_();
        m_142416_(addButton);

        maxScrollY = Math.max(0, getTotalH() - (bottom - top));
        // After a delete shortens the content, this bounds the old scroll position by the new
        // maximum.
        scrollY = Mth.m_14045_(scrollY, 0, maxScrollY);
    }

    // Height of the scrollable content, matching the offsets used in layoutWidgets
    private int getTotalH() {
        // Fixed parts add up to 126 pixels plus 18 per dimension row; with three rows that is 180,
        // and in a 148-pixel panel maxScrollY becomes 32.
        return 12 + 18 + 10 + 18 + 10 + 18 + 14 + dimensionEntries.size() * 18 + 4 + 18 + 4;
    }

    private void layoutWidgets() {
        int x = left + 4;
        // Starting from top - scrollY moves every widget up as the user scrolls down; the steps
        // below must stay in step with getTotalH and the label offsets in render.
        int y = top - scrollY;

        y += 12;
        radiusSlider.m_252865_(x);
        radiusSlider.m_253211_(y);
        y += 18 + 10;

        structureRadiusSlider.m_252865_(x);
        structureRadiusSlider.m_253211_(y);
        y += 18 + 10;

        ticksSlider.m_252865_(x);
        ticksSlider.m_253211_(y);
        y += 18 + 14;

        for (int i = 0; i < deleteButtons.size(); i++) {
            // Delete buttons sit at the right edge of the panel's inner width, beside the row
            // strip drawn in render, which stops 18 pixels short.
            deleteButtons.get(i).m_252865_(x + w - 16);
            deleteButtons.get(i).m_253211_(y);
            y += 18;
        }
        y += 4;

        int inputW = w - 44;
        dimInput.m_252865_(x);
        dimInput.m_253211_(y);
        addButton.m_252865_(x + inputW + 2);
        addButton.m_253211_(y);
    }

    private void save() {
        Config.TELEPORT_RADIUS.set(radiusValue);
        Config.STRUCTURE_TELEPORT_RADIUS.set(structureRadiusValue);
        Config.INVULNERABILITY_TICKS.set(ticksValue);
        // A copy is stored so later edits to dimensionEntries cannot change the list held by the
        // config.
        Config.ALLOWED_DIMENSIONS.set(new ArrayList<>(dimensionEntries));

        // Calling save on one value handle writes the whole spec, so the other three set values
        // are written too.
        Config.TELEPORT_RADIUS.save();

        // The static fields are otherwise only refreshed in onLoad, so they are set here to take
        // effect right away.
        Config.teleportRadius = radiusValue;
        Config.structureTeleportRadius = structureRadiusValue;
        Config.invulnerabilityTicks = ticksValue;
        Config.allowedDimensions = new ArrayList<>(dimensionEntries);

        f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        this.m_280273_(gfx);
        layoutWidgets();

        gfx.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 8, 0xFFFFFF);

        gfx.m_280509_(left - 1, top - 1, right + 1, bottom + 1, 0xFF333333);
        gfx.m_280509_(left, top, right, bottom, 0xCC000000);

        gfx.m_280588_(left, top, right, bottom);

        int x = left + 4;
        // Labels use the same scrolled origin as layoutWidgets: each label sits 10 pixels above
        // its slider, for example at top + 2 versus top + 12.
        int y = top - scrollY;

        gfx.m_280056_(this.f_96547_, "Teleport Radius (open world)", x, y + 2, 0x999999, false);
        y += 30;
        gfx.m_280056_(this.f_96547_, "Teleport Radius (structures)", x, y + 2, 0x999999, false);
        y += 28;
        gfx.m_280056_(this.f_96547_, "Invulnerability Ticks", x, y + 2, 0x999999, false);
        y += 28;
        gfx.m_280056_(this.f_96547_, "Allowed Dimensions (empty = all)", x, y + 2, 0x999999, false);
        y += 14;

        if (dimensionEntries.isEmpty()) {
            gfx.m_280056_(this.f_96547_, "All dimensions allowed", x + 2, y + 4, 0x555555, false);
        }

        for (int i = 0; i < dimensionEntries.size(); i++) {
            int ey = y + i * 18;
            boolean hov = mouseX >= x && mouseX < x + w - 18 && mouseY >= ey && mouseY < ey + 16;
            // Rows scrolled outside the panel still receive mouse coordinates, so the highlight
            // also requires the pointer to be inside the panel's vertical range.
            hov = hov && mouseY >= top && mouseY < bottom;
            gfx.m_280509_(x, ey, x + w - 18, ey + 16, hov ? 0x33FFFFFF : 0x1AFFFFFF);
            gfx.m_280056_(this.f_96547_, dimensionEntries.get(i), x + 3, ey + 4, 0xCCCCCC, false);
        }

        super.m_88315_(gfx, mouseX, mouseY, partial);
        gfx.m_280618_();
        // Save and Cancel sit below the panel, so they are drawn again once the scissor is popped.
        saveButton.m_88315_(gfx, mouseX, mouseY, partial);
        cancelButton.m_88315_(gfx, mouseX, mouseY, partial);

        if (maxScrollY > 0) {
            int trackX = right - 3;
            int trackH = bottom - top;
            int totalH = getTotalH();
            // The thumb height is proportional to the visible share of content, with a minimum of
            // 10: 148 * 148 / 180 gives 121.
            int thumbH = Math.max(10, (trackH * trackH) / totalH);
            // Scroll position 16 of a maximum 32 places the thumb halfway along the free track,
            // (148 - 121) * 0.5 = 13 pixels below top.
            int thumbY = top + (int)((trackH - thumbH) * ((double) scrollY / maxScrollY));
            gfx.m_280509_(trackX, top, trackX + 3, bottom, 0x33FFFFFF);
            gfx.m_280509_(trackX, thumbY, trackX + 3, thumbY + thumbH, 0xAAFFFFFF);
        }
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Each unit of delta moves the content 12 pixels, with positive delta reducing scrollY and
        // bringing earlier content into view.
        scrollY = Mth.m_14045_(scrollY - (int)(delta * 12), 0, maxScrollY);
        return true;
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        if (maxScrollY > 0) {
            int trackX = right - 3;
            // The hit zone is 5 pixels wide while the drawn bar is 3, so clicks just beyond the
            // right edge of the panel also start a drag.
            if (mx >= trackX && mx < trackX + 5 && my >= top && my < bottom) {
                draggingScrollbar = true;
                updateScrollMouse(my);
                return true;
            }
        }
        // Content scrolled outside the panel is clipped from view, so there only Save and Cancel
        // take clicks.
        if (my < top || my >= bottom) return saveButton.m_6375_(mx, my, btn) || cancelButton.m_6375_(mx, my, btn);
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
        if (draggingScrollbar) {
            updateScrollMouse(my);
            return true;
        }
        return super.m_7979_(mx, my, btn, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int btn) {
        // Any release ends a scrollbar drag, whichever button is let go.
        draggingScrollbar = false;
        return super.m_6348_(mx, my, btn);
    }

    private void updateScrollMouse(double my) {
        // The pointer's position inside the panel maps linearly onto the scroll range: halfway
        // down with maxScrollY 32 gives scrollY 16.
        double frac = (my - top) / (bottom - top);
        scrollY = Mth.m_14045_((int)(frac * maxScrollY), 0, maxScrollY);
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(parent);
    }
}
