/*
 * Drives the mod's config screen through ExampleGame's screen lines, as a player would, and checks
 * what reaches Config. Each test starts a game in a temporary world with three allowed dimensions
 * and stops it afterwards. Widgets are picked from the shared client's open screen by their
 * message text and clicked one pixel inside their top-left corner.
 */
package com.cytevia.deathtp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import example.ExampleGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
    private final Minecraft client = Minecraft.m_91087_();
    @TempDir
    Path world;
    private ExampleGame game;

    @BeforeEach
    void start() {
        // setConfig also sets radius 50, structure radius 16 and 60 ticks, which the tests read
        // back.
        DeathTeleportTest.setConfig(List.of("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"));
        game = new ExampleGame(world);
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    /**
     * Matches on the message's string form, so a label that shows a value, such as Radius: 50,
     * must be looked up by its current text.
     */
    private List<AbstractWidget> widgets(String message) {
        return client.screen.widgets.stream().filter(w -> w.getMessage().toString().equals(message)).toList();
    }

    private EditBox input() {
        return (EditBox) client.screen.widgets.stream().filter(w -> w instanceof EditBox).findFirst().orElseThrow();
    }

    private void click(AbstractWidget widget) {
        game.run("click " + (widget.x + 1) + " " + (widget.y + 1));
    }

    private String openScreen() {
        return client.screen.f_96539_.toString();
    }

    @Test
    void addTakesOnlyNewNamespacedDimensions() {
        Config.ALLOWED_DIMENSIONS.set(List.of("minecraft:overworld"));
        game.run("config");
        // Clicking focuses the box, so the typed characters reach it.
        click(input());
        game.run("type minecraft:the_nether");
        click(widgets("Add").get(0));
        assertEquals("", input().m_94155_());
        // A blank name, a name without a namespace and a name already listed are each left in the
        // box rather than added.
        for (String refused : List.of(" ", "the_end", "minecraft:overworld")) {
            input().m_94144_(refused);
            click(widgets("Add").get(0));
            assertEquals(refused, input().m_94155_());
        }
        click(widgets("Save & Close").get(0));
        assertEquals(List.of("minecraft:overworld", "minecraft:the_nether"), Config.ALLOWED_DIMENSIONS.get());
    }

    @Test
    void saveAndCancelAreDrawnBelowThePanel() {
        game.run("config");
        GuiGraphics gfx = new GuiGraphics();
        client.screen.m_88315_(gfx, 0, 0, 0);
        assertTrue(gfx.drawn.containsAll(List.of("Save & Close", "Cancel")), gfx.drawn.toString());
    }

    @Test
    void deleteRemovesOnlyItsOwnEntry() {
        game.run("config");
        // The second X button, which should remove only the nether.
        click(widgets("X").get(1));
        click(widgets("Save & Close").get(0));
        assertEquals(List.of("minecraft:overworld", "minecraft:the_end"), Config.ALLOWED_DIMENSIONS.get());
    }

    @Test
    void saveAndCloseStoresTheValuesAndReturnsToTheParent() {
        game.run("config");
        AbstractWidget radius = widgets("Radius: 50").get(0);
        // The drag ends at the slider's middle, a value of about one half, which the test expects
        // to be saved as a radius of 5000.
        game.run("drag " + (radius.x + 1) + " " + (radius.y + 1) + " " + (radius.x + radius.width / 2) + " " + (radius.y + 1));
        // Deletes the first entry, the overworld, leaving the nether and the end.
        click(widgets("X").get(0));
        click(widgets("Save & Close").get(0));
        assertEquals("Mods", openScreen());
        assertEquals(List.of(5000, 16, 60), List.of(Config.TELEPORT_RADIUS.get(), Config.STRUCTURE_TELEPORT_RADIUS.get(),
                Config.INVULNERABILITY_TICKS.get()));
        // Both the spec values and the static copies must change on saving.
        assertEquals(List.of(5000, 16, 60), List.of(Config.teleportRadius, Config.structureTeleportRadius,
                Config.invulnerabilityTicks));
        assertEquals(List.of("minecraft:the_nether", "minecraft:the_end"), Config.ALLOWED_DIMENSIONS.get());
        assertEquals(Config.ALLOWED_DIMENSIONS.get(), Config.allowedDimensions);
    }

    @Test
    void cancelChangesNothing() {
        game.run("config");
        AbstractWidget radius = widgets("Radius: 50").get(0);
        click(radius);
        click(widgets("X").get(0));
        click(widgets("Cancel").get(0));
        assertEquals("Mods", openScreen());
        assertEquals(50, Config.TELEPORT_RADIUS.get());
        assertEquals(3, Config.ALLOWED_DIMENSIONS.get().size());
    }

    @Test
    void withoutALocalServerSavingIsOff() {
        game.stop();
        game.run("config");
        AbstractWidget save = widgets("Save (SP only)").get(0);
        // With f_93623_ false the stub widget rejects clicks, so the click on save below does
        // nothing and the config screen stays open.
        assertFalse(save.f_93623_);
        click(widgets("X").get(0));
        click(save);
        assertEquals("DeathTP Config", openScreen());
        assertEquals(3, Config.ALLOWED_DIMENSIONS.get().size());
    }
}
