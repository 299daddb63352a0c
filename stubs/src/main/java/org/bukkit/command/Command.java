// Stand-in for the Bukkit/Spigot server API, not the real one: no registry here serves it.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A command that plugin.yml declares.
 */
public class Command {

	private final JavaPlugin plugin;
	private final String usage;
	private CommandExecutor executor;

	public Command(JavaPlugin plugin, String usage) {
		this.plugin = plugin;
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if (!plugin.isEnabled()) {
			sender.sendMessage("Cannot run " + label + ": its plug-in is disabled");
		} else if (!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
