// Stand-in for Minecraft's Inventory: 36 slots of stacks of up to 64, one of them in hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Predicate;

public class Inventory implements Container {
    public final ItemStack[] items = new ItemStack[36];
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int m_18947_(Item item) {
        return Arrays.stream(items).filter(s -> s.m_150930_(item)).mapToInt(ItemStack::getCount).sum();
    }

    /** Takes up to max items that match, and tells how many it took. */
    public int m_36022_(Predicate<ItemStack> matches, int max, Container craftSlots) {
        int taken = 0;
        for (ItemStack stack : items) {
            if (taken == max) break;
            if (stack.isEmpty() || !matches.test(stack)) continue;
            int n = Math.min(stack.getCount(), max - taken);
            stack.m_41774_(n);
            taken += n;
        }
        return taken;
    }

    /** Adds to stacks of the same item and tag, then to empty slots; false when it does not all fit. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            ItemStack slot = items[i];
            if (slot.isEmpty()) {
                items[i] = stack.split(64);
            } else if (slot.getItem() == stack.getItem() && Objects.equals(String.valueOf(slot.m_41783_()), String.valueOf(stack.m_41783_()))) {
                slot.grow(stack.split(64 - slot.getCount()).getCount());
            }
        }
        return stack.isEmpty();
    }
}
