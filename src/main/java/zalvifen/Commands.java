/*
 * Handles seven chat commands: three list commands that show who is in the admin, staff or VIP
 * channel, a reload command, and /ac, /sc and /vc, which send a message to one channel. Membership
 * is kept in three static UUID lists shared by every instance. The join and quit listener adds and
 * removes entries, and atreload re-syncs them with permissions. Whether each channel is on comes
 * from flags on FilesCreate, and every player-facing text except usage and reload notices is read
 * from FilesCreate.config. A channel message is built from a config template, logged with a
 * timestamp, colour-translated, then sent as chat and as action-bar text.
 */
package zalvifen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	
	/**
	 * Static, so all seven executors registered in Main see the same members; ArrayList keeps
	 * duplicates, so adders here check contains first.
	 */
	public static ArrayList<UUID> adminchat = new ArrayList<>();
	public static ArrayList<UUID> staffchat = new ArrayList<>();
	public static ArrayList<UUID> vipchat = new ArrayList<>();
	
	/**
	 * Timestamp pattern for log lines: month/day/year, then 24-hour time with seconds.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	/**
	 * Reassigned right before every use below, so a log timestamp reflects send time rather than
	 * when this executor was built.
	 */
	Calendar cal = Calendar.getInstance();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Dispatch compares the label typed, ignoring case, and each branch returns true once it
		// has handled the command.
		if (label.equalsIgnoreCase("adminchatlist")) {
			if(!sender.hasPermission("at.adminchat")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.AdminChat.nopex")));
				return true;
			}
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.OtherMessages.adminchatlist1")));
			// replaceAll reads "%s" as a regex, but it has no special characters, so it matches
			// literally; with 3 members the line shows 3.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.OtherMessages.adminchatlist2").replaceAll("%s", String.valueOf(adminchat.size()))));
			// With nobody in the channel, only the header and count are sent.
			if(!adminchat.isEmpty()) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.OtherMessages.adminchatlist3")));
				for (UUID uid : adminchat) {
					// Prints the display name, which may differ from the account name.
					sender.sendMessage("- " + Bukkit.getPlayer(uid).getDisplayName());
				}
			}
			return true;
		}
		
		if (label.equalsIgnoreCase("staffchatlist")) {
			if(!sender.hasPermission("at.staffchat")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.StaffChat.nopex")));
				return true;
			}
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.OtherMessages.staffchatlist1")));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.OtherMessages.staffchatlist2").replaceAll("%s", String.valueOf(staffchat.size()))));
			if(!staffchat.isEmpty()) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.OtherMessages.staffchatlist3")));
				for (UUID uid : staffchat) {
					sender.sendMessage("- " + Bukkit.getPlayer(uid).getDisplayName());
				}
			}
			return true;
		}
		
		if (label.equalsIgnoreCase("vipchatlist")) {
			if(!sender.hasPermission("at.vipchat")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.VIPChat.nopex")));
				return true;
			}
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.OtherMessages.vipchatlist1")));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.OtherMessages.vipchatlist2").replaceAll("%s", String.valueOf(vipchat.size()))));
			if(!vipchat.isEmpty()) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.OtherMessages.vipchatlist3")));
				for (UUID uid : vipchat) {
					sender.sendMessage("- " + Bukkit.getPlayer(uid).getDisplayName());
				}
			}
			return true;
		}
		
		
		// Loading into the existing config object first means a bad file leaves the flags and
		// member lists exactly as they were, reporting failure instead.
		if (label.equalsIgnoreCase("atreload")) {
			// A sender without at.reload gets no message here and falls through; since no later
			// branch matches this label, the method returns false.
			if(sender.hasPermission("at.reload")) {
				try {
					Bukkit.getConsoleSender().sendMessage("Loading config.yml");
					FilesCreate.config.load(FilesCreate.configf);
				} catch (Exception e) {
					e.printStackTrace();
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6AlternativesChat &7has &c&lnot &7be reloaded &c&lsuccessfully"));
					return true;
				}
				// The file is read into a new configuration object only once the load above has
				// succeeded.
				FilesCreate.config = YamlConfiguration.loadConfiguration(FilesCreate.configf);
				
				// Re-reading the flags makes a channel switched off in the file refuse /ac, /sc or
				// /vc straight away.
				FilesCreate.adminchat = FilesCreate.config.getBoolean("General.AdminChat.enabled");
				FilesCreate.staffchat = FilesCreate.config.getBoolean("General.StaffChat.enabled");
				sender.sendMessage("StaffChat: " + FilesCreate.staffchat);
				FilesCreate.vipchat = FilesCreate.config.getBoolean("General.VIPChat.enabled");
				
				// sync the chat member lists with the current permissions of online players
				for(Player p : Bukkit.getOnlinePlayers()) {
					// A player is added only if they hold the permission, are not listed yet and
					// the channel is on; the contains check prevents duplicates.
					if(p.hasPermission("at.adminchat")) {
						if(!adminchat.contains(p.getUniqueId())) {
							if(FilesCreate.adminchat == true) {
								adminchat.add(p.getUniqueId());
							}
						}
					}
					if(p.hasPermission("at.staffchat")) {
						if(!Commands.staffchat.contains(p.getUniqueId())) {
							if(FilesCreate.staffchat == true) {
								staffchat.add(p.getUniqueId());
							}
						}
					}
					if(p.hasPermission("at.vipchat")) {
						if(!Commands.vipchat.contains(p.getUniqueId())) {
							if(FilesCreate.vipchat == true) {
								vipchat.add(p.getUniqueId());
							}
						}
					}
					
					// Removal is also gated on the channel being on, so a disabled channel keeps
					// its current members until they quit.
					if(!p.hasPermission("at.adminchat")) {
						if(Commands.adminchat.contains(p.getUniqueId())) {
							if(FilesCreate.adminchat == true) {
								adminchat.remove(p.getUniqueId());
							}
						}
					}
					if(!p.hasPermission("at.staffchat")) {
						if(Commands.staffchat.contains(p.getUniqueId())) {
							if(FilesCreate.staffchat == true) {
								staffchat.remove(p.getUniqueId());
							}
						}
					}
					if(!p.hasPermission("at.vipchat")) {
						if(Commands.vipchat.contains(p.getUniqueId())) {
							if(FilesCreate.vipchat == true) {
								vipchat.remove(p.getUniqueId());
							}
						}
					}
				}
				
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6AlternativesChat &7has been reloaded &a&lsuccessfully"));
				return true;
			}
		}
		
		// /ac, /sc and /vc need a player; the console reaching this point gets false.
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if (label.equalsIgnoreCase("ac")) {
				if(!p.hasPermission("at.adminchat")) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.AdminChat.nopex")));
					return true;
				} else {
					if(FilesCreate.adminchat == true) {
						
						// Each argument is prefixed with a space, so "/ac hi there" yields " hi
						// there", with the leading space, in place of %message%.
						if(args.length>=1) {
							StringBuilder str = new StringBuilder();
							for(String arg : args){
								str.append(" " + arg);
							}
							// %message% uses literal replace, so characters such as $ or \ typed
							// by the player are not read as regex replacement syntax.
							String finale = FilesCreate.config.getString("General.AdminChat.Build").replaceAll("%sender%", p.getName()).replace("%message%", str.toString());
							cal = Calendar.getInstance();
							// The log gets the template text before & codes are translated, after
							// stripColor; the chat copy is translated on the next line.
							FilesCreate.logToFileAdmin(format.format(cal.getTime()) + "  |  " + ChatColor.stripColor(finale));
							finale = ChatColor.translateAlternateColorCodes('&', finale);
							
							// Every listed member, including the sender if listed, gets the text
							// in chat and again as action-bar text with empty title and subtitle.
							for(UUID uid : adminchat) {
								Bukkit.getPlayer(uid).sendMessage(finale);
								TitleSystems.TitSub("", "", finale, Bukkit.getPlayer(uid));
							}
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&nUsage&r: &7/ac message"));
						}
					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.AdminChat.chatdisabled")));
						return true;
					}
				}
				// Reached after a send or a usage hint; every /ac path reports success.
				return true;
			}
			
			if (label.equalsIgnoreCase("sc")) {
				if(!p.hasPermission("at.staffchat")) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.StaffChat.nopex")));
					return true;
				} else {
					if(FilesCreate.staffchat) {
						
						if(args.length>=1) {
							StringBuilder str = new StringBuilder();
							for(String arg : args){
								str.append(" " + arg);
							}
							// Same build, log and broadcast as /ac, using the staff template, log
							// and list.
							String finale = FilesCreate.config.getString("General.StaffChat.Build").replaceAll("%sender%", p.getName()).replace("%message%", str.toString());
							cal = Calendar.getInstance();
							FilesCreate.logToFileStaff(format.format(cal.getTime()) + "  |  " + ChatColor.stripColor(finale));
							finale = ChatColor.translateAlternateColorCodes('&', finale);
							
							for(UUID uid : staffchat) {
								Bukkit.getPlayer(uid).sendMessage(finale);
								TitleSystems.TitSub("", "", finale, Bukkit.getPlayer(uid));
							}
							return true;
						} else if(args.length < 1) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&nUsage&r: &7/sc message"));
							return true;
						}
					} else if(!FilesCreate.staffchat){
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.StaffChat.chatdisabled")));
						return true;
					}
						
				}
			}
			if (label.equalsIgnoreCase("vc")) {
				if(!p.hasPermission("at.vipchat")) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.VIPChat.nopex")));
					return true;
				} else {
					if(FilesCreate.vipchat == true) {
						
						if(args.length>=1) {
							StringBuilder str = new StringBuilder();
							for(String arg : args){
								str.append(" " + arg);
							}
							// Same build, log and broadcast as /ac, using the VIP template, log
							// and list.
							String finale = FilesCreate.config.getString("General.VIPChat.Build").replaceAll("%sender%", p.getName()).replace("%message%", str.toString());
							cal = Calendar.getInstance();
							FilesCreate.logToFileVIP(format.format(cal.getTime()) + "  |  " + ChatColor.stripColor(finale));
							finale = ChatColor.translateAlternateColorCodes('&', finale);
							
							for(UUID uid : vipchat) {
								Bukkit.getPlayer(uid).sendMessage(finale);
								TitleSystems.TitSub("", "", finale, Bukkit.getPlayer(uid));
							}
							return true;
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&nUsage&r: &7/vc message"));
							return true;
						}
					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', FilesCreate.config.getString("General.VIPChat.chatdisabled")));
						return true;
					}
				}
			}
		}
		// Reached for labels that match no branch, console use of chat commands and atreload
		// without permission; Bukkit then shows the command's usage.
		return false;
	}

}
