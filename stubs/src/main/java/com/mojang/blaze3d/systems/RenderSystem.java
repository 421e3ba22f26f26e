// Stand-in for Mojang's RenderSystem: nothing is drawn here, so blending has no effect.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {}
    public static void disableBlend() {}
}
