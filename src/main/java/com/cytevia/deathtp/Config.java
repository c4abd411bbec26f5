/*
 * Defines three bounded integer settings and one list of dimension IDs on a single
 * ForgeConfigSpec, and mirrors their current values into plain public static fields. The value
 * handles are created in static-initializer order and sealed into SPEC. onLoad copies every
 * handle's value into its matching field whenever a ModConfigEvent reaches the mod event bus.
 * ConfigScreen writes through the handles and also sets these static fields directly.
 */
package com.cytevia.deathtp;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = Deathtp.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    /**
     * Static fields initialize top to bottom, so every define call must stay above the SPEC line
     * or its value would not be part of the built spec.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Values outside 1..10000 fall back to the default of 50; the structure radius below uses the
     * same bounds with a default of 16.
     */
    static final ForgeConfigSpec.IntValue TELEPORT_RADIUS = BUILDER
            .comment("Maximum radius (in blocks) when you died outside a structure")
            .defineInRange("teleportRadius", 50, 1, 10000);

    static final ForgeConfigSpec.IntValue STRUCTURE_TELEPORT_RADIUS = BUILDER
            .comment("Maximum radius (in blocks) when you died inside a structure (dungeon, stronghold, etc.)")
            .defineInRange("structureTeleportRadius", 16, 1, 10000);

    static final ForgeConfigSpec.IntValue INVULNERABILITY_TICKS = BUILDER
            .comment("Number of ticks of invulnerability after teleporting (20 ticks = 1 second)")
            .defineInRange("invulnerabilityTicks", 60, 0, 1200);

    /**
     * The validator accepts only String elements, and defineListAllowEmpty lets the list hold zero
     * entries, which is also its default.
     */
    static final ForgeConfigSpec.ConfigValue<List<? extends String>> ALLOWED_DIMENSIONS = BUILDER
            .comment(
                    "List of dimension IDs where /death is allowed.",
                    "Use 'minecraft:overworld', 'minecraft:the_nether', 'minecraft:the_end' for vanilla.",
                    "For modded dimensions, use their full ID like 'undergarden:undergarden', 'dimdoors:dungeon_pockets', etc.",
                    "If this list is empty, ALL dimensions are allowed (auto-detect mode)."
            )
            .defineListAllowEmpty("allowedDimensions",
                    new ArrayList<>(),
                    o -> o instanceof String
            );

    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Until onLoad first runs, these hold Java defaults (0 and null), so reading them before a
     * config event yields no configured value.
     */
    public static int teleportRadius;
    public static int structureTeleportRadius;
    public static int invulnerabilityTicks;
    public static List<? extends String> allowedDimensions;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        teleportRadius = TELEPORT_RADIUS.get();
        structureTeleportRadius = STRUCTURE_TELEPORT_RADIUS.get();
        invulnerabilityTicks = INVULNERABILITY_TICKS.get();
        allowedDimensions = ALLOWED_DIMENSIONS.get();
    }
}
