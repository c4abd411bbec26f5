// Stand-in for Minecraft's effect on an entity.
package net.minecraft.world.effect;

public record MobEffectInstance(String effect, int duration, int amplifier, boolean ambient, boolean visible,
        boolean showIcon) {
    @Override
    public String toString() {
        return effect + " amplifier " + amplifier + " for " + duration + " ticks";
    }
}
