/*
 * Carries a list of mount descriptions from the server to a single client. send builds the packet
 * and targets one player on PacketMount.CHANNEL. register binds the encoder, decoder and
 * main-thread handler on a given channel and id. On the client the list reaches the open screen
 * only if that screen is a UIMenu.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.UI.UIMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketMountListResponse {

    private final List<MountInfo> mountInfos;

    public static record MountInfo(String customName, String entityId, String nbtData, double speedModifier,
                                   String mountType, String description, String costItem, int costAmount) {

        /**
         * Reads fields in exactly the order encode writes them; any reordering on one side
         * corrupts decoding.
         */
        public MountInfo(FriendlyByteBuf buf) {
            this(buf.m_130277_(), buf.m_130277_(), buf.m_130277_(), buf.readDouble(), buf.m_130277_(),
                    buf.m_130277_(), buf.m_130277_(), buf.readInt());
        }

        public void encode(FriendlyByteBuf buf) {
            buf.m_130070_(customName);
            buf.m_130070_(entityId);
            buf.m_130070_(nbtData);
            buf.writeDouble(speedModifier);
            buf.m_130070_(mountType);
            buf.m_130070_(description);
            buf.m_130070_(costItem);
            buf.writeInt(costAmount);
        }
    }

    public PacketMountListResponse(List<MountInfo> mountInfos) {
        // List.copyOf makes an unmodifiable copy and throws on a null list or null elements.
        this.mountInfos = List.copyOf(mountInfos);
    }

    public PacketMountListResponse(FriendlyByteBuf buf) {
        // MountInfo::new is the per-element reader, the counterpart of the per-element i.encode(b)
        // in encode.
        this.mountInfos = buf.m_236845_(MountInfo::new);
    }

    public static void register(SimpleChannel channel, int id) {
        channel.messageBuilder(PacketMountListResponse.class, id, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(PacketMountListResponse::encode)
                .decoder(PacketMountListResponse::new)
                .consumerMainThread((pkt, ctx) -> {
                    pkt.handleClient();
                    ctx.get().setPacketHandled(true);
                })
                .add();
    }

    public static void send(ServerPlayer player, List<MountInfo> mountInfos) {
        PacketMountListResponse pkt = new PacketMountListResponse(mountInfos);
        PacketMount.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), pkt);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_236828_(mountInfos, (b, i) -> i.encode(b));
    }

    public void handleClient() {
        // The nested supplier keeps client-only classes such as Minecraft from loading unless this
        // runs on the client distribution.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Minecraft mc = Minecraft.m_91087_();
            Screen screen = mc.f_91080_;
            // If the player has closed or switched menus, the received list is simply discarded.
            if (screen instanceof UIMenu ui) {
                ui.onReceiveMountList(mountInfos);
            }
        });
    }
}
