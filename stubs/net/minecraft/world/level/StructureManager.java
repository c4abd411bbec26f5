// Stand-in for Minecraft's structure look-up: structures are boxes between two corners.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class StructureManager {
    private final List<BlockPos[]> boxes = new ArrayList<>();

    public void addBox(BlockPos min, BlockPos max) {
        boxes.add(new BlockPos[] {min, max});
    }

    public boolean m_220486_(BlockPos pos) {
        for (BlockPos[] box : boxes) {
            if (pos.x() >= box[0].x() && pos.x() <= box[1].x() && pos.y() >= box[0].y() && pos.y() <= box[1].y()
                    && pos.z() >= box[0].z() && pos.z() <= box[1].z()) {
                return true;
            }
        }
        return false;
    }
}
