// Stand-in for Minecraft's chunk position: 16 by 16 columns.
package net.minecraft.world.level;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public int m_45604_() {
        return f_45578_ * 16;
    }

    public int m_45605_() {
        return f_45579_ * 16;
    }
}
