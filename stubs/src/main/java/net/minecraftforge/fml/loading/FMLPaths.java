// Stand-in for Forge's FMLPaths: the config folder under the game folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** The game folder, set by the loader. */
    public static Path gameDir = Path.of("");

    public Path get() { return gameDir.resolve("config"); }
}
