/*
 * Stores each player's mount configuration as a pretty-printed JSON file named after the player's
 * UUID, inside an "epicka" folder of the Forge config directory. For a new player, call
 * ensureConfigFile before loadConfig, because loadConfig opens the file directly and throws if it
 * is absent. saveConfig and saveConfigString replace the whole file. validateAndCleanAllConfigs
 * scans every .json file there, drops mounts whose idMonture is not a registry id, and rewrites
 * only the files it changed.
 */
package fr.teltavel.epicka.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

public class JsonPlayer {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = FMLPaths.CONFIGDIR.get().resolve("epicka");
    private static final String FILE_EXT = ".json";

    /**
     * One mount's settings, written and read by Gson with the public field names as JSON keys;
     * only idMonture is checked, during validation.
     */
    public static class MountEntry {

        public String idMonture;
        public boolean enable;
        public String customName;
        public String nbtData;
        public double speedModifier;
        public String mountType;
        public String description;
        public String costItem;
        public int costAmount;

        public MountEntry(String idMonture, boolean enable, String customName, String nbtData, double speedModifier, String mountType, String description, String costItem, int costAmount) {
            this.idMonture = idMonture;
            this.enable = enable;
            this.customName = customName;
            this.nbtData = nbtData;
            this.speedModifier = speedModifier;
            this.mountType = mountType;
            this.description = description;
            this.costItem = costItem;
            this.costAmount = costAmount;
        }
    }

    public static class PlayerMountConfig {

        /**
         * A new config starts with this empty map; loadConfig replaces a null map from the file
         * with an empty one.
         */
        public Map<String, MountEntry> mounts = new ConcurrentHashMap<>();

        /**
         * Left null in a default config; Gson skips null fields by default, so a default file
         * holds only an empty "mounts" object.
         */
        public String lastSummonedMount;
    }

    public static void ensureConfigFile(UUID uuid) throws IOException {
        if (!Files.exists(CONFIG_DIR)) {
            Files.createDirectories(CONFIG_DIR);
        }
        Path file = CONFIG_DIR.resolve(uuid.toString() + FILE_EXT);
        boolean create = false;

        // The file is rewritten when it is missing or zero bytes long, when it fails to parse, or
        // when it parses to null.
        if (!Files.exists(file)) create = true;
        else if (Files.size(file) == 0) create = true;
        else {
            try (Reader reader = Files.newBufferedReader(file)) {
                PlayerMountConfig config = GSON.fromJson(reader, PlayerMountConfig.class);
                // Gson returns null when the input has no JSON value, such as a whitespace-only
                // file that passed the size check above.
                if (config == null) create = true;
            } catch (JsonSyntaxException | IOException e) {
                // An unreadable or malformed file is overwritten with defaults, so its previous
                // content is lost.
                create = true;
            }
        }

        if (create) {
            writeDefaultConfig(file);
        }
    }

    private static void writeDefaultConfig(Path file) throws IOException {
        PlayerMountConfig cfg = new PlayerMountConfig();
        // CREATE with TRUNCATE_EXISTING makes one path for both a new file and an existing bad
        // file, leaving no trailing old bytes.
        try (Writer writer = Files.newBufferedWriter(file, StandardOpenOption.CREATE,
                StandardOpenOption.TRUNCATE_EXISTING)) {
            GSON.toJson(cfg, writer);
        }
    }

    public static PlayerMountConfig loadConfig(UUID uuid) throws IOException {
        Path file = CONFIG_DIR.resolve(uuid.toString() + FILE_EXT);
        // Throws if the file does not exist; ensureConfigFile is what guarantees it is there.
        try (Reader reader = Files.newBufferedReader(file)) {
            PlayerMountConfig config = GSON.fromJson(reader, PlayerMountConfig.class);
            // A document with no JSON value yields a fresh config rather than null, so callers
            // need no null check.
            if (config == null) return new PlayerMountConfig();
            if (config.mounts == null) config.mounts = new ConcurrentHashMap<>();
            return config;
        }
    }

    public static void saveConfig(UUID uuid, PlayerMountConfig cfg) throws IOException {
        Path file = CONFIG_DIR.resolve(uuid.toString() + FILE_EXT);
        try (Writer writer = Files.newBufferedWriter(file, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
            GSON.toJson(cfg, writer);
        }
    }

    public static void saveConfigString(UUID uuid, String jsonString) throws IOException {
        Path file = CONFIG_DIR.resolve(uuid.toString() + FILE_EXT);
        try (Writer writer = Files.newBufferedWriter(file, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
            // The string is written as given without parsing, so the next load decides whether it
            // is valid JSON.
            writer.write(jsonString);
        }
    }

    public static void validateAndCleanAllConfigs() {
        Epicka.LOGGER.info("[{}] Starting validation of all player mount configs...", Config.chatPrefixText);
        // Holds each registry identifier in ResourceLocation.toString form; mount ids must match
        // one of these strings exactly to be kept.
        Set<String> validIds = BuiltInRegistries.f_256780_.m_6566_().stream()
                .map(ResourceLocation::toString)
                .collect(Collectors.toSet());

        if (!Files.exists(CONFIG_DIR)) {
            Epicka.LOGGER.info("[{}] Config directory not found. Skipping validation.", Config.chatPrefixText);
            return;
        }

        int filesChecked = 0;
        int entriesRemoved = 0;

        // Each file is handled in its own try block, so one bad file is logged and the scan
        // continues.
        try (Stream<Path> stream = Files.walk(CONFIG_DIR)) {
            List<Path> jsonFiles = stream
                    .filter(p -> !Files.isDirectory(p))
                    .filter(p -> p.getFileName().toString().endsWith(FILE_EXT))
                    .toList();

            for (Path file : jsonFiles) {
                filesChecked++;
                boolean modified = false;
                try {
                    String fileName = file.getFileName().toString();
                    // Strips the ".json" suffix: "abc.json" (8 chars) minus 5 leaves "abc", which
                    // UUID.fromString rejects and the IllegalArgumentException handler logs.
                    String uuidString = fileName.substring(0, fileName.length() - FILE_EXT.length());
                    UUID uuid = UUID.fromString(uuidString);

                    PlayerMountConfig config = loadConfig(uuid);
                    if (config.mounts == null) continue;

                    Iterator<Map.Entry<String, MountEntry>> iterator = config.mounts.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, MountEntry> entry = iterator.next();
                        MountEntry mount = entry.getValue();

                        if (!validIds.contains(mount.idMonture)) {
                            Epicka.LOGGER.warn("[{}] Removing invalid mount ID '{}' ({}) from player config {}",
                                    Config.chatPrefixText, mount.idMonture, mount.customName, fileName);
                            // Removing through the iterator deletes the entry from the map while
                            // the loop is still walking it.
                            iterator.remove();
                            modified = true;
                            entriesRemoved++;
                        }
                    }

                    // Files with no invalid entries are never rewritten, so their formatting on
                    // disk is left as it was.
                    if (modified) {
                        saveConfig(uuid, config);
                        Epicka.LOGGER.info("[{}] Cleaned and saved config for {}", Config.chatPrefixText, fileName);
                    }

                } catch (IllegalArgumentException e) {
                    Epicka.LOGGER.warn("[{}] Found file with invalid UUID format: {}",
                            Config.chatPrefixText, file.getFileName());
                } catch (IOException | JsonSyntaxException e) {
                    Epicka.LOGGER.error("[{}] Failed to read or parse config file: {}",
                            Config.chatPrefixText, file.getFileName(), e);
                }
            }
        } catch (IOException e) {
            Epicka.LOGGER.error("[{}] Failed to scan config directory: {}", Config.chatPrefixText, CONFIG_DIR, e);
        }

        // filesChecked is incremented before parsing, so the count also includes files skipped for
        // a bad name or a read error.
        Epicka.LOGGER.info("[{}] Validation complete. Checked {} files, removed {} invalid entries.",
                Config.chatPrefixText, filesChecked, entriesRemoved);
    }
}
