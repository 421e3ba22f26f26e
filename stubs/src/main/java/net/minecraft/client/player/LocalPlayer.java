// Stand-in for Minecraft's LocalPlayer: the client's player, riding what its server twin rides.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** The same player on the integrated server. */
    public final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.m_7755_().getString());
        this.server = server;
    }

    /**
     * This follows the server twin's vehicle, whereas Minecraft's uses its own.
     */
    @Override
    public boolean m_20159_() { return server.m_20159_(); }
}
