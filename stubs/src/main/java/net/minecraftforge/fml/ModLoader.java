// Stand-in for Forge's mod loader: finds the mods META-INF/mods.toml names, builds them and sends their loading events.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.DeferredRegister;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

public class ModLoader {
    private static final List<EventBus> MOD_BUSES = new ArrayList<>();

    /** Loads every mod on the classpath into a single-player game (the client side) whose folder is gameDir. */
    public static void load(Path gameDir) throws Exception {
        FMLPaths.gameDir = gameDir;
        MutableComponent.loadLanguage("minecraft");
        Enumeration<URL> modFiles = ModLoader.class.getClassLoader().getResources("META-INF/mods.toml");
        while (modFiles.hasMoreElements()) loadMods(Path.of(modFiles.nextElement().toURI()));
        loadConfigs();
        DeferredRegister.registerAll();
        // Only these two setup events are sent, and only to the mod buses, whereas Forge's loader
        // sends more lifecycle events, such as client setup.
        post(new FMLCommonSetupEvent());
        post(new RegisterKeyMappingsEvent());
    }

    private static void loadMods(Path modsToml) throws Exception {
        Path root = modsToml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        }
        for (Config mod : new TomlParser().parse(modsToml, FileNotFoundAction.THROW_ERROR).<List<Config>>get("mods")) {
            String modId = mod.get("modId");
            MutableComponent.loadLanguage(modId);
            EventBus modBus = new EventBus();
            MOD_BUSES.add(modBus);
            ModLoadingContext.get().modId = modId;
            ModLoadingContext.get().modEventBus = modBus;
            for (Class<?> type : classes) {
                Mod annotation = type.getAnnotation(Mod.class);
                if (annotation != null && annotation.value().equals(modId)) type.getConstructor().newInstance();
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber == null || !subscriber.modid().equals(modId) || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
    }

    /** Reads each registered config from its file in config/ (defaults when the file is absent), then tells the mods. */
    public static void loadConfigs() {
        for (ModConfig config : ModLoadingContext.get().configs) {
            // A missing file gives an empty config and no file is written, whereas Forge creates
            // the file with default values.
            config.spec().load(new TomlParser().parse(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()), FileNotFoundAction.READ_NOTHING));
        }
        post(new ModConfigEvent());
    }

    private static void post(Event event) {
        MOD_BUSES.forEach(bus -> bus.post(event));
    }
}
