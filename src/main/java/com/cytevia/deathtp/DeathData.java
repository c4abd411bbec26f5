/*
 * Holds where a player died as immutable coordinates, the dimension key and whether the death
 * happened inside a structure.
 */
package com.cytevia.deathtp;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class DeathData {
    public final double x, y, z;
    public final ResourceKey<Level> dimension;
    public final boolean inStructure;

    public DeathData(double x, double y, double z, ResourceKey<Level> dimension, boolean inStructure) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.dimension = dimension;
        this.inStructure = inStructure;
    }
}
