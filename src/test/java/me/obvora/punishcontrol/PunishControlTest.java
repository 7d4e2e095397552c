package me.obvora.punishcontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Runs the plug-in from the build's output in the stand-in server, in the test's working folder under target/. */
class PunishControlTest {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void startServer() throws Exception {
        Path plugins = Path.of("plugins");
        if (Files.exists(plugins)) {
            try (Stream<Path> files = Files.walk(plugins)) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        server = new StandInServer(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.loadPlugin(new File("../classes"));
    }

    /** Types the lines at the console and gives what the server printed for them. */
    private String console(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    private static FileConfiguration record(String name) {
        return YamlConfiguration.loadConfiguration(new File("plugins/PunishControl/UserData", name + ".yml"));
    }

    @Test
    void promotionMutesUntilTheReleaseTask() {
        String said = console("join Alice", "promotion Alice");
        assertTrue(said.contains("Player Muted."), said);
        assertTrue(said.contains("[Alice] §6[PunishControl]§4You have been muted for Asking for promotions."), said);
        assertEquals(1, record("Alice").getInt("Muted"));
        assertEquals(1, record("Alice").getInt("Promotion"));

        said = console("wait 6000");
        assertEquals(0, record("Alice").getInt("Muted"));
        assertTrue(said.contains("[Alice] §6[PunishControl]§9You have Been Unmuted"), said);
    }
}
