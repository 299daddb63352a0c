/*
 * Starts the plugin by choosing a title-sending implementation that matches the server's internal
 * package version; with no match it disables itself before touching config or commands. Otherwise
 * it creates and loads the config through FilesCreate, copies the three channel-enabled flags from
 * it, and registers a separate Commands executor for each of seven commands, which share state
 * through static lists, plus the join and quit listener.
 */
package zalvifen;

import zalvifen.titlesystem.TitleSystem;
import zalvifen.titlesystem.TitleSystem_1_10_2_R1;
import zalvifen.titlesystem.TitleSystem_1_11_R1;
import zalvifen.titlesystem.TitleSystem_1_8_R1;
import zalvifen.titlesystem.TitleSystem_1_8_R2;
import zalvifen.titlesystem.TitleSystem_1_8_R3;
import zalvifen.titlesystem.TitleSystem_1_9_R1;
import zalvifen.titlesystem.TitleSystem_1_9_R2;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Set only by setupTitleSystem and read by TitleSystems; stays null on an unsupported server.
	 */
	public static TitleSystem titlesystem;
	public static Main instance;
	
	@Override
	public void onEnable() {
		
        instance = this;
		
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Activating plugin AlternativesChat version: 1.0");
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Credits by: PluginDev");
		// The version check runs first so an unsupported server never loads config or registers
		// anything.
		if (setupTitleSystem()) {
			getLogger().info("Plugin ready to start...!");
		}else{
			getLogger().severe("Plugin can't start!");
			getLogger().severe("Your server version is not compatible with this plugin, contact the author of the plugin 'PluginDev' on SpigotMC for support!");
			instance = null;
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		FilesCreate.configfile();
		// Read after configfile, since the flags come from the config it loads.
		FilesCreate.adminchat = FilesCreate.config.getBoolean("General.AdminChat.enabled");
		FilesCreate.staffchat = FilesCreate.config.getBoolean("General.StaffChat.enabled");
		FilesCreate.vipchat = FilesCreate.config.getBoolean("General.VIPChat.enabled");
		getCommand("ac").setExecutor(new Commands());
		getCommand("sc").setExecutor(new Commands());
		getCommand("vc").setExecutor(new Commands());
		getCommand("atreload").setExecutor(new Commands());
		getCommand("adminchatlist").setExecutor(new Commands());
		getCommand("staffchatlist").setExecutor(new Commands());
		getCommand("vipchatlist").setExecutor(new Commands());
		Bukkit.getPluginManager().registerEvents(new Eventi(), this);
		
	}
	
	@Override
	public void onDisable() {
		Main.instance = null;
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Disabling plugin AlternativesChat version: 1.0");
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Credits by: PluginDev");
		Bukkit.getPluginManager().disablePlugin(this);
	}
	
	private boolean setupTitleSystem() {
		String version;
		try {
			// the server implementation package ends with the NMS version, e.g. v1_8_R3
			version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
		}catch(ArrayIndexOutOfBoundsException whatVersionAreYouUsingException) {
			return false;
		}
		getLogger().info("Your server is running version " + version);
		if (version.equals("v1_8_R3")) {
			titlesystem = new TitleSystem_1_8_R3();
		}else if(version.equals("v1_8_R1")) {
			titlesystem = new TitleSystem_1_8_R1();
		}else if(version.equals("v1_8_R2")) {
			titlesystem = new TitleSystem_1_8_R2();
		}else if(version.equals("v1_9_R1")) {
			titlesystem = new TitleSystem_1_9_R1();
		}else if(version.equals("v1_9_R2")) {
			titlesystem = new TitleSystem_1_9_R2();
		}else if(version.equals("v1_10_R1")) {
			titlesystem = new TitleSystem_1_10_2_R1();
		}else if(version.equals("v1_11_R1")) {
			titlesystem = new TitleSystem_1_11_R1();
		}if(titlesystem != null) {
			return true;
		}else {
			return false;
		}
	}
}
