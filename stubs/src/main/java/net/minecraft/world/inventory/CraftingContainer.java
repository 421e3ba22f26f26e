// Stand-in for Minecraft's CraftingContainer: the player's crafting grid (empty here).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
}
