// Stand-in for Minecraft's Player: a named living entity with an inventory, the stack in hand and creative mode.
package net.minecraft.world.entity.player;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public final InventoryMenu f_36095_ = new InventoryMenu();

    /** The uuid comes from the name, as on a server in offline mode. */
    protected Player(Level level, String name) {
        super(BuiltInRegistries.f_256780_.m_6612_(ResourceLocation.parse("player")).orElseThrow(), level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        // The off hand is always empty here and setting it is ignored, while Minecraft keeps a
        // separate off-hand slot.
        return hand == InteractionHand.MAIN_HAND ? inventory.items[inventory.selected] : ItemStack.EMPTY;
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items[inventory.selected] = stack;
    }

    public void m_36176_(ItemStack stack, boolean throwRandomly) {
        // Only prints, and no item entity is spawned as it would be in Minecraft.
        System.out.println("[World] " + name + " dropped " + stack);
    }
}
