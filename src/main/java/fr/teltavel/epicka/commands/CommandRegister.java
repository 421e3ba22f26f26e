/*
 * Hooks command registration into the game event bus and passes the same dispatcher to all three
 * command classes, which each add subcommands under one shared root.
 */
package fr.teltavel.epicka.commands;

import fr.teltavel.epicka.Epicka;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class CommandRegister {

    @Mod.EventBusSubscriber(modid = Epicka.MODID)
    public static class ModEventHandler {

        @SubscribeEvent
        public static void onCommandRegister(RegisterCommandsEvent event) {
            CommandUtils.register(event.getDispatcher());   // commandes credits et listmounts
            CommandGui.register(event.getDispatcher());     // /rpgmounts menu
            CommandMount.register(event.getDispatcher());
        }
    }
}
