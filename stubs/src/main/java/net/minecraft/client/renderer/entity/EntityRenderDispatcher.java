// Stand-in for Minecraft's EntityRenderDispatcher: entities are not drawn here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    public void m_114468_(boolean renderShadow) {}

    /**
     * Empty here, so nothing is drawn; Minecraft renders the entity.
     */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {}
}
