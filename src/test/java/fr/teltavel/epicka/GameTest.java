/*
 * Tests drive the game with console lines through run, which returns what they printed by pointing
 * System.out at a buffer in capture. Before each test the level loses every non-Player entity and
 * all blocks, and the config file is rewritten and reloaded, so spawned entities, blocks and
 * config changes don't reach the next test. startConsole runs Main in a child JVM over a separate
 * folder, and mountFile names a player's mount file in such a folder.
 */
package fr.teltavel.epicka;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

// One game per test class, started as the start console starts it in a temporary game folder; each test plays as a new player.
public abstract class GameTest {

    @TempDir
    static Path gameDir;
    static Main game;
    static String startLog;
    /**
     * Counted across the whole class because the game outlives each test, so every test joins
     * under a new name, Player1 first.
     */
    private static int players;
    ServerPlayer player;

    interface Action {
        void run() throws Exception;
    }

    @BeforeAll
    static void startGame() throws Exception {
        setConfig("");
        startLog = capture(() -> game = new Main(gameDir, "Dev"));
    }

    @BeforeEach
    void newPlayer() throws Exception {
        player = game.join("Player" + ++players);
        // Earlier players stay, being Player instances.
        game.level.entities().removeIf(e -> !(e instanceof Player));
        game.level.blocks.clear();
        // Undoes any loadConfig made by the previous test.
        setConfig("");
        ModLoader.loadConfigs();
    }

    // Writes config/epicka-common.toml (summoning has no cooldown unless these lines set one).
    static void setConfig(String lines) throws Exception {
        // writeString creates no parent folders, so the config folder is made first.
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/epicka-common.toml"), (lines.contains("mountSummonCooldownSeconds") ? "" : "mountSummonCooldownSeconds = 0\n") + lines);
    }

    /**
     * Writes and then reloads, for tests that change config after the game has started.
     */
    static void loadConfig(String lines) throws Exception {
        setConfig(lines);
        ModLoader.loadConfigs();
    }

    // What the console prints while it plays these lines.
    static String run(String... lines) throws Exception {
        return capture(() -> {
            for (String line : lines) game.run(line);
        });
    }

    static String capture(Action action) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            // Restored in finally so that an action that throws does not leave later output
            // captured.
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    // The start console in its own JVM, as the README starts it, fed these lines.
    static String startConsole(Path dir, String... lines) throws Exception {
        // Uses the same java executable and class path as this test JVM; stderr is merged into the
        // returned text.
        Process process = new ProcessBuilder(ProcessHandle.current().info().command().orElseThrow(), "-cp", System.getProperty("java.class.path"),
                Main.class.getName(), "Dev", dir.toString()).redirectErrorStream(true).start();
        try (Writer input = process.outputWriter()) {
            input.write(String.join("\n", lines) + "\n");
        }
        // Read before waitFor so that a full output pipe cannot stall the child.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }

    static Path mountFile(Path dir, String playerName) {
        // The name-based UUID that Minecraft gives offline players, made from "OfflinePlayer:"
        // plus the name.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8));
        return dir.resolve("config/epicka/" + uuid + ".json");
    }
}
