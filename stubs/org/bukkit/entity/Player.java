// Stand-in for the Bukkit API: an online player and its permissions.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    public final Set<String> permissions = new HashSet<>();

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        // Only granted names count; Bukkit also applies op status and permission defaults.
        return permissions.contains(permission);
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }
}
