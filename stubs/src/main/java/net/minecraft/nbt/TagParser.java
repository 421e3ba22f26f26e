// Stand-in for Minecraft's TagParser: reads SNBT through adventure-nbt.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.kyori.adventure.nbt.TagStringIO;

import java.io.IOException;

public class TagParser {
    public static CompoundTag m_129359_(String snbt) throws CommandSyntaxException {
        try {
            return (CompoundTag) CompoundTag.of(TagStringIO.get().asCompound(snbt));
        } catch (IOException | RuntimeException e) {
            throw new CommandSyntaxException("Malformed NBT: " + e.getMessage());
        }
    }
}
