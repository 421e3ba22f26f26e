package fr.teltavel.epicka.items;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * m_6880_ on a living target accepts only AbstractHorse or Pig instances and refuses players whose
 * m_20202_ is non-null. Otherwise it calls m_20329_ with the target and returns SUCCESS.
 */
public class ItemMounter extends Item {
    public ItemMounter(Item.Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResult m_6880_(ItemStack itemStack, Player player, @NotNull LivingEntity target, @NotNull InteractionHand hand) {
        // instanceof also admits every subclass of AbstractHorse and Pig; anything else gets a red
        // message and FAIL.
        if (!(target instanceof AbstractHorse) && !(target instanceof Pig)) {
            player.m_213846_(Component.m_237113_("[RpgMounts] This entity cannot be mounted.").m_130940_(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }
        // Checked after the type test, so a wrong target reports the type error even when the
        // player already has an m_20202_ entity.
        if (player.m_20202_() != null) {
            player.m_213846_(Component.m_237113_("[RpgMounts] You are already riding an entity.").m_130940_(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }
        player.m_20329_(target);
        return InteractionResult.SUCCESS;
    }
}
