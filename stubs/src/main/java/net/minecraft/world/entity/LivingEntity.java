// Stand-in for Minecraft's LivingEntity: movement input, climbing, and an item being used until its use time is over.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    /** Forward and sideways input. */
    public float f_20902_, f_20900_;
    private InteractionHand usedHand;
    private int useRemaining;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Always gives ItemStack.EMPTY in this stub, unlike Minecraft, which gives the stack in that
     * hand.
     */
    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.EMPTY; }
    public void m_21008_(InteractionHand hand, ItemStack stack) {}

    public void m_6672_(InteractionHand hand) {
        usedHand = hand;
        useRemaining = m_21120_(hand).getItem().m_8105_(m_21120_(hand));
    }

    /** One tick of the item in use: once its use time is over it is finished and what it leaves is held. */
    public void tickUsingItem() {
        if (usedHand == null || --useRemaining > 0) return;
        InteractionHand hand = usedHand;
        usedHand = null;
        ItemStack stack = m_21120_(hand);
        m_21008_(hand, stack.getItem().m_5922_(stack, m_9236_(), this));
    }

    public boolean m_6147_() { return m_9236_().getBlock(m_20183_()).equals("ladder"); }

    @Override
    public boolean m_6087_() { return !m_213877_(); }
}
