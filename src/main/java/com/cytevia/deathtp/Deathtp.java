/*
 * Records where each player died and serves a /death command that moves the player back near that
 * spot. Records live in a static map keyed by player UUID, and DeathSaveHandler stores them on
 * disk. The map is loaded at server start and saved after each death, at server stop and after
 * each successful teleport; the command reloads it from disk before reading. A teleport picks a
 * radius from config by the inStructure flag and checks the dimension against an allow list. It
 * then scores sampled columns around the death point, applies two timed effects and deletes the
 * record.
 */
package com.cytevia.deathtp;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(Deathtp.MODID)
public class Deathtp {

    public static final String MODID = "deathtp";

    /**
     * One entry per player UUID; a later death overwrites the earlier record, and a successful
     * /death removes it.
     */
    private static final Map<UUID, DeathData> DEATH_LOCATIONS = new HashMap<>();
    /**
     * Non-null only between server start and stop; every load and save checks it first, so
     * persistence is skipped when no server is set.
     */
    private static MinecraftServer currentServer;

    public Deathtp() {
        MinecraftForge.EVENT_BUS.register(this);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(ConfigScreen::new));
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        currentServer = event.getServer();
        // Cleared before loading so records from a previous server in the same process do not
        // carry over.
        DEATH_LOCATIONS.clear();
        DEATH_LOCATIONS.putAll(DeathSaveHandler.load(currentServer));
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        if (currentServer != null) {
            DeathSaveHandler.save(currentServer, DEATH_LOCATIONS);
        }
        currentServer = null;
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        // Only ServerPlayer deaths are recorded; other dying entities are ignored.
        if (event.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_();
            BlockPos deathPos = player.m_20183_();
            boolean inStructure = level.m_215010_().m_220486_(deathPos);
            // Exact double coordinates are kept; deathPos is used only to compute the inStructure
            // flag. Saving at once matters because the command reloads the map from disk before
            // use.
            DEATH_LOCATIONS.put(player.m_20148_(), new DeathData(
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    level.m_46472_(), inStructure));
            if (currentServer != null) {
                DeathSaveHandler.save(currentServer, DEATH_LOCATIONS);
            }
        }
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // A bare literal with no arguments; the executor returns 1 on success and 0 on any
        // refusal.
        dispatcher.register(Commands.m_82127_("death")
                .executes(ctx -> teleportToDeathLocation(ctx.getSource().m_81375_()))
        );
    }

    private int teleportToDeathLocation(ServerPlayer player) {
        if (currentServer != null) {
            // Disk is the source of truth here: whatever load returns fully replaces the in-memory
            // map.
            DEATH_LOCATIONS.clear();
            DEATH_LOCATIONS.putAll(DeathSaveHandler.load(currentServer));
        }
        DeathData death = DEATH_LOCATIONS.get(player.m_20148_());
        if (death == null) {
            player.m_213846_(Component.m_237113_("No death location recorded."));
            return 0;
        }
        int radius;
        if (death.inStructure) {
            radius = Config.STRUCTURE_TELEPORT_RADIUS.get();
        } else {
            radius = Config.TELEPORT_RADIUS.get();
        }
        int ticks = Config.INVULNERABILITY_TICKS.get();
        List<? extends String> allowed = Config.ALLOWED_DIMENSIONS.get();
        ResourceKey<Level> deathDim = death.dimension;
        // A null or empty list allows every dimension; otherwise the dimension id string must
        // equal an entry exactly.
        if (allowed != null && !allowed.isEmpty()) {
            String dimId = deathDim.m_135782_().toString();
            boolean found = false;
            for (String entry : allowed) {
                if (entry.equals(dimId)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                player.m_213846_(Component.m_237113_("Teleportation to " + dimId + " is not allowed in the config."));
                return 0;
            }
        }
        ServerLevel targetLevel = player.f_8924_.m_129880_(deathDim);
        // A null level stops the command before any chunk work or teleport.
        if (targetLevel == null) {
            player.m_213846_(Component.m_237113_("Dimension " + deathDim.m_135782_() + " is not loaded."));
            return 0;
        }
        BlockPos targetPos = findSafePosition(targetLevel, death.x, death.y, death.z, radius);
        // Adding 0.5 centres the player in the block column; the current yaw and pitch are kept.
        player.m_8999_(targetLevel, targetPos.m_123341_() + 0.5, targetPos.m_123342_(), targetPos.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
        // Zero or negative ticks skips both effects; the first uses amplifier 4, the second
        // amplifier 0.
        if (ticks > 0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, ticks, 4, false, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, ticks, 0, false, false, true));
        }
        player.m_213846_(Component.m_237113_("Teleported near your death location in " + deathDim.m_135782_() + "."));
        // Removing the record means a second /death replies that none is recorded until the next
        // death.
        DEATH_LOCATIONS.remove(player.m_20148_());
        if (currentServer != null) {
            DeathSaveHandler.save(currentServer, DEATH_LOCATIONS);
        }
        return 1;
    }

    /**
     * Returns the best-scoring safe spot found in up to eight batches, or the death block itself
     * when none is found.
     */
    private BlockPos findSafePosition(ServerLevel level, double deathX, double deathY, double deathZ, int radius) {
        BlockPos deathPos = BlockPos.m_274561_(deathX, deathY, deathZ);
        int minY = level.m_141937_();
        int maxY = level.m_151558_();
        int targetY = deathPos.m_123342_();
        Random rand = new Random();
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        // Candidates closest to this squared distance from the death point score best
        double idealDistSq = (double) radius * radius * 0.7;

        // A break needs a candidate and batch above 0, so batches 0 and 1 both always run. The
        // best candidate carries across batches. With radius 10, idealDistSq is 70, about 8.4
        // blocks away.
        for (int batch = 0; batch < 8; batch++) {
            int centerX;
            int centerZ;
            if (batch == 0) {
                centerX = deathPos.m_123341_();
                centerZ = deathPos.m_123343_();
            } else {
                double angle = rand.nextDouble() * Math.PI * 2;
                // Distance spans 40% to 100% of the radius; with radius 10 and a random value of
                // 0.5 it is 7, and the int cast truncates toward zero.
                double dist = radius * (0.4 + rand.nextDouble() * 0.6);
                centerX = deathPos.m_123341_() + (int)(Math.cos(angle) * dist);
                centerZ = deathPos.m_123343_() + (int)(Math.sin(angle) * dist);
            }
            // Arithmetic shift floors, so negative coordinates map correctly: x = -1 gives chunk
            // -1, not 0.
            int chunkX = centerX >> 4;
            int chunkZ = centerZ >> 4;
            List<ChunkPos> loaded = new ArrayList<>();
            // A 3×3 grid of chunks around the centre is prepared before any column is sampled.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    ChunkPos cp = new ChunkPos(chunkX + dx, chunkZ + dz);
                    level.m_7726_().m_8387_(TicketType.f_9449_, cp, 0, cp);
                    level.m_7726_().m_7587_(cp.f_45578_, cp.f_45579_, ChunkStatus.f_62326_, true);
                    loaded.add(cp);
                }
            }
            for (ChunkPos cp : loaded) {
                int startX = cp.m_45604_();
                int startZ = cp.m_45605_();
                // Every fourth block on both axes gives 16 columns per chunk, so 144 columns per
                // batch.
                for (int sx = 0; sx < 16; sx += 4) {
                    for (int sz = 0; sz < 16; sz += 4) {
                        int testX = startX + sx;
                        int testZ = startZ + sz;
                        BlockPos candidate = findSafeYNear(level, testX, targetY, testZ, minY, maxY);
                        if (candidate != null) {
                            double distSq = candidate.m_123331_(deathPos);
                            double score = Math.abs(distSq - idealDistSq);
                            // A strict comparison keeps the earliest candidate when scores tie.
                            if (best == null || score < bestScore) {
                                best = candidate;
                                bestScore = score;
                            }
                        }
                    }
                }
            }
            if (best != null && batch > 0) {
                break;
            }
        }
        if (best != null) return best;
        // The fallback position is not checked by isSafe.
        return deathPos;
    }

    /**
     * Searches outward from targetY for up to 30 blocks, trying up before down at each step; dy =
     * 0 is tested only once. Upward heights must stay below maxY - 1, downward ones at or above
     * minY. Returns null if none of the up to 61 heights passes.
     */
    private BlockPos findSafeYNear(ServerLevel level, int x, int targetY, int z, int minY, int maxY) {
        for (int dy = 0; dy <= 30; dy++) {
            int yUp = targetY + dy;
            if (yUp < maxY - 1 && isSafe(level, x, yUp, z)) {
                return new BlockPos(x, yUp, z);
            }
            int yDown = targetY - dy;
            if (dy > 0 && yDown >= minY) {
                if (isSafe(level, x, yDown, z)) {
                    return new BlockPos(x, yDown, z);
                }
            }
        }
        return null;
    }

    /**
     * Tests the block below, the feet block and the block above. The first predicate must hold for
     * the ground and fail for feet and head; the second must fail for all three.
     */
    private boolean isSafe(ServerLevel level, int x, int y, int z) {
        BlockPos feet = new BlockPos(x, y, z);
        BlockState groundState = level.m_8055_(feet.m_7495_());
        BlockState feetState = level.m_8055_(feet);
        BlockState headState = level.m_8055_(feet.m_7494_());
        return groundState.m_280296_() && !feetState.m_280296_() && !headState.m_280296_()
                && !groundState.m_278721_()
                && !feetState.m_278721_()
                && !headState.m_278721_();
    }
}
