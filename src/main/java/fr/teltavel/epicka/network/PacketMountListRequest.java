/*
 * Client-to-server request with no payload, asking for the player's list of usable mounts. On the
 * server, handle looks up the sender's cached config and keeps only entries whose enable flag is
 * set. It turns each one into a PacketMountListResponse.MountInfo and sends the list back through
 * PacketMountListResponse.send. If no config is cached, no reply is sent at all, so the client
 * gets nothing rather than an empty list.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketMountListRequest {

    public PacketMountListRequest() {}
    public PacketMountListRequest(FriendlyByteBuf buf) {}

    public static void register(SimpleChannel channel, int id) {
        channel.messageBuilder(PacketMountListRequest.class, id, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketMountListRequest::encode)
                .decoder(PacketMountListRequest::new)
                .consumerMainThread((pkt, ctx) -> {
                    ServerPlayer sender = ctx.get().getSender();
                    // Requests without a sender are dropped and not marked handled.
                    if (sender != null) {
                        pkt.handle(sender);
                        ctx.get().setPacketHandled(true);
                    }
                })
                .add();
    }

    public static void send() {
        PacketMount.CHANNEL.send(PacketDistributor.SERVER.noArg(), new PacketMountListRequest());
    }

    public void encode(FriendlyByteBuf buf) {}

    public void handle(ServerPlayer player) {
        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.m_20148_());
        if (cfg != null) {
            // Order follows cfg.mounts.values() iteration. A null description or costItem becomes
            // "", while the other fields pass through as stored. If every mount is disabled, the
            // result is an empty list, which is still sent; toList returns an unmodifiable list.
            List<PacketMountListResponse.MountInfo> enabledMounts = cfg.mounts.values().stream()
                    .filter(e -> e.enable)
                    .map(e -> new PacketMountListResponse.MountInfo(
                            e.customName,
                            e.idMonture,
                            e.nbtData,
                            e.speedModifier,
                            e.mountType,
                            e.description != null ? e.description : "",
                            e.costItem != null ? e.costItem : "",
                            e.costAmount))
                    .toList();
            PacketMountListResponse.send(player, enabledMounts);
        }
    }
}
