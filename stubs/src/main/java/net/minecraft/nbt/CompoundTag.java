// Stand-in for Minecraft's CompoundTag: named NBT values, printed as SNBT through adventure-nbt.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.DoubleBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Set<String> m_128431_() { return tags.keySet(); }
    public Tag m_128423_(String key) { return tags.get(key); }
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public boolean m_128456_() { return tags.isEmpty(); }

    public void m_128359_(String key, String value) { m_128365_(key, StringTag.m_129297_(value)); }
    public void m_128347_(String key, double value) { m_128365_(key, () -> DoubleBinaryTag.doubleBinaryTag(value)); }
    public void m_128379_(String key, boolean value) { m_128365_(key, () -> ByteBinaryTag.byteBinaryTag((byte) (value ? 1 : 0))); }

    /** Whether the key holds a tag of that NBT type id (8 string, 10 compound...). */
    public boolean m_128425_(String key, int type) {
        // Type 99 matches nothing here because only the exact type id is compared, while Minecraft
        // accepts any numeric tag for 99.
        Tag tag = tags.get(key);
        return tag != null && tag.binary().type().id() == type;
    }

    public String m_128461_(String key) {
        return tags.get(key) != null && tags.get(key).binary() instanceof StringBinaryTag s ? s.value() : "";
    }

    public double m_128459_(String key) {
        return tags.get(key) != null && tags.get(key).binary() instanceof NumberBinaryTag n ? n.doubleValue() : 0;
    }

    public boolean m_128471_(String key) { return m_128459_(key) != 0; }

    /** The live compound under key, or a new unattached one. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    @Override
    public CompoundBinaryTag binary() {
        CompoundBinaryTag.Builder builder = CompoundBinaryTag.builder();
        tags.forEach((key, tag) -> builder.put(key, tag.binary()));
        return builder.build();
    }

    static Tag of(BinaryTag binary) {
        if (binary instanceof CompoundBinaryTag compound) {
            CompoundTag tag = new CompoundTag();
            compound.forEach(e -> tag.m_128365_(e.getKey(), of(e.getValue())));
            return tag;
        }
        if (binary instanceof ListBinaryTag list) {
            ListTag tag = new ListTag();
            list.forEach(e -> tag.add(of(e)));
            return tag;
        }
        return binary instanceof StringBinaryTag s ? StringTag.m_129297_(s.value()) : () -> binary;
    }

    @Override
    public String toString() {
        try {
            return TagStringIO.get().asString(binary());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
