// Stand-in for the Bukkit API: a section of the map SnakeYAML loads.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<>();

    /** Keys become text: YAML reads 1 or off as a number or a boolean. */
    public ConfigurationSection(Map<?, ?> map) {
        map.forEach((key, value) -> this.map.put(String.valueOf(key),
                value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : value));
    }

    private Object get(String path) {
        Object value = this;
        for (String key : path.split("\\.")) {
            value = value instanceof ConfigurationSection ? ((ConfigurationSection) value).map.get(key) : null;
        }
        return value;
    }

    public Set<String> getKeys(boolean deep) {
        // deep is ignored: only this section's own keys come back, while Bukkit with deep true
        // also lists nested paths.
        return map.keySet();
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }
}
