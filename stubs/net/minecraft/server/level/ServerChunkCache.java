// Stand-in for Minecraft's chunk cache: every chunk is always there, so tickets and loading do nothing.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkStatus;

public class ServerChunkCache {
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
    }

    /**
     * Returns nothing here, unlike Minecraft, which returns the chunk.
     */
    public void m_7587_(int chunkX, int chunkZ, ChunkStatus status, boolean load) {
    }
}
