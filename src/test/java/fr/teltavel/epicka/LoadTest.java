/*
 * Checks what a start leaves in place: registered items, the creative tab and the quick-mount key,
 * startup validation of saved mount files, and a player's file kept across two starts. It also
 * checks config values that fall back when they are out of range, of the wrong type or blank. The
 * start-up cases run the console in a separate process through startConsole.
 */
package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.teltavel.epicka.items.ItemRegister;
import fr.teltavel.epicka.keybind.Keybinds;
import fr.teltavel.epicka.tabs.ModCreativeTabs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest extends GameTest {

    @Test
    void modLoads() {
        assertTrue(startLog.contains("[epicka] Loaded"));
        assertEquals(ItemRegister.MOUNT_UNLOCK_ITEM.get(), BuiltInRegistries.f_257033_.m_6612_(ResourceLocation.parse("epicka:mount_unlock_item")).orElseThrow());
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.m_7804_(ResourceLocation.parse("epicka:rpgmounts_tab")));
        assertEquals(ModCreativeTabs.EPICKA_TAB.get(), BuiltInRegistries.CREATIVE_MODE_TAB.m_6612_(ResourceLocation.parse("epicka:rpgmounts_tab")).orElseThrow());
        assertTrue(KeyMapping.ALL.contains(Keybinds.QUICK_MOUNT_KEY));
        // This is 0 because setConfig writes that line, not because of the mod's own default.
        assertEquals(0, Config.mountSummonCooldownSeconds);
    }

    @Test
    void startupValidationDropsUnknownEntities(@TempDir Path dir) throws Exception {
        Path mounts = Files.createDirectories(dir.resolve("config/epicka"));
        Files.writeString(dir.resolve("config/epicka-common.toml"), "enableStartupMountValidation = true\n");
        Path owner = mounts.resolve(UUID.randomUUID() + ".json");
        Files.writeString(owner, "{\"mounts\":{\"Pig\":{\"idMonture\":\"minecraft:pig\"},\"Uni\":{\"idMonture\":\"minecraft:unicorn\"}}}");
        // Not named by a UUID, so it is logged and skipped.
        Files.writeString(mounts.resolve("notes.json"), "{}");
        Path broken = mounts.resolve(UUID.randomUUID() + ".json");
        // Truncated JSON: logged as unreadable and, as the last assertion shows, not rewritten.
        Files.writeString(broken, "{\"mounts\":");

        // A new process, so validation runs at start over dir, with quit as its only input.
        String log = startConsole(dir, "quit");

        assertTrue(Files.readString(owner).contains("\"Pig\""));
        assertFalse(Files.readString(owner).contains("unicorn"));
        assertTrue(log.contains("Removing invalid mount ID 'minecraft:unicorn'"));
        assertTrue(log.contains("invalid UUID format: notes.json"));
        assertTrue(log.contains("Failed to read or parse config file: " + broken.getFileName()));
        assertEquals("{\"mounts\":", Files.readString(broken));
    }

    @Test
    void playerFileIsMadeAndKeepsChangesAfterRestart(@TempDir Path dir) throws Exception {
        // Dev is the name the console starts with; the non-JSON content is replaced once addmount
        // saves Bob.
        Path file = mountFile(dir, "Dev");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "not json");

        startConsole(dir, "/rpgmounts addmount Dev minecraft:pig Bob");
        assertTrue(Files.readString(file).contains("\"Bob\""));

        // A second start completes the name argument of delmount with Bob, read back from the
        // file.
        assertTrue(startConsole(dir, "tab /rpgmounts delmount Dev ").contains("[Tab] Bob"));
    }

    @Test
    void configValuesOutOfRangeOrUnparsableFallBack() throws Exception {
        loadConfig("chatPrefixText = \"Mounts\"\nmountMaxSpeed = 500.0\nmountSpawnParticlesAmount = 20\nmultiplyMountGravity = 2.5\n"
                + "guiScrollbarColor = \"green\"\nguiSlotBackgroundColor = \"#123456\"\nguiFilterPanelColor = \"#80112233\"\n"
                + "mountBlacklist = [\"minecraft:pig\"]\nguiRideButtonText = 7\n");

        assertEquals("Mounts", Config.chatPrefixText);
        // 500.0 is out of range and 2.5 is refused, so both fall back, to 3.0 and 1; 20 is kept.
        assertEquals(3.0, Config.mountMaxSpeed);
        assertEquals(20, Config.mountSpawnParticlesAmount);
        assertEquals(1, Config.multiplyMountGravity);
        // Colours: green gives opaque 0xFF00FF00, a six-digit hex gets FF alpha, and an
        // eight-digit one keeps its own 0x80.
        assertEquals(0xFF00FF00, Config.guiScrollbarColor);
        assertEquals(0xFF123456, Config.guiSlotBackgroundColor);
        assertEquals(0x80112233, Config.guiFilterPanelColor);
        assertEquals(List.of("minecraft:pig"), Config.mountBlacklist);
        // 7 is not a string, so the button text stays Ride.
        assertEquals("Ride", Config.guiRideButtonText);

        // After Mounts was set, a blank prefix falls back to RpgMounts rather than keeping the
        // earlier value.
        loadConfig("chatPrefixText = \"  \"\n");
        assertEquals("RpgMounts", Config.chatPrefixText);
    }
}
