/*
 * Watches client key events while the local player passes the m_20159_ check. A fresh press of the
 * key bound to f_92089_ or f_92090_ sends a PacketMountControl with jump and swim flags.
 */
package fr.teltavel.epicka.entity;

import fr.teltavel.epicka.Epicka;
import fr.teltavel.epicka.network.PacketMount;
import fr.teltavel.epicka.network.PacketMountControl;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = Epicka.MODID, value = Dist.CLIENT)
public class MountInputHandler {

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Returns when there is no local player, or when m_20159_ is false.
        if (player == null || !player.m_20159_()) return;

        boolean jump = false;
        boolean swim = false;

        int keyCode = event.getKey();
        int action = event.getAction();

        // Only GLFW_PRESS counts, so a held key that repeats or is released sends nothing further.
        if (keyCode == Minecraft.m_91087_().f_91066_.f_92089_.getKey().m_84873_() && action == GLFW.GLFW_PRESS) {
            jump = true;
        }

        if (keyCode == Minecraft.m_91087_().f_91066_.f_92090_.getKey().m_84873_() && action == GLFW.GLFW_PRESS) {
            swim = true;
        }

        if (jump || swim) {
            PacketMount.sendToServer(new PacketMountControl(jump, swim));
        }
    }
}
