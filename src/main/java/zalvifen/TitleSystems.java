/*
 * Forwards title, subtitle and action-bar text to Main's selected title system.
 */
package zalvifen;

import org.bukkit.entity.Player;

public class TitleSystems {
	
	public static void TitSub(String title, String subtitle, String actionbar, Player player) {
		Main.titlesystem.sendTitle(title, subtitle, actionbar, player);
	}

}
