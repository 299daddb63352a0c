package zalvifen.titlesystem;

import org.bukkit.entity.Player;

/**
 * Implementations show a title and subtitle to one player.
 */
public interface TitleSystem {
    /**
     * actionbar is the text shown on the player's action bar.
     */
    void sendTitle(String title, String subtitle, String actionbar, Player player);
}
