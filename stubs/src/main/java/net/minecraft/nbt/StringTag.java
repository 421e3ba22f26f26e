// Stand-in for Minecraft's StringTag: an NBT string.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public record StringTag(String value) implements Tag {

    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    @Override
    public BinaryTag binary() {
        return StringBinaryTag.stringBinaryTag(value);
    }
}
