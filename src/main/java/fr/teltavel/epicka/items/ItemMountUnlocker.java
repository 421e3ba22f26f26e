/*
 * Turns a consumed item into a saved mount unlock for the player who used it. The use override
 * starts the hold and returns the stack, and the finishing override m_5922_ does the work, only on
 * the server side. It reads a MountData compound from the stack's tag, validates it against Config
 * and the entity registry, and then adds an entry to the player's cached mount config and saves
 * it. The cache keys mounts by custom name, so that name is what makes an unlock a duplicate.
 */
package fr.teltavel.epicka.items;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import javax.annotation.Nonnull;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class ItemMountUnlocker extends Item {

    public ItemMountUnlocker(Properties properties) {
        super(properties);
    }

    @Override
    public @Nonnull InteractionResultHolder<ItemStack> m_7203_(@Nonnull Level level, Player player, @Nonnull InteractionHand hand) {
        // The held stack is returned unchanged, because the unlock happens only when the hold
        // completes in m_5922_.
        ItemStack itemstack = player.m_21120_(hand);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(itemstack);
    }

    @Override
    public @Nonnull ItemStack m_5922_(@Nonnull ItemStack stack, @Nonnull Level level, @Nonnull LivingEntity livingEntity) {
        // Client-side and non-player entities fall through and get the stack back untouched.
        if (livingEntity instanceof ServerPlayer player) {
            CompoundTag nbt = stack.m_41783_();
            // The tag must exist and hold MountData with type 10; anything else gets the
            // corrupted-item message.
            if (nbt != null && nbt.m_128425_("MountData", 10)) {
                CompoundTag mountData = nbt.m_128469_("MountData");
                String entityId = mountData.m_128461_("entity_id");
                String customName = mountData.m_128461_("customName");
                double speed = mountData.m_128459_("speed");
                String type = mountData.m_128461_("type");
                String nbtData = mountData.m_128461_("nbt");
                // Speed, type and nbt may be absent, but entity_id and customName are required
                // because one names the entity and the other is the map key.
                if (entityId.isEmpty() || customName.isEmpty()) {
                    player.m_213846_(Component.m_237113_("This unlocker item is missing required data (entity_id, customName).").m_130940_(ChatFormatting.RED));
                    return stack;
                }
                // The blacklist check runs before the registry lookup, so a blacklisted id is
                // rejected even if it is registered.
                if (Config.mountBlacklist.contains(entityId)) {
                    player.m_213846_(Component.m_237113_("This entity is blacklisted: " + entityId).m_130940_(ChatFormatting.RED));
                    return stack;
                }
                ResourceLocation entityRL = ResourceLocation.m_135820_(entityId);
                if (entityRL == null || !BuiltInRegistries.f_256780_.m_7804_(entityRL)) {
                    player.m_213846_(Component.m_237113_("Entity ID not found: " + entityId).m_130940_(ChatFormatting.RED));
                    return stack;
                }
                JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.m_20148_());
                // A missing player config aborts with no message and no item spent.
                if (cfg == null) return stack;
                // Duplicates are judged by name only: a second wolf named 'Rex' is refused, but a
                // wolf named 'Ash' is allowed.
                if (cfg.mounts.containsKey(customName)) {
                    player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] You have already unlocked a mount named '" + customName + "'.").m_130940_(ChatFormatting.RED));
                    return stack;
                }
                double finalSpeed = speed;
                // A cap of 0 or less means no limit; with speed 0.5 and cap 0.3, 0.3 is stored.
                if (Config.mountMaxSpeed > 0.0) {
                    finalSpeed = Math.min(speed, Config.mountMaxSpeed);
                }
                JsonPlayer.MountEntry entry = new JsonPlayer.MountEntry(
                        entityId, true, customName, nbtData, finalSpeed, type, null, null, 0
                );
                cfg.mounts.put(customName, entry);
                // The entry is saved straight after the map update, so the unlock persists before
                // the item is spent.
                PlayerConfigCache.savePlayer(player.m_20148_());
                player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] You have unlocked a new mount: '" + customName + "'!").m_130940_(ChatFormatting.GREEN));
                // The stack shrinks in place only when the f_35937_ ability flag is unset, and the
                // same instance is returned.
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
            } else {
                player.m_213846_(Component.m_237113_("This unlocker item is corrupted or misconfigured.").m_130940_(ChatFormatting.RED));
            }
        }
        return stack;
    }

    @Override
    public int m_8105_(@Nonnull ItemStack stack) { return 32; }

    @Override
    public @Nonnull UseAnim m_6164_(@Nonnull ItemStack stack) { return UseAnim.EAT; }
}
