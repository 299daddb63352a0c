/*
 * Sends the title and subtitle with the player's sendTitle, then the action-bar text through
 * spigot(), converted from colour codes by fromLegacyText.
 */
package zalvifen.titlesystem;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class TitleSystem_1_9_R1 implements TitleSystem {
	
	@Override
	public void sendTitle(String title, String subtitle, String actionbar, Player player) {
		player.sendTitle(title, subtitle);
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(actionbar));
	}
}
