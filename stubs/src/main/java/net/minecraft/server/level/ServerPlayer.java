// Stand-in for Minecraft's ServerPlayer: the player on the server, whose messages go to the chat.
package net.minecraft.server.level;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** Holding the sneak key this tick. */
    public boolean sneaking;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** Printed as a chat line, with its colour when it has one. */
    @Override
    public void m_213846_(Component message) {
        Integer color = message.m_7383_().color();
        System.out.println("[Chat" + (color == null ? "" : "/" + ChatFormatting.nameOf(color).toUpperCase()) + "] " + message.getString());
    }
}
