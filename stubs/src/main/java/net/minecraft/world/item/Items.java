// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only air is defined here, unlike Minecraft's many item constants.
 */
public class Items {
    public static final Item f_41852_ = BuiltInRegistries.f_257033_.m_6612_(ResourceLocation.parse("air")).orElseThrow();
}
