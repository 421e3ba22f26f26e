// Stand-in for Minecraft's ItemStack: a count of one item, with an NBT tag and a hover name.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.f_41852_, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.m_5456_();
        this.count = count;
    }

    public Item getItem() { return item; }
    public int getCount() { return count; }
    public boolean isEmpty() { return count <= 0 || item == Items.f_41852_; }
    public boolean m_150930_(Item item) { return !isEmpty() && this.item == item; }
    public void m_41774_(int amount) { count -= amount; }
    public void grow(int amount) { count += amount; }

    /** Takes up to amount off this stack as a new stack with the same tag. */
    public ItemStack split(int amount) {
        ItemStack part = new ItemStack(item, Math.min(amount, count));
        // The tag object is shared here rather than copied as in Minecraft, so editing one stack's
        // tag changes the other's.
        part.tag = tag;
        count -= part.count;
        return part;
    }

    public CompoundTag m_41783_() { return tag; }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public CompoundTag m_41698_(String key) {
        if (tag == null) tag = new CompoundTag();
        if (!tag.m_128425_(key, 10)) tag.m_128365_(key, new CompoundTag());
        return tag.m_128469_(key);
    }

    public void m_41714_(Component name) {
        m_41698_("display").m_128359_("Name", Component.Serializer.m_130703_(name));
    }

    public Component getHoverName() {
        CompoundTag display = tag == null ? new CompoundTag() : tag.m_128469_("display");
        // A Name that is not valid JSON throws here, while Minecraft removes it and falls back to
        // the item name.
        return display.m_128425_("Name", 8) ? Component.Serializer.m_130701_(display.m_128461_("Name")) : item.m_41466_();
    }

    @Override
    public String toString() {
        return count + "x " + getHoverName().getString() + (tag == null ? "" : " " + tag);
    }
}
