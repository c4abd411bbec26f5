// Stand-in for Minecraft's player on the server: where it stands, its effects and its chat, printed
// a line a message.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class ServerPlayer extends LivingEntity {
    public final MinecraftServer f_8924_;
    public final List<String> messages = new ArrayList<>();
    public final Map<String, MobEffectInstance> effects = new HashMap<>();
    private final UUID uuid;
    private ServerLevel level;
    private double x, y, z;
    private float yRot, xRot;

    public ServerPlayer(MinecraftServer server, UUID uuid, ServerLevel level, double x, double y, double z) {
        this.f_8924_ = server;
        this.uuid = uuid;
        m_8999_(level, x, y, z, 0, 0);
    }

    public UUID m_20148_() {
        return uuid;
    }

    public ServerLevel m_284548_() {
        return level;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /**
     * This only sets the fields, with none of Minecraft's dimension change or client sync.
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /**
     * This replaces any active instance outright, while Minecraft merges the two and keeps the
     * stronger or longer effect.
     */
    public void m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
    }

    public void m_213846_(Component message) {
        messages.add(message.toString());
        System.out.println(message);
    }
}
