// Stand-in for Minecraft's PathNavigation: mobs have no AI here, so they never walk a path.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void m_26573_() {}
}
