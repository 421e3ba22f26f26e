// Stand-in for Minecraft's Tag: one NBT value, held as its adventure-nbt form.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;

@FunctionalInterface
public interface Tag {
    BinaryTag binary();
}
