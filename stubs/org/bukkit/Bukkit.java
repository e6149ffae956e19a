// Stand-in for the Bukkit API: static access to the running server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    /** Only logged: no command is registered here. */
    public static boolean dispatchCommand(CommandSender sender, String command) {
        System.out.println(sender.getName() + " issued server command: /" + command);
        return true;
    }
}
