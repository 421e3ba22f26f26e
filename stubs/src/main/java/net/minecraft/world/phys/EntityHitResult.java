// Stand-in for Minecraft's EntityHitResult: the entity a ray hit.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public record EntityHitResult(Entity entity, Vec3 location) {
    public Entity m_82443_() { return entity; }
}
