// Stand-in for PlaceholderAPI: replaces %identifier_params% through the registered expansions.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]*)%");
    private static final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    public static void registerExpansion(PlaceholderExpansion expansion) {
        expansions.put(expansion.getIdentifier(), expansion);
    }

    public static String setPlaceholders(Player player, String text) {
        return PLACEHOLDER.matcher(text).replaceAll(match -> {
            // Identifiers are looked up case-sensitively in this stub, whereas PlaceholderAPI
            // itself matches expansion identifiers regardless of case.
            PlaceholderExpansion expansion = expansions.get(match.group(1));
            String value = expansion == null ? null : expansion.onPlaceholderRequest(player, match.group(2));
            return Matcher.quoteReplacement(value == null ? match.group() : value);
        });
    }
}
