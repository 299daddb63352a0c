package zalvifen;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds config.yml and the channels' enabled flags, and appends to the three channel logs in the
 * data folder.
 */
public class FilesCreate {
	
	public static File configf;
	public static YamlConfiguration config;
	public static boolean adminchat;
	public static boolean staffchat;
	public static boolean vipchat;
	
	/**
	 * The default config.yml from the jar is written only when the data folder has none yet.
	 */
	public static void configfile() {
		configf = new File(Main.instance.getDataFolder(), "config.yml");
		Main.instance.saveDefaultConfig();
		config = YamlConfiguration.loadConfiguration(configf);
	}
	
	public static void logToFileAdmin(String line) {
		logToFile("AdminChat.log", line);
	}
	
	public static void logToFileStaff(String line) {
		logToFile("StaffChat.log", line);
	}
	
	public static void logToFileVIP(String line) {
		logToFile("VIPChat.log", line);
	}
	
	private static void logToFile(String name, String line) {
		try (FileWriter writer = new FileWriter(new File(Main.instance.getDataFolder(), name), true)) {
			writer.write(line + System.lineSeparator());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
