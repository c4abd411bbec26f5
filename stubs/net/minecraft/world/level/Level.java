// Stand-in for Minecraft's world type; ServerLevel holds the world here.
package net.minecraft.world.level;

public abstract class Level {
}
