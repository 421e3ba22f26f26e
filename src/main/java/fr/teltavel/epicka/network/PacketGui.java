/*
 * Sets up its own simple channel, epicka:main, which both sides accept only at version "1". It
 * carries one message type, PacketOpenGui, under id 1. The server pushes it to a single player
 * with sendToPlayer. The receiver's main-thread consumer marks it handled with whatever handle
 * returns. register must run before sendToPlayer is used.
 */
package fr.teltavel.epicka.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketGui {

    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.parse("epicka:main"),
            () -> "1",
            version -> "1".equals(version),
            version -> "1".equals(version)
    );

    public static void register() {
        // No NetworkDirection is passed here, unlike the messages on the mount channel.
        int id = 1;
        CHANNEL.messageBuilder(PacketOpenGui.class, id)
                .encoder(PacketOpenGui::encode)
                .decoder(PacketOpenGui::new)
                .consumerMainThread((packet, context) -> {
                    boolean handled = packet.handle();
                    context.get().setPacketHandled(handled);
                })
                .add();
    }

    public static void sendToPlayer(PacketOpenGui message, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

}
