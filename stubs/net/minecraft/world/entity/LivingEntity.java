// Stand-in for Minecraft's living entity; the player is the only kind here.
package net.minecraft.world.entity;

public abstract class LivingEntity {
}
