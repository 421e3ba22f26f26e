// Stand-in for Minecraft's ListTag: an NBT list.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.ListBinaryTag;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {

    @Override
    public ListBinaryTag binary() {
        return ListBinaryTag.from(stream().map(Tag::binary).toList());
    }
}
