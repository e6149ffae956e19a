/*
 * A PlaceholderAPI expansion under the identifier respack that exposes the pack status Main last
 * recorded for a player. The key placeholder maps the status to configurable text, while the key
 * status yields the raw enum name. Results pass through PlaceholderAPI again, so configured texts
 * may contain further placeholders. persist returning true keeps the expansion registered across
 * PlaceholderAPI reloads.
 */
package dev.lone.ResourcePackBroadcast;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;

public class PAPI_respack extends PlaceholderExpansion {

    @Override
    public boolean canRegister(){
        return true;
    }

    @Override
    public String getAuthor(){
        return "PackAuthor";
    }

    @Override
    public String getIdentifier(){
        return "respack";
    }

    @Override
    public String getRequiredPlugin(){
        return null;
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public boolean persist()
    {
        return true;
    }

    @Override
    public String onPlaceholderRequest(Player p, String identifier){
        // Returned for unrecognized keys, players with no recorded status, a disabled placeholder
        // option, or statuses outside the switch such as ACCEPTED.
        String result = "unknown";

        if(identifier.equals("placeholder"))
        {
            // Treated as enabled when the key is absent from the config.
            if(Main.getInstance().getConfig().getBoolean("success.placeholder.enabled", true))
            {
                PlayerResourcePackStatusEvent.Status status = Main.getInstance().getStatus(p);
                if(status == null) return PlaceholderAPI.setPlaceholders(p, result);
                switch (status)
                {
                    case SUCCESSFULLY_LOADED:
                    {
                        result = Main.getInstance().getConfig().getString("success.placeholder.text", "SUCCESSFULLY_LOADED");
                    }
                    break;
                    case DECLINED:{
                        result = Main.getInstance().getConfig().getString("decline.placeholder.text", "DECLINED");
                    }
                    break;
                    case FAILED_DOWNLOAD:
                    {
                        result = Main.getInstance().getConfig().getString("failed.placeholder.text", "FAILED_DOWNLOAD");
                    }
                }
            }
        }
        else
        if(identifier.equals("status"))
        {
            PlayerResourcePackStatusEvent.Status status = Main.getInstance().getStatus(p);
            if(status == null) return PlaceholderAPI.setPlaceholders(p, result);

            // Gives the enum name, for example DECLINED.
            result = status.toString();
        }
        // Expanding the result here lets a configured text such as success.placeholder.text
        // contain other placeholders for the same player.
        return PlaceholderAPI.setPlaceholders(p, result);
    }

}
