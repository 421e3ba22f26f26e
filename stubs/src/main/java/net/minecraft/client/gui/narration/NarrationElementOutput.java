// Stand-in for Minecraft's NarrationElementOutput: where narration goes (no narrator here).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
