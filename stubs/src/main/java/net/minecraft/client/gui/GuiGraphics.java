// Stand-in for Minecraft's GuiGraphics: prints the text drawn, and each texture drawn that is not on the classpath.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        if (GuiGraphics.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null) {
            System.out.println("[Screen] missing texture " + texture + " @" + x + "," + y);
        }
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    public int m_280430_(Font font, Component text, int x, int y, int color) { return m_280488_(font, text.getString(), x, y, color); }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        System.out.println("[Screen] " + text + " @" + x + "," + y);
        // The returned end x assumes 6 pixels for every character, where the real method uses the
        // font's measured width.
        return x + text.length() * 6;
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280430_(font, text, x - font.m_92852_(text) / 2, y, color); }
}
