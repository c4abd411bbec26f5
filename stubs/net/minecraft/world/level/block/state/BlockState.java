// Stand-in for Minecraft's block states: the four kinds of block that the safety check tells apart.
package net.minecraft.world.level.block.state;

public enum BlockState {
    AIR(false, false), STONE(true, false), WATER(false, true), LAVA(false, true);

    private final boolean solid;
    private final boolean liquid;

    BlockState(boolean solid, boolean liquid) {
        this.solid = solid;
        this.liquid = liquid;
    }

    public boolean m_280296_() {
        return solid;
    }

    public boolean m_278721_() {
        return liquid;
    }
}
