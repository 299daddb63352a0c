// Stand-in for a player on a Minecraft server, not the real one: each thing shown to the player is printed.
package org.bukkit.craftbukkit.v1_11_R1;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.entity.Player;

public class CraftPlayer implements Player, Player.Spigot {

	private final CraftServer server;
	private final String name;
	private final List<String> permissions;

	CraftPlayer(CraftServer server, String name, List<String> permissions) {
		this.server = server;
		this.name = name;
		this.permissions = permissions;
	}

	@Override
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public boolean isOp() {
		return server.ops.contains(name);
	}

	@Override
	public boolean hasPermission(String node) {
		// Ops pass every node here, unlike Bukkit, where a permission declared with default false
		// is denied to ops too.
		return isOp() || permissions.contains(node);
	}

	@Override
	public void sendMessage(String message) {
		server.out.println("[" + name + "] " + message);
	}

	@Override
	public void sendTitle(String title, String subtitle) {
		server.out.println("[" + name + " title] " + title + " | " + subtitle);
	}

	@Override
	public Spigot spigot() {
		return this;
	}

	@Override
	public void sendMessage(ChatMessageType type, BaseComponent... components) {
		server.out.println("[" + name + (type == ChatMessageType.ACTION_BAR ? " action bar] " : "] ") + BaseComponent.toLegacyText(components));
	}
}
