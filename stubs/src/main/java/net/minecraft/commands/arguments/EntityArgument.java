// Stand-in for Minecraft's EntityArgument: a player by name, or @s / @p (the player running the command).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {

    public static EntityArgument m_91466_() { return new EntityArgument(); }

    @Override
    public String parse(StringReader reader) {
        return reader.readWord();
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        // The source must be a player even when a name is given, unlike Minecraft, where the
        // console can name a player.
        ServerPlayer self = context.getSource().m_81375_();
        if (selector.equals("@s") || selector.equals("@p")) return self;
        for (ServerPlayer player : self.m_284548_().players()) {
            if (player.m_7755_().getString().equals(selector)) return player;
        }
        throw new CommandSyntaxException("No player was found");
    }
}
