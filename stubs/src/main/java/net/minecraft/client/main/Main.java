// Stand-in for the game's launcher: a single-player game (client and integrated server in one JVM) played from console lines.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;

public class Main {
    private static final Map<String, Integer> KEYS = Map.of("m", 77, "n", 78, "b", 66, "space", 32, "shift", 340);

    public final ServerLevel level = new ServerLevel();
    public final Minecraft minecraft;
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private ServerPlayer player;
    private int mouseX, mouseY;

    /** Arguments: the player's name (Dev) and the game folder (the working directory). */
    public static void main(String[] args) throws Exception {
        // The real launcher reads named options such as --username and --gameDir; here the player
        // name comes first and the game folder second, both positional.
        Main game = new Main(Path.of(args.length > 1 ? args[1] : "."), args.length > 0 ? args[0] : "Dev");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) game.run(line.stripLeading());
        game.quit();
    }

    /** Loads the mods, starts the server and the client, and joins the player. */
    public Main(Path gameDir, String playerName) throws Exception {
        ModLoader.load(gameDir);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        minecraft = new Minecraft();
        join(playerName);
    }

    /** A player joins; the one playing before, if any, leaves. */
    public ServerPlayer join(String name) {
        if (player != null) leave();
        player = new ServerPlayer(level, name);
        level.m_7967_(player);
        minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private void leave() {
        minecraft.m_91152_(null);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_142687_(Entity.RemovalReason.DISCARDED);
    }

    public void quit() {
        leave();
        System.out.println("[World] Server stopped");
    }

    public void run(String line) {
        String[] word = line.split(" +");
        try {
            switch (word[0]) {
                case "tab" -> commands.getCompletionSuggestions(line.substring(line.indexOf('/') + 1), new CommandSourceStack(player, 4))
                        .forEach(s -> System.out.println("[Tab] " + s));
                case "key" -> key(KEYS.get(word[1]));
                case "move" -> {
                    player.f_20902_ = Float.parseFloat(word[1]);
                    player.f_20900_ = word.length > 2 ? Float.parseFloat(word[2]) : 0;
                }
                case "look" -> {
                    player.m_146922_(Float.parseFloat(word[1]));
                    player.m_146926_(Float.parseFloat(word[2]));
                }
                case "tick" -> {
                    for (int i = word.length > 1 ? Integer.parseInt(word[1]) : 1; i > 0; i--) level.tick();
                }
                case "status" -> status();
                case "spawn" -> {
                    Entity entity = BuiltInRegistries.f_256780_.m_6612_(ResourceLocation.parse(word[1])).orElseThrow().m_20615_(level);
                    entity.m_7678_(Double.parseDouble(word[2]), Double.parseDouble(word[3]), Double.parseDouble(word[4]), 0, 0);
                    level.m_7967_(entity);
                }
                case "block" -> level.setBlock(new BlockPos(Integer.parseInt(word[1]), Integer.parseInt(word[2]), Integer.parseInt(word[3])), word[4]);
                case "give" -> player.m_150109_().m_36054_(new ItemStack(item(word[1]), word.length > 2 ? Integer.parseInt(word[2]) : 1));
                case "hold" -> hold(item(word[1]));
                case "use" -> use(word.length > 1 ? word[1] : null);
                case "creative" -> creative();
                case "screen" -> screen();
                case "click" -> {
                    mouseX = Integer.parseInt(word[1]);
                    mouseY = Integer.parseInt(word[2]);
                    if (minecraft.f_91080_ != null) minecraft.f_91080_.m_6375_(mouseX, mouseY, 0);
                }
                case "scroll" -> {
                    if (minecraft.f_91080_ != null) minecraft.f_91080_.m_6050_(mouseX, mouseY, Double.parseDouble(word[1]));
                }
                default -> {
                    if (line.startsWith("/")) Commands.performCommand(commands, new CommandSourceStack(player, 4), line.substring(1));
                    else System.out.println("Unknown line: " + line);
                }
            }
        } catch (RuntimeException e) {
            System.out.println("Error: " + e);
        }
    }

    private static Item item(String id) {
        return BuiltInRegistries.f_257033_.m_6612_(ResourceLocation.parse(id)).orElseThrow(() -> new IllegalArgumentException("Unknown item " + id));
    }

    /** A key press on the client; Shift is also held for the next tick, as sneaking. */
    private void key(int code) {
        if (code == 340) player.sneaking = true;
        KeyMapping.click(code);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, 1));
    }

    private void hold(Item item) {
        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.items.length; slot++) {
            if (inventory.items[slot].m_150930_(item)) {
                inventory.selected = slot;
                return;
            }
        }
        System.out.println("No " + BuiltInRegistries.f_257033_.m_7981_(item) + " in the inventory");
    }

    /** Uses the held item on the nearest entity of that type, or on its own (an item that starts being used finishes after ticks). */
    private void use(String entityId) {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        ResourceLocation type = entityId == null ? null : ResourceLocation.parse(entityId);
        if (type == null) {
            player.m_21008_(InteractionHand.MAIN_HAND, stack.getItem().m_7203_(level, player, InteractionHand.MAIN_HAND).object());
            return;
        }
        level.entities().stream()
                .filter(e -> e != player && e instanceof LivingEntity && type.equals(BuiltInRegistries.f_256780_.m_7981_(e.m_6095_())))
                .min(Comparator.comparingDouble(e -> e.m_146892_().distanceToSqr(player.m_146892_())))
                .ifPresentOrElse(e -> stack.getItem().m_6880_(stack, player, (LivingEntity) e, InteractionHand.MAIN_HAND),
                        () -> System.out.println("No " + entityId + " in the world"));
    }

    /** Opens the creative inventory (and creative mode): each tab's title, icon and items. */
    private void creative() {
        player.m_150110_().f_35937_ = true;
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("[Creative] " + tab.getDisplayName().getString() + " (icon: " + tab.getIconItem().getHoverName().getString() + ")");
            tab.getDisplayItems().forEach(stack -> System.out.println("[Creative]   " + stack.getHoverName().getString()));
        }
    }

    private void screen() {
        if (minecraft.f_91080_ == null) {
            System.out.println("[Screen] none");
            return;
        }
        System.out.println("[Screen] " + minecraft.f_91080_.getClass().getSimpleName());
        minecraft.f_91080_.m_88315_(new GuiGraphics(), mouseX, mouseY, 0);
    }

    /** Every entity with its position (a mob's NBT too), then the player's inventory. */
    private void status() {
        for (Entity e : level.entities()) {
            System.out.printf("[Status] %s %s at %.2f %.2f %.2f%s%s%n", BuiltInRegistries.f_256780_.m_7981_(e.m_6095_()), e.m_7755_().getString(),
                    e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_20202_() == null ? "" : " riding " + BuiltInRegistries.f_256780_.m_7981_(e.m_20202_().m_6095_()),
                    e instanceof ServerPlayer ? "" : " " + e.m_20240_(new CompoundTag()));
        }
        ItemStack[] items = player.m_150109_().items;
        for (int slot = 0; slot < items.length; slot++) {
            if (!items[slot].isEmpty()) System.out.println("[Status] slot " + slot + (slot == player.m_150109_().selected ? " (held)" : "") + ": " + items[slot]);
        }
    }
}
