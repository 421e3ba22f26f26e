// Stand-in for Minecraft's DifficultyInstance: the local difficulty a mob spawns with (unused here).
package net.minecraft.world;

public class DifficultyInstance {
}
