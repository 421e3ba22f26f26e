// Stand-in for Forge's IForgeRegistry: a registry mods register into.
package net.minecraftforge.registries;

public interface IForgeRegistry<T> {
}
