// Stand-in for Minecraft's ServerLevelAccessor: the server's world, as mobs see it when they spawn.
package net.minecraft.world.level;

public interface ServerLevelAccessor {
}
