// Stand-in for Minecraft's ProjectileUtil: the nearest entity along a segment.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import java.util.Optional;
import java.util.function.Predicate;

public class ProjectileUtil {
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 from, Vec3 to, AABB searchBox, Predicate<Entity> filter) {
        EntityHitResult nearest = null;
        for (Entity entity : level.entities()) {
            if (entity == shooter || !searchBox.intersects(entity.m_20191_()) || !filter.test(entity)) continue;
            // Clips against the bare bounding box; Minecraft first grows each box by 0.3 blocks.
            Optional<Vec3> hit = entity.m_20191_().clip(from, to);
            if (hit.isPresent() && (nearest == null || from.distanceToSqr(hit.get()) < from.distanceToSqr(nearest.location()))) {
                nearest = new EntityHitResult(entity, hit.get());
            }
        }
        return nearest;
    }
}
