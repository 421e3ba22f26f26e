/*
 * Owns the epicka:mount channel, accepted only at version "1". The dismount, quick-mount and
 * mount-list requests all send on it. register assigns its ids: 0 to PacketMountControl, and 2 to
 * 5 to the list request, list response, dismount and quick-mount messages. Id 1 is not given out
 * here, since PacketUiMountRequest.register takes no channel or id.
 */
package fr.teltavel.epicka.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketMount {

    /**
     * Package-private, so the request classes in this package can send on it directly.
     */
    static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.parse("epicka:mount"), () -> "1",
            v -> "1".equals(v), v -> "1".equals(v)
    );

    public static void register() {
        CHANNEL.messageBuilder(PacketMountControl.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketMountControl::encode).decoder(PacketMountControl::new)
                .consumerMainThread((pkt, ctx) -> {
                    ServerPlayer sender = ctx.get().getSender();
                    // Control packets with no sender are ignored and left unhandled.
                    if (sender != null) {
                        pkt.handle(sender);
                        ctx.get().setPacketHandled(true);
                    }
                }).add();

        PacketUiMountRequest.register();
        PacketMountListRequest.register(CHANNEL, 2);
        PacketMountListResponse.register(CHANNEL, 3);
        PacketDismountRequest.register(CHANNEL, 4);
        PacketQuickMountRequest.register(CHANNEL, 5);
    }

    public static void sendToServer(PacketMountControl packet) {
        CHANNEL.send(PacketDistributor.SERVER.noArg(), packet);
    }
}
