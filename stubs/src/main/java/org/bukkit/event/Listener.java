// Stand-in for the Bukkit/Spigot server API, not the real one: no registry here serves it.
package org.bukkit.event;

public interface Listener {
}
