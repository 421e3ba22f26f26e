/*
 * Empty-payload message whose handle opens the menu through PacketOpenGuiClient only on the client
 * distribution. It returns true everywhere, even where nothing runs.
 */
package fr.teltavel.epicka.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public class PacketOpenGui {

    public PacketOpenGui() {

    }

    public PacketOpenGui(FriendlyByteBuf ignoredBuf) {
    }

    public void encode(FriendlyByteBuf ignoredBuf) {
    }

    public boolean handle() {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> PacketOpenGuiClient::handleOpenGui);
        return true;
    }
}
