/*
 * Keeps each joined player's mount config in a concurrent map keyed by UUID. On login the player's
 * config file is ensured and loaded into the map. Callers then read or replace the entry, and
 * savePlayer writes it back through JsonPlayer. Load and save failures are logged instead of
 * thrown.
 */
package fr.teltavel.epicka.json;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Epicka.MODID)
public class PlayerConfigCache {

    private static final Map<UUID, JsonPlayer.PlayerMountConfig> CACHE = new ConcurrentHashMap<>();

    // The live config of a joined player (callers change it, then save it), or null when not loaded.
    public static JsonPlayer.PlayerMountConfig getConfig(UUID uuid) {
        return CACHE.get(uuid);
    }

    public static void updateConfig(UUID uuid, JsonPlayer.PlayerMountConfig config) {
        // ConcurrentHashMap rejects null values, so a null config throws NullPointerException
        // here.
        CACHE.put(uuid, config);
    }

    public static void savePlayer(UUID uuid) {
        JsonPlayer.PlayerMountConfig config = CACHE.get(uuid);
        // With no cached entry, as after a failed load, nothing is written.
        if (config == null) return;
        try {
            JsonPlayer.saveConfig(uuid, config);
        } catch (IOException e) {
            Epicka.LOGGER.error("[{}] Failed to save mount config for {}", Config.chatPrefixText, uuid, e);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        UUID uuid = event.getEntity().m_20148_();
        try {
            // If either step throws, any earlier entry for this UUID stays in the map unchanged.
            JsonPlayer.ensureConfigFile(uuid);
            CACHE.put(uuid, JsonPlayer.loadConfig(uuid));
        } catch (IOException e) {
            Epicka.LOGGER.error("[{}] Failed to load mount config for {}", Config.chatPrefixText, uuid, e);
        }
    }
}
