/*
 * Declares three client key mappings in one shared category, registers them when the key-mapping
 * registration event fires, and turns presses into actions on each key input event. The menu key
 * opens the menu screen locally, with no server round trip. The dismount and quick-mount keys each
 * send an empty request to the server on PacketMount's channel.
 */
package fr.teltavel.epicka.keybind;

import fr.teltavel.epicka.network.PacketDismountRequest;
import fr.teltavel.epicka.network.PacketOpenGuiClient;
import fr.teltavel.epicka.network.PacketQuickMountRequest;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class Keybinds {

    /**
     * Defaults to GLFW's M key; the first string is the mapping's translation key and the last is
     * the category that all three mappings share.
     */
    public static final KeyMapping OPEN_MENU_KEY = new KeyMapping(
            "key.epicka.open_menu",
            GLFW.GLFW_KEY_M,
            "key.categories.epicka"
    );

    public static final KeyMapping DISMOUNT_KEY = new KeyMapping(
            "key.epicka.dismount",
            GLFW.GLFW_KEY_N,
            "key.categories.epicka"
    );

    public static final KeyMapping QUICK_MOUNT_KEY = new KeyMapping(
            "key.epicka.quick_mount",
            GLFW.GLFW_KEY_B,
            "key.categories.epicka"
    );

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_MENU_KEY);
        event.register(DISMOUNT_KEY);
        event.register(QUICK_MOUNT_KEY);
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Each loop calls its action once per true result of m_90859_, not once per event; the
        // mappings are always checked in menu, dismount, quick-mount order.
        while (OPEN_MENU_KEY.m_90859_()) {
            PacketOpenGuiClient.handleOpenGui();
        }

        while (DISMOUNT_KEY.m_90859_()) {
            PacketDismountRequest.send();
        }

        while (QUICK_MOUNT_KEY.m_90859_()) {
            PacketQuickMountRequest.send();
        }
    }
}
