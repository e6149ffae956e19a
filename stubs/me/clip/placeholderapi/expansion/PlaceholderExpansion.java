// Stand-in for PlaceholderAPI: the placeholders of one identifier.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public String getRequiredPlugin() {
        return null;
    }

    /**
     * Always true here; PlaceholderAPI's default also requires the getRequiredPlugin plug-in to be
     * installed.
     */
    public boolean canRegister() {
        return true;
    }

    public boolean persist() {
        return false;
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    public void register() {
        if (canRegister()) PlaceholderAPI.registerExpansion(this);
    }
}
