/*
 * Prints the registry key of a clicked entity's type to the player in chat, and changes nothing in
 * the world.
 */
package fr.teltavel.epicka.items;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class ItemNamer extends Item {

    public ItemNamer(Item.Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResult m_6880_(ItemStack itemStack, Player player, @NotNull LivingEntity target, @NotNull InteractionHand hand) {
        // The message is built and sent only when f_46443_ is false.
        if (!player.m_9236_().f_46443_) {
            // The target's m_6095_ value is looked up in BuiltInRegistries.f_256780_ with m_7981_,
            // and the resulting key's toString is used as the ID text.
            String id = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_()).toString();
            player.m_213846_(Component.m_237113_("[RpgMounts] Entity ID: " + id).m_130940_(ChatFormatting.BLUE));
        }
        // The result comes from m_19078_ applied to the same f_46443_ flag, so it is computed
        // whether or not the message was sent.
        return InteractionResult.m_19078_(player.m_9236_().f_46443_);
    }
}
