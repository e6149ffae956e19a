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
     * Runs nothing unless PlaceholderAPI was found at enable time; otherwise no command is
     * dispatched, whatever asConsole says.
     */
    public void execute(Player player)
    {
        if(Main.hasPlaceholderAPI){
            String toExecute = PlaceholderAPI.setPlaceholders(player, command);
            if(asConsole){
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), toExecute);
            }else{
                player.performCommand(toExecute);
            }
        }
    }
}
