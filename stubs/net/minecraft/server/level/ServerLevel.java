// Stand-in for Minecraft's server world: flat ground, solid below GROUND_HEIGHT and air above,
// with single blocks that can be set and structure boxes.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public static final int GROUND_HEIGHT = 64;

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final StructureManager structures = new StructureManager();
    private final ServerChunkCache chunks = new ServerChunkCache();

    public ServerLevel(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public StructureManager m_215010_() {
        return structures;
    }

    public ServerChunkCache m_7726_() {
        return chunks;
    }

    /**
     * This value is the same for every dimension, while Minecraft takes build limits from the
     * dimension type, so its nether and end span 0 to 256.
     */
    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, pos.y() < GROUND_HEIGHT ? BlockState.STONE : BlockState.AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }
}
