// Stand-in for the Bukkit API: the enabled plug-ins and the event handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Collection<String> enabled;
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public PluginManager(Collection<String> enabled) {
        this.enabled = enabled;
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            // Priority and ignoreCancelled are ignored and handlers run in registration order,
            // while Bukkit orders them by EventPriority.
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                handlers.put(method, listener);
            }
        }
    }

    public void callEvent(Object event) {
        handlers.forEach((method, listener) -> {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
