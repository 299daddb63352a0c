package zalvifen.titlesystem;

import org.bukkit.entity.Player;

/**
 * Implementations show a title and subtitle to one player.
 */
public interface TitleSystem {
    /**
     * fadeInOut is a String; implementations decide how to read it.
     */
    void sendTitle(String title, String subtitle, String fadeInOut, Player player);
}
