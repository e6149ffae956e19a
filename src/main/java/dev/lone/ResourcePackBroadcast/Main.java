/*
 * A Bukkit plugin that records each player's latest resource pack status, runs configured commands
 * and broadcasts configured messages on success, decline or failed download, and announces when a
 * player who loaded the pack leaves. onEnable loads the config and registers the placeholder
 * expansion if PlaceholderAPI is enabled. It then builds one command list per status through
 * loadCmds and registers this class as the event listener. The status map is read by the expansion
 * through getStatus, and both per-player maps are cleared on quit.
 */
package dev.lone.ResourcePackBroadcast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin implements Listener {

    public static Main instance;
    /**
     * Marks players who reached SUCCESSFULLY_LOADED; the quit handler checks only whether the key
     * is present. Weak keys let entries for discarded Player objects be dropped.
     */
    WeakHashMap<Player, Boolean> acceptedPack = new WeakHashMap<>();
    /**
     * Holds each player's latest status, overwritten on every status event and read by getStatus
     * for placeholders.
     */
    WeakHashMap<Player, PlayerResourcePackStatusEvent.Status> packStatus = new WeakHashMap<>();

    /**
     * Filled by loadCmds in onEnable. A status with no entry, such as ACCEPTED, runs no commands
     * because executeCmds gets null.
     */
    HashMap<PlayerResourcePackStatusEvent.Status, List<Command>> statusCmds = new HashMap<>();

    public static boolean hasPlaceholderAPI;
    private PAPI_respack papi_respack;

    public static Main getInstance()
    {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        // Returning here skips listener registration and leaves hasPlaceholderAPI false.
        if(!getConfig().getBoolean("enabled"))
        {
            getLogger().warning("Plugin features are disabled. Enable it in config.yml");
            return;
        }
        // Must be set before the expansion is registered and before any event fires, since Command
        // and the broadcast code read it.
        hasPlaceholderAPI = Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");
        if(hasPlaceholderAPI)
        {
            papi_respack = new PAPI_respack();
            papi_respack.register();
        }
        loadCmds(PlayerResourcePackStatusEvent.Status.SUCCESSFULLY_LOADED, "success");
        loadCmds(PlayerResourcePackStatusEvent.Status.DECLINED, "decline");
        loadCmds(PlayerResourcePackStatusEvent.Status.FAILED_DOWNLOAD, "failed");
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
        instance = null;
    }

    /**
     * Reads the subsections under baseKey.commands in key order and keeps only those whose enabled
     * flag is true; a missing flag reads as false. Example: with baseKey "decline", an entry
     * decline.commands.x takes its values from x.command and x.as_console. A missing section still
     * stores an empty list.
     */
    public void loadCmds(PlayerResourcePackStatusEvent.Status status, String baseKey)
    {
        List<Command> cmds = new ArrayList<>();
        ConfigurationSection section = getConfig().getConfigurationSection(baseKey + ".commands");
        if(section != null){
            for (String key : section.getKeys(false))
            {
                if(section.getBoolean(key + ".enabled"))
                {
                    cmds.add(new Command(section.getString(key + ".command"), section.getBoolean(key + ".as_console")));
                }
            }
        }
        // put replaces the previous list, so calling this again for the same status discards the
        // earlier commands.
        statusCmds.put(status, cmds);
    }

    private void executeCmds(Player player, PlayerResourcePackStatusEvent.Status status)
    {
        List<Command> commands = statusCmds.get(status);
        if(commands != null)
        {
            for (Command command : commands) {
                command.execute(player);
            }
        }
    }

    public PlayerResourcePackStatusEvent.Status getStatus(Player player)
    {
        return packStatus.get(player);
    }

    /**
     * MONITOR priority runs after other handlers, and ignoreCancelled skips cancelled events.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    private void onPlayerResourcePackStatus(PlayerResourcePackStatusEvent e)
    {
        // Recorded before the bypass check, so placeholders still reflect the status of bypassing
        // players.
        packStatus.put(e.getPlayer(), e.getStatus());
        if(e.getPlayer().hasPermission("resourcepackbroadcast.bypass")) return;

        executeCmds(e.getPlayer(), e.getStatus());

        // An empty string means no broadcast. It stays empty for statuses outside the switch and
        // for disabled messages.
        String msg = "";
        switch (e.getStatus())
        {
            case SUCCESSFULLY_LOADED:
            {
                if(getConfig().getBoolean("success.message.enabled"))
                {
                    msg = getConfig().getString("success.message.text", "");
                }
                // Set whether or not the message is enabled, so the leave announcement depends
                // only on a successful load.
                acceptedPack.put(e.getPlayer(), true);
            }
            break;
            case DECLINED:{
                if(getConfig().getBoolean("decline.message.enabled"))
                {
                    msg = getConfig().getString("decline.message.text", "");
                }
            }
            break;
            case FAILED_DOWNLOAD:{
                if(getConfig().getBoolean("failed.message.enabled"))
                {
                    msg = getConfig().getString("failed.message.text", "");
                }
            }
        }
        if(msg.equals("")) return;
        // The built-in %player_name% is replaced first, then PlaceholderAPI placeholders, then &
        // becomes a color code. Example: "&a%player_name% loaded" for Steve becomes "§aSteve
        // loaded". Any & produced by a placeholder is converted too.
        msg = msg.replace("%player_name%", e.getPlayer().getName());
        if(hasPlaceholderAPI)
        {
            msg = PlaceholderAPI.setPlaceholders(e.getPlayer(), msg);
        }
        msg = msg.replace("&", "§");
        Bukkit.getServer().broadcastMessage(msg);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    private void onPlayerQuitEvent(PlayerQuitEvent e)
    {
        // Returning here also skips the two removals at the end of this handler.
        if(e.getPlayer().hasPermission("resourcepackbroadcast.bypass")) return;
        if(getConfig().getBoolean("leave-success.enabled"))
        {
            if(acceptedPack.containsKey(e.getPlayer()))
            {
                String msg = getConfig().getString("leave-success.message.text");
                msg = msg.replace("%player_name%", e.getPlayer().getName());
                if(hasPlaceholderAPI)
                {
                    msg = PlaceholderAPI.setPlaceholders(e.getPlayer(), msg);
                }
                msg = msg.replace("&", "§");
                Bukkit.getServer().broadcastMessage(msg);
            }
        }
        // Removed only after the check above, so that check still sees the entry. A player who
        // rejoins starts with no recorded status.
        acceptedPack.remove(e.getPlayer());
        packStatus.remove(e.getPlayer());
    }
}
