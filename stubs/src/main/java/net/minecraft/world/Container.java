// Stand-in for Minecraft's Container: something holding item stacks.
package net.minecraft.world;

public interface Container {
}
