// Stand-in for Minecraft's chunk ticket types.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

public class TicketType<T> {
    public static final TicketType<ChunkPos> f_9449_ = new TicketType<>();
}
