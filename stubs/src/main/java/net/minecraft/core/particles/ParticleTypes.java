// Stand-in for Minecraft's ParticleTypes: the particles the mod can spawn.
package net.minecraft.core.particles;

/**
 * Five of Minecraft's many particle types, each only an id.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("minecraft:flame");
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("minecraft:heart");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("minecraft:portal");
    public static final SimpleParticleType f_123795_ = new SimpleParticleType("minecraft:bubble");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("minecraft:large_smoke");
}
