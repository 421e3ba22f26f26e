// Stand-in for Minecraft's Options: the jump (Space) and sneak (Left Shift) keys.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement");

    public Options() {
        KeyMapping.ALL.add(f_92089_);
        KeyMapping.ALL.add(f_92090_);
    }
}
