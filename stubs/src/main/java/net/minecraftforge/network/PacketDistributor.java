// Stand-in for Forge's PacketDistributor: to the server (from the local player) or to one player's client.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>();
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget noArg() { return new PacketTarget(Minecraft.m_91087_().f_91074_.server); }

    public PacketTarget with(Supplier<T> target) { return new PacketTarget(null); }

    /** sender is who sends to the server, null for a packet to a client. */
    public record PacketTarget(ServerPlayer sender) {}
}
