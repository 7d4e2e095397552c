/*
 * Drives the plug-in end to end: each test empties the plugins folder, starts a StandInServer with
 * the compiled classes loaded, and types console lines such as join, chat, wait and plug-in
 * commands. Everything the server prints is captured in one buffer, and each player's record is
 * read back from its YAML file under plugins/PunishControl/UserData after each step. The helpers
 * also write those files directly, so a test can set a counter or the Muted flag without a command
 * and then check how the plug-in reacts. Timed unmutes are reached by moving the server's tick
 * clock with wait instead of sleeping.
 */
package me.obvora.punishcontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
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
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.StandInServer;

/** Runs the plug-in from the build's output in the stand-in server, in the test's working folder under target/. */
class PunishControlTest {
    /**
     * The offence keys of a record; historyShowsTheRecord gives COUNTERS[i] the value i + 1, so
     * this order must match its expected lines, Language 1 through Disobeying 8.
     */
    private static final String[] COUNTERS = {"Language", "Staff Abuse", "Advertising", "Spamming", "Hacking", "Promotion",
            "Items", "Disobeying"};

    /**
     * Holds everything the server prints, including the plug-in's start message; startServer and
     * console reset it, so it only ever holds the latest start or console call.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void startInEmptyFolder() throws Exception {
        Path plugins = Path.of("plugins");
        if (Files.exists(plugins)) {
            try (Stream<Path> files = Files.walk(plugins)) {
                // Reverse order visits a folder's files before the folder itself, since
                // File.delete does not remove a folder that still has entries.
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        // Starting on an empty folder means the plug-in makes config.yml and UserData afresh for
        // every test.
        startServer();
    }

    private void startServer() throws Exception {
        output.reset();
        server = new StandInServer(new PrintStream(output, true, StandardCharsets.UTF_8));
        // Constructing the server also makes it the one that Bukkit's static calls reach, so after
        // a restart the plug-in's scheduler calls go to the new server.
        server.loadPlugin(new File("../classes"));
    }

    /** Types the lines at the console and gives what the server printed for them. */
    private String console(String... lines) {
        // Without the reset the result would also hold the startup lines and earlier console
        // calls.
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    private static File file(String name) {
        return new File("plugins/PunishControl/UserData", name + ".yml");
    }

    /**
     * Reads the file again on each call, so an assertion sees what the plug-in last saved; a
     * missing file gives an empty record, where getInt is 0 and getString is null.
     */
    private static FileConfiguration record(String name) {
        return YamlConfiguration.loadConfiguration(file(name));
    }

    /**
     * Rewrites the whole record on disk, so aMutedPlayerCannotChat only passes if the plug-in
     * reads the file when the chat arrives.
     */
    private static void change(String name, String key, int value) throws IOException {
        FileConfiguration config = record(name);
        config.set(key, value);
        config.save(file(name));
    }

    @Test
    void startMakesTheFoldersAndStopSaysDisabled() {
        // No console call has reset the buffer yet, so it still holds only what was printed while
        // the plug-in started.
        String started = output.toString(StandardCharsets.UTF_8);
        assertTrue(started.contains("You Are Running PunishControl Version: 1.0"), started);
        assertTrue(new File("plugins/PunishControl/config.yml").isFile());
        assertTrue(new File("plugins/PunishControl/UserData").isDirectory());
        console("join Alice");
        assertTrue(file("Alice").isFile());
        server.stop();
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("PunishControl Disabled!"));
    }

    @Test
    void firstLoginWritesTheRecordAndALaterOneKeepsIt() throws Exception {
        console("join Alice");
        assertEquals("Alice", record("Alice").getString("History"));
        // getString gives the text of whatever is stored, so "0" matches a stored number 0 as well
        // as the string.
        for (String key : Stream.concat(Stream.of(COUNTERS), Stream.of("Muted", "Muted for", "Reset")).toList()) {
            assertEquals("0", record("Alice").getString(key), key);
        }
        change("Alice", "Spamming", 2);
        // The restart keeps the files, so the second join proves an existing record is left alone:
        // Spamming stays 2 instead of going back to 0.
        server.stop();
        startServer();
        console("join Alice");
        assertEquals(2, record("Alice").getInt("Spamming"));
    }

    @Test
    void aMutedPlayerCannotChat() throws IOException {
        console("join Alice", "join Bob");
        change("Alice", "Muted", 1);
        String said = console("chat Alice hello", "chat Bob hello");
        // A cancelled chat event prints no line, so the missing "<Alice> hello" is what shows the
        // mute.
        assertFalse(said.contains("<Alice> hello"), said);
        assertTrue(said.contains("<Bob> hello"), said);
    }

    @Test
    void historyShowsTheRecord() throws IOException {
        console("join Alice");
        for (int i = 0; i < COUNTERS.length; i++) {
            change("Alice", COUNTERS[i], i + 1);
        }
        change("Alice", "Muted", 1);
        String said = console("history Alice");
        assertTrue(said.contains("Offence History of: §cAlice"), said);
        assertTrue(said.contains("- Currently Muted: §bYes"), said);
        for (String line : new String[] {"- Language:§b1", "- Staff Abuse: §b2", "- Advertising: §b3", "- Spamming: §b4", "- Hacking: §b5",
                "- Asking For Promotion: §b6", "- Asking Staff for Items: §b7", "- Disobeying Staff: §b8"}) {
            assertTrue(said.contains(line), line);
        }
        assertTrue(console("history Nobody").contains("Player Not Online!"));
    }

    @ParameterizedTest
    @CsvSource({"promotion, Promotion", "items, Items", "spamming, Spamming", "advertising, Advertising", "language, Language"})
    void muteCommandsMuteLongerEachTimeThenForGood(String command, String counter) {
        console("join Alice");
        // Mute lengths in ticks for the first three uses; each step waits one tick short and
        // checks Alice is still muted, then one more tick must unmute her, for example 23999 ticks
        // then 1 at the second step.
        int[] releaseTicks = {6000, 24000, 36000};
        for (int step = 0; step < releaseTicks.length; step++) {
            assertTrue(console(command + " Alice").contains("Player Muted."));
            assertEquals(step + 1, record("Alice").getInt(counter));
            console("wait " + (releaseTicks[step] - 1));
            assertEquals(1, record("Alice").getInt("Muted"), "a tick before release at step " + step);
            assertTrue(console("wait 1").contains("[Alice] §6[PunishControl]§9You have Been Unmuted"));
            assertEquals(0, record("Alice").getInt("Muted"));
        }
        // The fourth use never releases: 100000 ticks is far past the longest earlier mute of
        // 36000.
        assertTrue(console(command + " Alice").contains("Player Muted."));
        console("wait 100000");
        assertEquals(1, record("Alice").getInt("Muted"));
        assertEquals(4, record("Alice").getInt(counter));

        // A fifth use on a player muted for good lifts the mute and does not count, so the counter
        // stays at 4.
        assertTrue(console(command + " Alice").contains("Unmuted"));
        assertEquals(0, record("Alice").getInt("Muted"));
        assertEquals(4, record("Alice").getInt(counter));
    }

    @Test
    void resetZeroesTheRecordOrWritesAFreshOne() throws IOException {
        console("join Alice", "join Bob");
        change("Alice", "Hacking", 3);
        change("Alice", "Muted", 1);
        String said = console("reset Alice");
        // endsWith requires "Player File Reset" to be the last line printed for the reset.
        assertTrue(said.endsWith("Player File Reset\n"), said);
        for (String key : COUNTERS) {
            assertEquals(0, record("Alice").getInt(key), key);
        }
        assertEquals(0, record("Alice").getInt("Muted"));
        assertEquals(1, record("Alice").getInt("Reset"));
        // The console sender's name is CONSOLE, so this shows Reset by records who ran the reset.
        assertEquals("CONSOLE", record("Alice").getString("Reset by"));

        // With Bob's file gone, reset must write a first-login record instead, with every counter
        // at 0 and no Reset by.
        Files.delete(file("Bob").toPath());
        console("reset Bob");
        assertEquals("Bob", record("Bob").getString("History"));
        assertEquals("0", record("Bob").getString("Promotion"));
        assertNull(record("Bob").getString("Reset by"));
        // An offline name prints the usage line and nothing else, not even Player Not Online!.
        assertEquals("/reset [PlayerName]\n", console("reset Nobody"));
    }

    @Test
    void hackingKicksFourTimesThenBans() {
        for (int kick = 1; kick <= 4; kick++) {
            // A kick takes Alice off the online list, so each round joins her again first.
            assertTrue(console("join Alice", "hacking Alice").contains("Alice was kicked: Kicked For Hacking"));
            assertEquals(kick, record("Alice").getInt("Hacking"));
        }
        // The fifth use bans instead of kicking, and the second join is refused by the ban list;
        // Hacking stays 4, so the banning use is not counted.
        String said = console("join Alice", "hacking Alice", "join Alice");
        assertTrue(said.contains("Alice was kicked: You have been Banned for Hacking."), said);
        assertTrue(said.contains("Alice was refused: banned"), said);
        assertNull(server.getPlayer("Alice"));
        assertEquals(4, record("Alice").getInt("Hacking"));
    }

    @Test
    void staffAbuseMutesAndKicksThenBans() {
        // Alice is kicked each time, yet her mute still runs out on the clock while she is
        // offline.
        int[] releaseTicks = {1200, 1200, 2400};
        for (int step = 0; step < releaseTicks.length; step++) {
            assertTrue(console("join Alice", "staffabuse Alice").contains("Alice was kicked: You have been kicked for being abusive"));
            assertEquals(step + 1, record("Alice").getInt("Staff Abuse"));
            console("wait " + (releaseTicks[step] - 1));
            assertEquals(1, record("Alice").getInt("Muted"), "a tick before release at step " + step);
            console("wait 1");
            assertEquals(0, record("Alice").getInt("Muted"));
        }
        String said = console("join Alice", "staffabuse Alice", "join Alice");
        assertTrue(said.contains("Alice was kicked: You have been banned for being Abusive to Staff"), said);
        assertTrue(said.contains("Alice was refused: banned"), said);
        // Unlike language and hacking, an offline name here gives only the usage line.
        assertEquals("/staffabuse [PlayerName]\n", console("staffabuse Nobody"));
    }

    @ParameterizedTest
    @CsvSource({"language, /Language", "hacking, /Hacking"})
    void wrongArgumentsAndOfflineNamesAreRefused(String command, String ownUsage) {
        String said = console(command);
        // Without a name, the plug-in's message quotes the command capitalised, and the next line
        // is the usage for the label as typed.
        assertTrue(said.contains("Please Revise Arguements!§b " + ownUsage + " [PlayerName]\n/" + command + " [PlayerName]"), said);
        assertTrue(console(command + " Nobody").contains("Player Not Online!"));
    }
}
