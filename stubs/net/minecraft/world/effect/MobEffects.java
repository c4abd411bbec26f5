// Stand-in for Minecraft's effects, named by id.
package net.minecraft.world.effect;

public class MobEffects {
    public static final String f_19606_ = "minecraft:resistance";
    public static final String f_19607_ = "minecraft:fire_resistance";
}
