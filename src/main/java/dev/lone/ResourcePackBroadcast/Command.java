/*
 * Holds one configured command and runs it for a player. It first expands PlaceholderAPI
 * placeholders when that plugin was detected, then dispatches the command either from the console
 * or as the player.
 */
package dev.lone.ResourcePackBroadcast;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Command{
    String command;
    boolean asConsole;

    public Command(String command, boolean asConsole)
    {
        this.command = command;
        this.asConsole = asConsole;
    }

    /**
     * Placeholders are expanded only if PlaceholderAPI was found at enable time.
     */
    public void execute(Player player)
    {
        String toExecute = command;
        if(Main.hasPlaceholderAPI){
            toExecute = PlaceholderAPI.setPlaceholders(player, command);
        }
        // The console sender runs with console permissions; otherwise the command runs under the
        // player's own permissions.
        if(asConsole){
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), toExecute);
        }else{
            player.performCommand(toExecute);
        }
    }
}
