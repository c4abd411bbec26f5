/*
 * Tests death recording and the /death teleport end to end through ExampleGame's die and command
 * lines. Results are read from the player's chat messages, position and effects, and from
 * deathtp_deaths.json in a temporary world folder. Each test resets the config to radius 50,
 * structure radius 16, 60 ticks and an empty allow list, under which overworld teleports succeed,
 * then starts a fresh game. Some tests write the deaths file by hand to feed the loader entries
 * that play cannot produce.
 */
package com.cytevia.deathtp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import example.ExampleGame;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathTeleportTest {
    private static final String TELEPORTED = "Teleported near your death location in minecraft:overworld.";

    @TempDir
    Path world;
    private ExampleGame game;

    /**
     * Shared with ConfigScreenTest, which passes three dimensions; it sets the spec values, not
     * Config's static copies.
     */
    static void setConfig(List<String> allowedDimensions) {
        Config.TELEPORT_RADIUS.set(50);
        Config.STRUCTURE_TELEPORT_RADIUS.set(16);
        Config.INVULNERABILITY_TICKS.set(60);
        Config.ALLOWED_DIMENSIONS.set(allowedDimensions);
    }

    @BeforeEach
    void start() {
        setConfig(List.of());
        game = new ExampleGame(world);
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    private String lastMessage() {
        // The newest chat message sent to the player; throws if none was sent.
        return game.player.messages.get(game.player.messages.size() - 1);
    }

    private void assertLandedSafelyWithin(int radius, int deathX, int deathZ) {
        ServerLevel level = game.player.m_284548_();
        BlockPos feet = game.player.m_20183_();
        // The block below the feet must pass m_280296_, and the feet and head blocks must be air.
        assertTrue(level.m_8055_(feet.m_7495_()).m_280296_());
        assertEquals(BlockState.AIR, level.m_8055_(feet));
        assertEquals(BlockState.AIR, level.m_8055_(feet.m_7494_()));
        // m_123331_ from the feet to the death spot at y 64 is compared against the radius
        // squared, 2500 for radius 50.
        assertTrue(feet.m_123331_(new BlockPos(deathX, 64, deathZ)) <= radius * radius, feet.toString());
    }

    private void writeDeaths(String json) throws IOException {
        Files.writeString(world.resolve("deathtp_deaths.json"), json);
    }

    private static String entry(Object key, String dimension) {
        // One deaths-file entry keyed by the given object's text, always at 1, 64, 1 in the given
        // dimension.
        return "\"" + key + "\": {\"x\": 1, \"y\": 64, \"z\": 1, \"dimension\": \"" + dimension + "\"}";
    }

    @Test
    void deathIsRecordedInTheWorldFolder() {
        game.run("die 10 64 20");
        assertTrue(Files.exists(world.resolve("deathtp_deaths.json")));
        DeathData death = DeathSaveHandler.load(game.server).get(game.player.m_20148_());
        // Stored as doubles, so die 10 64 20 comes back as 10.0, 64.0, 20.0.
        assertEquals(List.of(10.0, 64.0, 20.0), List.of(death.x, death.y, death.z));
        assertEquals("minecraft:overworld", death.dimension.m_135782_().toString());
    }

    @Test
    void deathCommandLandsOnASafeBlockWithinTheRadiusWithBothEffects() {
        Config.INVULNERABILITY_TICKS.set(80);
        game.run("die 10 64 20");
        game.run("/death");
        assertEquals(TELEPORTED, lastMessage());
        assertLandedSafelyWithin(50, 10, 20);
        MobEffectInstance resistance = game.player.effects.get("minecraft:resistance");
        // Resistance lasts the configured ticks at amplifier 4, and fire resistance lasts the
        // same.
        assertEquals(List.of(80, 4), List.of(resistance.duration(), resistance.amplifier()));
        assertEquals(80, game.player.effects.get("minecraft:fire_resistance").duration());
    }

    @Test
    void deathInsideAStructureUsesTheStructureRadius() {
        game.run("die 110 64 110");
        game.run("/death");
        assertLandedSafelyWithin(16, 110, 110);
    }

    @Test
    void liquidIsNoSafeSpot() {
        Config.TELEPORT_RADIUS.set(10);
        ServerLevel overworld = game.level("minecraft:overworld");
        // Water at y 64 fills the area around the death except one air cell at 16, 64, 24, which
        // is 6 and 4 blocks off the death spot, inside radius 10, and the only place left to land.
        for (int x = -20; x <= 50; x++) {
            for (int z = -20; z <= 50; z++) {
                overworld.setBlock(new BlockPos(x, 64, z), BlockState.WATER);
            }
        }
        overworld.setBlock(new BlockPos(16, 64, 24), BlockState.AIR);
        game.run("die 10 64 20");
        game.run("/death");
        assertEquals(new BlockPos(16, 64, 24), game.player.m_20183_());
    }

    @Test
    void entryIsUsedOnce() {
        game.run("die 10 64 20");
        game.run("/death");
        game.run("/death");
        // The second /death finds nothing because the first one removed the entry, from the file
        // too.
        assertEquals("No death location recorded.", lastMessage());
        assertTrue(DeathSaveHandler.load(game.server).isEmpty());
    }

    @Test
    void dimensionOutsideTheAllowListIsRefusedAndTheEntryKept() {
        Config.ALLOWED_DIMENSIONS.set(List.of("minecraft:the_nether"));
        game.run("die 10 64 20");
        game.run("/death");
        // The refusal keeps the entry, so the retry after the overworld is allowed succeeds.
        assertEquals("Teleportation to minecraft:overworld is not allowed in the config.", lastMessage());
        Config.ALLOWED_DIMENSIONS.set(List.of("minecraft:the_nether", "minecraft:overworld"));
        game.run("/death");
        assertEquals(TELEPORTED, lastMessage());
    }

    @Test
    void dimensionThatIsNotLoadedIsRefused() throws IOException {
        // Written by hand, since no loaded level exists for mymod:pocket to die in.
        writeDeaths("{" + entry(game.player.m_20148_(), "mymod:pocket") + "}");
        game.run("/death");
        assertEquals("Dimension mymod:pocket is not loaded.", lastMessage());
    }

    @Test
    void deathsSurviveAServerRestart() {
        game.run("die 5 64 5");
        // Only the world folder carries over; the new game reads the death back from it.
        game.stop();
        game = new ExampleGame(world);
        game.run("/death");
        assertEquals(TELEPORTED, lastMessage());
    }

    @Test
    void malformedEntriesAreSkipped() throws IOException {
        UUID good = UUID.randomUUID();
        // A key that is not a UUID and a dimension that is not a valid name are each dropped,
        // keeping only the good entry.
        writeDeaths("{" + entry("not-a-uuid", "minecraft:overworld") + "," + entry(UUID.randomUUID(), "Not A Dimension")
                + "," + entry(good, "minecraft:the_end") + "}");
        assertEquals(Set.of(good), DeathSaveHandler.load(game.server).keySet());
        // Missing closing brace: a file that does not parse yields an empty map rather than an
        // error.
        writeDeaths("{" + entry(good, "minecraft:the_end"));
        assertTrue(DeathSaveHandler.load(game.server).isEmpty());
    }

    @Test
    void configEventCopiesTheSpecIntoTheStatics() {
        Config.TELEPORT_RADIUS.set(30);
        Config.STRUCTURE_TELEPORT_RADIUS.set(7);
        Config.INVULNERABILITY_TICKS.set(100);
        Config.ALLOWED_DIMENSIONS.set(List.of("minecraft:the_end"));
        // Posted directly, since ExampleGame posts this event only when it first loads the mod.
        ExampleGame.MOD_BUS.post(new ModConfigEvent());
        assertEquals(List.of(30, 7, 100), List.of(Config.teleportRadius, Config.structureTeleportRadius,
                Config.invulnerabilityTicks));
        assertEquals(List.of("minecraft:the_end"), Config.allowedDimensions);
    }
}
