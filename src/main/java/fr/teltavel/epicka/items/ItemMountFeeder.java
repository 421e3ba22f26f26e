/*
 * Raises the stored speed modifier of the mount a player is controlling, as an item that is held
 * for a set duration before it takes effect. m_7203_ only calls m_6672_ when the player's m_20202_
 * entity is the same instance that MountController.controlledMounts holds for the player's
 * m_20148_ key. m_5922_ repeats that check for a ServerPlayer and finds the mount's entry in
 * PlayerConfigCache through its "RpgMounts_ConfigName" tag. It adds boostValue, applies the
 * optional Config.mountMaxSpeed cap, and writes the result to both the entry and the mount's tag.
 * It then saves the player and consumes one item.
 */
package fr.teltavel.epicka.items;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.entity.MountController;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;

import org.jetbrains.annotations.NotNull;

public class ItemMountFeeder extends Item {

    /**
     * Config handle whose get() is called on every feeding, so the current configured boost is
     * used each time rather than a copy taken at construction.
     */
    private final ForgeConfigSpec.DoubleValue boostValue;

    public ItemMountFeeder(Properties properties, ForgeConfigSpec.DoubleValue boostValue) {
        super(properties);
        this.boostValue = boostValue;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        // Compares by identity with the map value; a missing map entry gives null, which fails the
        // comparison because m_20202_ was already found non-null.
        if (player.m_20202_() != null && MountController.controlledMounts.get(player.m_20148_()) == player.m_20202_()) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(itemStack);
        }
        // The warning is sent only when m_5776_ is false; the m_19100_ result is returned either
        // way.
        if (!level.m_5776_()) {
            player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] You must be riding your active mount to use this!").m_130940_(ChatFormatting.RED));
        }
        return InteractionResultHolder.m_19100_(itemStack);
    }

    @Override
    public @NotNull ItemStack m_5922_(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity livingEntity) {
        // Any LivingEntity that is not a ServerPlayer falls through and gets the stack back
        // untouched.
        if (livingEntity instanceof ServerPlayer player) {
            Entity mount = player.m_20202_();
            // Repeats the m_7203_ check at this point, so a mismatch now produces an error message
            // and no boost.
            if (mount != null && MountController.controlledMounts.get(player.m_20148_()) == mount) {
                String configName = mount.getPersistentData().m_128461_("RpgMounts_ConfigName");
                // An empty config name stops the boost before any cache lookup, and the stack is
                // returned without being consumed.
                if (configName.isEmpty()) {
                    player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] This mount cannot be boosted (config name missing).").m_130940_(ChatFormatting.RED));
                    return stack;
                }
                JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.m_20148_());
                // A player with no cached config gets no message and loses no item.
                if (cfg == null) return stack;
                Optional<JsonPlayer.MountEntry> entryOpt = Optional.ofNullable(cfg.mounts.get(configName));
                if (entryOpt.isPresent()) {
                    JsonPlayer.MountEntry entry = entryOpt.get();
                    double oldSpeed = entry.speedModifier;
                    // Example: speedModifier 0.30 and boost 0.10 give 0.40; a cap of 0.35 lowers
                    // that to 0.35. An entry already at 0.50 would also be set to 0.35, and a cap
                    // of zero or less applies no limit.
                    double newSpeed = entry.speedModifier + this.boostValue.get();
                    if (Config.mountMaxSpeed > 0.0) {
                        newSpeed = Math.min(newSpeed, Config.mountMaxSpeed);
                    }
                    // Both the cached entry and the mount's tag are set before saving, so the
                    // entity and the persisted config hold the same value.
                    entry.speedModifier = newSpeed;
                    mount.getPersistentData().m_128347_("RpgMounts_SpeedMod", newSpeed);
                    PlayerConfigCache.savePlayer(player.m_20148_());
                    player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] Mount '" + entry.customName + "' speed boosted from " + String.format("%.2f", oldSpeed) + " to " + String.format("%.2f", newSpeed) + "!").m_130940_(ChatFormatting.GREEN));
                    // Exactly one item is removed, and only when f_35937_ is false.
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                } else {
                    player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] Could not find mount config entry '" + configName + "'.").m_130940_(ChatFormatting.RED));
                }
            } else {
                player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] You are not riding your mount!").m_130940_(ChatFormatting.RED));
            }
        }
        return stack;
    }

    @Override
    public int m_8105_(@NotNull ItemStack stack) { return 32; }
    @Override
    public @NotNull UseAnim m_6164_(@NotNull ItemStack stack) { return UseAnim.EAT; }
}
