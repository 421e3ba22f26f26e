/*
 * Client-to-server request with no payload that summons the player's last summoned mount again. On
 * the server, handle reads the sender's cached config and checks that a last mount name is
 * recorded. It also checks that the name still maps to an enabled entry, then passes it to
 * MountController.summonMount. If either check fails, the player gets a red chat message starting
 * with the configured prefix, and nothing is summoned.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.entity.MountController;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketQuickMountRequest {

    public PacketQuickMountRequest() {}
    public PacketQuickMountRequest(FriendlyByteBuf buf) {}

    public static void register(SimpleChannel channel, int id) {
        channel.messageBuilder(PacketQuickMountRequest.class, id, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketQuickMountRequest::encode)
                .decoder(PacketQuickMountRequest::new)
                .consumerMainThread((pkt, ctx) -> {
                    ServerPlayer sender = ctx.get().getSender();
                    // A packet without a sender is ignored and left unhandled.
                    if (sender != null) {
                        pkt.handle(sender);
                        ctx.get().setPacketHandled(true);
                    }
                })
                .add();
    }

    public static void send() {
        PacketMount.CHANNEL.send(PacketDistributor.SERVER.noArg(), new PacketQuickMountRequest());
    }

    public void encode(FriendlyByteBuf buf) {}

    public void handle(ServerPlayer player) {
        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.m_20148_());

        // A null config, a null name and an empty name all get the same message; short-circuiting
        // means lastSummonedMount is read only when cfg is not null.
        if (cfg == null || cfg.lastSummonedMount == null || cfg.lastSummonedMount.isEmpty()) {
            player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] You haven't summoned a mount recently.")
                    .m_130940_(ChatFormatting.RED));
            return;
        }

        String lastMountName = cfg.lastSummonedMount;

        // Containment is checked first, so get never returns null here. A name still present but
        // disabled gets the same message as a removed one: "horse" stored with enable false is
        // refused.
        if (!cfg.mounts.containsKey(lastMountName) || !cfg.mounts.get(lastMountName).enable) {
            player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] Your last summoned mount ('" + lastMountName + "') is no longer available.")
                    .m_130940_(ChatFormatting.RED));
            return;
        }

        // No cooldown is applied on this path, unlike the dismount request.
        MountController.summonMount(player, lastMountName);
    }
}
