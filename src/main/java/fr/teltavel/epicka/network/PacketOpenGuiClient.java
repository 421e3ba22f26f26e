/*
 * Hands a new UIMenu to m_91152_ on Minecraft.m_91087_; both the menu key and PacketOpenGui call
 * it.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.UI.UIMenu;

import net.minecraft.client.Minecraft;

public class PacketOpenGuiClient {

    public static void handleOpenGui() {
        Minecraft.m_91087_().m_91152_(new UIMenu());
    }

}
