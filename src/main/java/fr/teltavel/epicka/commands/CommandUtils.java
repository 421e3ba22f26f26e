/*
 * Registers two informational subcommands under the shared root. One replies with a colored
 * credits line built with the configured chat prefix. The other logs the registry id of each
 * entity type accepted by the filter to the server console and tells the caller to look there.
 * Both handlers return 1.
 */
package fr.teltavel.epicka.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;

import java.util.stream.StreamSupport;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class CommandUtils {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_(Epicka.COMMAND_ID)
                        .then(Commands.m_82127_("credits")
                                .requires(source -> source.m_6761_(0))
                                .executes(CommandUtils::showCredits)
                        )
                        .then(Commands.m_82127_("listmounts")
                                .requires(source -> source.m_6761_(4)) // perm level 4 for admins
                                .executes(CommandUtils::listMounts)
                        )
        );
    }

    private static int listMounts(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        Epicka.LOGGER.info("[{}] List of all summonable entity types:", Config.chatPrefixText);

        // Walks the entity type registry sequentially and keeps only the types that the filter
        // predicate accepts. Each kept type is looked back up to its registry id, giving one log
        // line per type.
        StreamSupport
                .stream(BuiltInRegistries.f_256780_.spliterator(), false)
                .filter(EntityType::m_20654_)
                .forEach(entityType -> {
                    ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(entityType);
                    Epicka.LOGGER.info(id.toString());
                });

        // The list goes only to the server log. The caller just gets this green confirmation, even
        // when no type passed the filter.
        source.m_288197_(() -> Component.m_237113_("List of summonable mounts printed to server console.")
                .m_130940_(ChatFormatting.GREEN), false);
        return 1;
    }


    private static int showCredits(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // The prefix is read from Config on each call rather than stored here.
        Component message = Component.m_237113_("[" + Config.chatPrefixText + "] Mod by ModAuthor of Example Studio")
                .m_130940_(ChatFormatting.BLUE);
        source.m_288197_(() -> message, false);
        return 1;
    }
}
