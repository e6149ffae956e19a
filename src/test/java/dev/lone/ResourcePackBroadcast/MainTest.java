/*
 * Runs the plug-in end to end on the stub server and checks what it prints for each resource pack
 * status, for quits and for placeholders. Each test calls run, which enables the plug-in over a
 * temporary plugins folder, replays console lines as player actions and returns everything written
 * to standard output. Broadcasts, logged commands and parse results all reach standard output, so
 * the tests compare that text.
 */
package dev.lone.ResourcePackBroadcast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    /** The failed message and its command, the leave broadcast and %respack_placeholder% are off. */
    static final String CONFIG = """
            enabled: true
            success:
              message: {enabled: true, text: "&a%player_name% %respack_status%"}
              placeholder: {enabled: false}
              commands: {console: {enabled: true, command: "say %respack_status%", as_console: true}}
            decline:
              commands: {player: {enabled: true, command: "me %respack_status%", as_console: false}}
            failed:
              message: {enabled: false, text: "failed"}
              commands: {skipped: {enabled: false, command: "say skipped", as_console: true}}
            leave-success: {enabled: false, message: {text: "left"}}
            """;

    /**
     * JUnit gives each test method a new empty folder, and every call to run within one test
     * shares it.
     */
    @TempDir
    Path plugins;

    /** Enables the plug-in as the start does, over config (null: the default), and feeds it console lines. */
    private String run(String config, boolean placeholderAPI, String... lines) throws Exception {
        Path folder = Files.createDirectories(plugins.resolve("ResourcePackBroadcast"));
        // With null nothing is written and any config.yml already present stays, so each test
        // calls run(null, ...) before any run that writes CONFIG.
        if (config != null) Files.writeString(folder.resolve("config.yml"), config);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // UTF-8 here and when decoding keeps the § colour characters intact in the returned text.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // An empty name leaves PlaceholderAPI out of the enabled list, so isPluginEnabled
            // reports it off.
            Server server = new Server(plugins.toFile(), placeholderAPI ? "PlaceholderAPI" : "");
            for (String line : lines) {
                server.console(line);
            }
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    @Test
    void enable() throws Exception {
        run(null, true);
        assertTrue(Files.exists(plugins.resolve("ResourcePackBroadcast/config.yml")));
        // replaceFirst changes the top-level enabled key, the first line of CONFIG, so the whole
        // plug-in is expected to stay silent.
        assertEquals("", run(CONFIG.replaceFirst("enabled: true", "enabled: false"), true, "Ann SUCCESSFULLY_LOADED"));
    }

    @Test
    void broadcastPerStatus() throws Exception {
        String printed = run(null, true, "Ann SUCCESSFULLY_LOADED", "Bob DECLINED", "Cy FAILED_DOWNLOAD",
                "Eve ACCEPTED", "Mal grant resourcepackbroadcast.bypass", "Mal DECLINED");
        // Nothing after Cy's message: none for ACCEPTED, none for a player with the bypass.
        assertTrue(printed.contains("§aAnn loaded the resource pack.\n") && printed.contains("§cBob declined the resource pack.\n")
                && printed.endsWith("§eCy failed to download the resource pack.\n"), printed);
        // CONFIG turns off both the failed message and its one command, so nothing is printed.
        assertEquals("", run(CONFIG, true, "Cy FAILED_DOWNLOAD"));
    }

    @Test
    void commandsPerStatus() throws Exception {
        // Ann's console command is expected before her message, Bob's command is issued under his
        // own name since as_console is false, and Cy prints nothing.
        assertEquals("CONSOLE issued server command: /say SUCCESSFULLY_LOADED\n§aAnn SUCCESSFULLY_LOADED\n"
                + "Bob issued server command: /me DECLINED\n", run(CONFIG, true, "Ann SUCCESSFULLY_LOADED", "Bob DECLINED", "Cy FAILED_DOWNLOAD"));
        // With PlaceholderAPI off, %player_name% is still filled in but %respack_status% stays
        // literal.
        assertEquals("CONSOLE issued server command: /say %respack_status%\n§aAnn %respack_status%\n", run(CONFIG, false, "Ann SUCCESSFULLY_LOADED"));
    }

    @Test
    void leaveBroadcastAfterLoadedPack() throws Exception {
        // Only Ann, who loaded the pack, gets a leave line; Bob's quit adds nothing after it.
        assertTrue(run(null, true, "Ann SUCCESSFULLY_LOADED", "Bob DECLINED", "Ann quit", "Bob quit")
                .endsWith("declined the resource pack.\n§7Ann left with the resource pack.\n"));
        assertTrue(run(CONFIG, true, "Ann SUCCESSFULLY_LOADED", "Ann quit").endsWith("§aAnn SUCCESSFULLY_LOADED\n"));
    }

    @Test
    void placeholders() throws Exception {
        String printed = run(null, true, "Ann parse %respack_status%", "Ann DECLINED", "Ann parse %respack_status% %respack_placeholder%");
        // Before any status the placeholder reads unknown; after DECLINED the second placeholder
        // comes back as raw &c text, since parse prints setPlaceholders' result without
        // translating colour codes.
        assertTrue(printed.startsWith("unknown\n") && printed.endsWith("\nDECLINED &cDeclined\n"), printed);
        // CONFIG turns %respack_placeholder% off, so it reads unknown even after a loaded pack.
        assertTrue(run(CONFIG, true, "Ann SUCCESSFULLY_LOADED", "Ann parse %respack_placeholder%").endsWith("LOADED\nunknown\n"));
    }
}
