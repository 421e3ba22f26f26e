/*
 * Serves as the mod's entry point. The constructor wires the item and creative-tab registers, the
 * setup listener and the config class onto the mod bus, and puts this instance and the command
 * handler on the game bus. Packet channels are registered later, during common setup. The
 * server-start hook logs a line and runs the player mount config check only when the config flag
 * allows it. Key binding hooks are attached only on the client side.
 */
package fr.teltavel.epicka;

import com.mojang.logging.LogUtils;

import fr.teltavel.epicka.commands.CommandRegister;
import fr.teltavel.epicka.items.ItemRegister;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.keybind.Keybinds;
import fr.teltavel.epicka.network.PacketGui;
import fr.teltavel.epicka.network.PacketMount;
import fr.teltavel.epicka.tabs.ModCreativeTabs;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Epicka.MODID)
public class Epicka {

    public static final String MODID = "epicka";
    /**
     * Both CommandGui and CommandUtils register under this root literal, and Brigadier merges
     * same-named literals into one tree.
     */
    public static final String COMMAND_ID = "rpgmounts";

    public static final Logger LOGGER = LogUtils.getLogger();

    public Epicka() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Lifecycle / logic handlers
        modEventBus.addListener(this::commonSetup);

        // Register items & creative tabs to mod bus
        ItemRegister.ITEMS.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);

        // Register event listeners on game bus
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new CommandRegister.ModEventHandler());

        // Register config class to mod bus
        modEventBus.register(Config.class);
        
        // Register common config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Enregistrement pour handler client-only
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            MinecraftForge.EVENT_BUS.register(Keybinds.class);
            modEventBus.addListener(Keybinds::registerKeys);
        });
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        PacketGui.register();
        PacketMount.register();
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("[epicka] Loaded");
        // Tied to server start, so the check runs once per server launch and is skipped entirely
        // when the flag is off.
        if (Config.enableStartupMountValidation) JsonPlayer.validateAndCleanAllConfigs();
    }
}
