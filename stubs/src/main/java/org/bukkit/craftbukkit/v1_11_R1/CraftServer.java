// Stand-in for a Minecraft server, not the real one: no registry here serves it. It loads the plug-ins,
// takes console lines and prints what is shown. Main reads the server version from this package's name.
package org.bukkit.craftbukkit.v1_11_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer {

	final PrintStream out;
	final Set<String> ops = new HashSet<>();
	private final File folder;
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.println(message);
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}
	};

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.console(line)) {
		}
		server.stop();
	}

	/**
	 * Loads each plug-in jar in plugins/, or the plug-in on the classpath when that folder holds none.
	 */
	public CraftServer(File folder, PrintStream out) throws Exception {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		URL description = CraftServer.class.getClassLoader().getResource("plugin.yml");
		if (jars != null && jars.length > 0) {
			for (File jar : jars) {
				load(jar.toURI().toURL());
			}
		} else if (description != null) {
			load(new URL(description, "."));
		}
	}

	private void load(URL root) throws Exception {
		// Child first: each plug-in gets its own classes, and so its own static state, even when
		// they are on the classpath too.
		URLClassLoader loader = new URLClassLoader(new URL[] {root}, CraftServer.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<?, ?> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		String name = (String) description.get("name");
		plugin.init(name, new File(folder, "plugins/" + name));
		for (Map.Entry<?, ?> command : ((Map<?, ?>) description.get("commands")).entrySet()) {
			commands.put((String) command.getKey(), new Command(plugin, (String) ((Map<?, ?>) command.getValue()).get("usage")));
		}
		plugins.add(plugin);
		plugin.setEnabled(true);
		plugin.onEnable();
	}

	/**
	 * Takes one console line and returns false on stop.
	 */
	public boolean console(String line) throws Exception {
		String[] words = line.split(" ");
		switch (words[0]) {
		case "stop":
			return false;
		case "join":
			CraftPlayer player = new CraftPlayer(this, words[1], Arrays.asList(words).subList(2, words.length));
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(players.get(words[1])));
			players.remove(words[1]);
			break;
		case "op":
			ops.add(words[1]);
			break;
		case "deop":
			ops.remove(words[1]);
			break;
		case "chat":
			// Every chat line is run as a command after its first character is cut off; unlike a
			// real server, nothing is ever broadcast as chat.
			dispatch(players.get(words[1]), line.split(" ", 3)[2].substring(1));
			break;
		default:
			dispatch(console, line);
		}
		return true;
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void stop() {
		// Plug-ins are disabled in load order, unlike Bukkit, which disables them in reverse order
		// of loading.
		for (JavaPlugin plugin : plugins) {
			pluginManager.disablePlugin(plugin);
		}
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player getPlayer(UUID id) {
		for (CraftPlayer player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	/**
	 * Returns the live, changeable view of the player map, unlike Bukkit, whose online-player
	 * collection cannot be changed by callers.
	 */
	public Collection<CraftPlayer> getOnlinePlayers() {
		return players.values();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}
}
