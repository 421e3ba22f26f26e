/*
 * Client-to-server request with an empty payload, asking to dismount the player's controlled
 * mount. The client builds it through send on PacketMount's shared channel. On the server, the
 * main-thread consumer passes the sending player to handle. handle applies a per-player one-second
 * cooldown. If the player rides the mount that MountController tracks for them, it calls m_8127_
 * and then MountController.cleanupMount.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.entity.MountController;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketDismountRequest {

    /**
     * Last accepted request time in milliseconds per player; entries are only overwritten here,
     * never removed.
     */
    private static final Map<UUID, Long> COOLDOWNS = new ConcurrentHashMap<>();
    private static final long COOLDOWN_MS = 1000;

    public PacketDismountRequest() {}
    public PacketDismountRequest(FriendlyByteBuf buf) {}

    public static void register(SimpleChannel channel, int id) {
        channel.messageBuilder(PacketDismountRequest.class, id, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketDismountRequest::encode)
                .decoder(PacketDismountRequest::new)
                .consumerMainThread((pkt, ctx) -> {
                    ServerPlayer sender = ctx.get().getSender();
                    // With no sender, handle is skipped and the packet is not marked handled.
                    if (sender != null) {
                        pkt.handle(sender);
                        ctx.get().setPacketHandled(true);
                    }
                })
                .add();
    }

    public static void send() {
        PacketMount.CHANNEL.send(PacketDistributor.SERVER.noArg(), new PacketDismountRequest());
    }

    public void encode(FriendlyByteBuf buf) {}

    public void handle(ServerPlayer player) {
        long currentTime = System.currentTimeMillis();
        long lastRequestTime = COOLDOWNS.getOrDefault(player.m_20148_(), 0L);
        // A first request compares against 0, so it passes. Later ones within 1000 ms are dropped
        // without updating the time: accepted at 5000, a request at 5800 is dropped, one at 6000
        // passes (6000 - 5000 is not < 1000).
        if (currentTime - lastRequestTime < COOLDOWN_MS) return;
        // The time is recorded before the mount check, so a request that finds no mount still
        // starts the cooldown.
        COOLDOWNS.put(player.m_20148_(), currentTime);

        Entity mount = MountController.controlledMounts.get(player.m_20148_());
        // Acts only when m_20202_ returns the very same tracked entity (reference comparison), so
        // riding some other entity does nothing.
        if (mount != null && player.m_20202_() == mount) {
            player.m_8127_();
            MountController.cleanupMount(player.m_20148_(), mount);
        }
    }
}
