/*
 * Client-to-server message carrying two flags, jump then swim. On the server, handle forwards them
 * with the sender's m_20148_ value to MountController.handleControlPacket.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.entity.MountController;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

public class PacketMountControl {

    private final boolean jump;
    private final boolean swim;

    public PacketMountControl(boolean jump, boolean swim) {
        this.jump = jump;
        this.swim = swim;
    }

    /**
     * Reads in the order that encode writes; swapping either side would exchange jump and swim.
     */
    public PacketMountControl(FriendlyByteBuf buf) {
        this.jump = buf.readBoolean();
        this.swim = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(jump);
        buf.writeBoolean(swim);
    }

    public void handle(ServerPlayer player) {
        MountController.handleControlPacket(player.m_20148_(), jump, swim);
    }
}
