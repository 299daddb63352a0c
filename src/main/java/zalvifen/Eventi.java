package zalvifen;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Keeps the channel lists in step with who is online.
 */
public class Eventi implements Listener {
	
	@EventHandler
	private void JoinEvent(PlayerJoinEvent e) {
		// Operators join every enabled channel even without the permission node. A channel that is
		// disabled at join time gets no members.
		if(e.getPlayer().hasPermission("at.adminchat") || e.getPlayer().isOp()) {
			if(FilesCreate.adminchat == true)
			Commands.adminchat.add(e.getPlayer().getUniqueId());
		}
		if(e.getPlayer().hasPermission("at.staffchat") || e.getPlayer().isOp()) {
			if(FilesCreate.staffchat == true)
			Commands.staffchat.add(e.getPlayer().getUniqueId());
		}
		if(e.getPlayer().hasPermission("at.vipchat") || e.getPlayer().isOp()) {
			if(FilesCreate.vipchat == true)
			Commands.vipchat.add(e.getPlayer().getUniqueId());
		}
    }
	
	@EventHandler
	private void LeaveEvent(PlayerQuitEvent e) {
		// A player who quits leaves every list, whatever their permission or the channel's state now.
		// remove drops one occurrence of the UUID and does nothing if it is absent.
		Commands.adminchat.remove(e.getPlayer().getUniqueId());
		Commands.staffchat.remove(e.getPlayer().getUniqueId());
		Commands.vipchat.remove(e.getPlayer().getUniqueId());
    }
}
