// Stand-in for the Bukkit/Spigot server API, not the real one: no registry here serves it.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	UUID getUniqueId();

	String getName();

	String getDisplayName();

	boolean isOp();

	void sendTitle(String title, String subtitle);

	Spigot spigot();

	interface Spigot {

		void sendMessage(ChatMessageType type, BaseComponent... components);
	}
}
