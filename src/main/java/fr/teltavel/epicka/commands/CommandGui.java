/*
 * Adds a menu subcommand under the shared command root. When a player runs it, an open-GUI packet
 * is sent through PacketGui to that player's client.
 */
package fr.teltavel.epicka.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import fr.teltavel.epicka.Epicka;
import fr.teltavel.epicka.network.PacketGui;
import fr.teltavel.epicka.network.PacketOpenGui;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class CommandGui {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_(Epicka.COMMAND_ID)
            .then(Commands.m_82127_("menu")
                .requires(source -> source.m_6761_(0))
                .executes(CommandGui::openGui)));
    }

    private static int openGui(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // A source that is not a ServerPlayer, such as the console, gets no packet and no message,
        // yet the command still returns 1.
        if (source.m_81373_() instanceof ServerPlayer player) {
            // Envoi paquet au client pour ouvrir GUI
            PacketGui.sendToPlayer(new PacketOpenGui(), player);
        }
        return 1;
    }
}
