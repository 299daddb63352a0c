// Stand-in for the Bukkit/Spigot server API, not the real one: no registry here serves it.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String node);
}
