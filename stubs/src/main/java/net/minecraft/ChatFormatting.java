// Stand-in for Minecraft's ChatFormatting: the chat colours the mod uses.
package net.minecraft;

import java.util.Arrays;
import java.util.Locale;

public enum ChatFormatting {
    RED(0xFF5555), GREEN(0x55FF55), BLUE(0x5555FF), GOLD(0xFFAA00), AQUA(0x55FFFF), GRAY(0xAAAAAA), YELLOW(0xFFFF55);

    public final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    /** The colour's name when it is a chat colour, else #rrggbb. */
    public static String nameOf(int color) {
        return Arrays.stream(values()).filter(f -> f.color == (color & 0xFFFFFF)).findFirst()
                .map(f -> f.name().toLowerCase(Locale.ROOT)).orElse(String.format("#%06x", color & 0xFFFFFF));
    }
}
