// Stand-in for Minecraft's EntityType: makes entities of one kind, with their size.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import java.util.Optional;
import java.util.function.BiFunction;

public class EntityType<T extends Entity> {
    private final BiFunction<EntityType<T>, Level, T> factory;
    public final float width;
    public final float height;

    /** A null factory makes a type that cannot be summoned (the player). */
    public EntityType(BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public static Optional<EntityType<?>> m_20632_(String id) {
        return Optional.ofNullable(ResourceLocation.m_135820_(id)).flatMap(BuiltInRegistries.f_256780_::m_6612_);
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.apply(this, level); }

    public boolean m_20654_() { return factory != null; }
}
