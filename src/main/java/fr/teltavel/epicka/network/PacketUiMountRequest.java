/*
 * Carries a mount id from client to server, where it summons that mount for the sending player.
 * send builds and dispatches the packet, and register wires encode, the buffer constructor and
 * handle to the channel under index 1.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.entity.MountController;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketUiMountRequest {

    /**
     * Shared with PacketMount, so index 1 alone tells this message apart on the channel.
     */
    private static final SimpleChannel CHANNEL = PacketMount.CHANNEL;

    private static final Map<UUID, Long> cooldowns = new ConcurrentHashMap<>();

    private final String mountId;

    public PacketUiMountRequest(String mountId) {
        this.mountId = mountId;
    }

    public PacketUiMountRequest(FriendlyByteBuf buf) {
        // Decoder matching encode; both use the same 32767 limit.
        this.mountId = buf.m_130136_(32767);
    }

    public static void register() {

        CHANNEL.messageBuilder(PacketUiMountRequest.class, 1, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketUiMountRequest::encode)
                .decoder(PacketUiMountRequest::new)
                .consumerMainThread((packet, context) -> {
                    // With no sending player, nothing is handled and the packet stays unmarked.
                    ServerPlayer player = context.get().getSender();
                    if (player != null) {
                        packet.handle(player);
                        context.get().setPacketHandled(true);
                    }
                })
                .add();
    }

    public static void send(String mountId) {
        PacketUiMountRequest pkt = new PacketUiMountRequest(mountId);
        // SERVER matches the PLAY_TO_SERVER direction registered above.
        CHANNEL.send(PacketDistributor.SERVER.noArg(), pkt);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130072_(mountId, 32767);
    }

    public void handle(ServerPlayer player) {
        // The client-sent id goes unchecked to MountController.
        MountController.summonMount(player, mountId);
    }
}
