// Stand-in for the Bukkit server: loads the plug-in from plugin.yml; its console plays the players.
// Start: main, with the plug-ins present (such as PlaceholderAPI) as arguments.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent.Status;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final PluginManager pluginManager;
    final CommandSender console = () -> "CONSOLE";
    private final Map<String, Player> players = new HashMap<>();
    private final JavaPlugin plugin;

    public Server(File pluginsFolder, String... enabledPlugins) throws Exception {
        Bukkit.server = this;
        pluginManager = new PluginManager(Arrays.asList(enabledPlugins));
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            server.console(line);
        }
        server.plugin.onDisable();
    }

    public void broadcastMessage(String message) {
        // Only printed to standard output here; Bukkit's broadcastMessage sends to every online
        // player and the console and returns the number of recipients.
        System.out.println(message);
    }

    /** The first line that names a player is that player joining. */
    public void console(String line) {
        String[] words = line.trim().split(" +", 3);
        Player player = players.getOrDefault(words[0], new Player(words[0]));
        String action = words.length > 1 ? words[1] : "";
        if (words.length == 3 && action.equals("grant")) {
            player.permissions.add(words[2]);
        } else if (words.length == 3 && action.equals("parse")) {
            System.out.println(PlaceholderAPI.setPlaceholders(player, words[2]));
        } else if (words.length == 2 && action.equals("quit")) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
            players.remove(words[0]);
            return;
        } else if (words.length == 2 && Arrays.stream(Status.values()).anyMatch(s -> s.name().equals(action))) {
            pluginManager.callEvent(new PlayerResourcePackStatusEvent(player, Status.valueOf(action)));
        } else {
            System.out.println("Usage: <player> <STATUS> | quit | grant <permission> | parse <text>");
            return;
        }
        players.put(words[0], player);
    }
}
