// Stand-in for a Bukkit server, not the real thing: a console that loads plug-in jars the way a
// server does and lets one player type commands and click the slots of the menu on the screen.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager {
	private final File root;
	private final PrintStream out;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	private final OnlinePlayer player = new OnlinePlayer("Alex");
	private final CommandSender console = new CommandSender() {
	};

	/** A server whose plug-ins keep their data under root/plugins, printing what happens to out. */
	public ConsoleServer(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Loads the plug-in jars named as arguments, then reads console lines until stop. */
	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File("."), System.out);
		for (String path : args) {
			server.load(new File(path));
		}
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = input.readLine()) != null && server.handle(line)) {
		}
		server.stop();
	}

	/** Loads a plug-in jar, or a folder of classes, by its plugin.yml and enables it. */
	public JavaPlugin load(File jarOrFolder) throws Exception {
		URL url = jarOrFolder.toURI().toURL();
		Map<String, Object> description;
		try (URLClassLoader pluginOnly = new URLClassLoader(new URL[] {url}, null);
				InputStream yml = pluginOnly.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(yml);
		}
		File dataFolder = new File(root, "plugins/" + description.get("name"));
		PluginClassLoader loader = new PluginClassLoader(url, getClass().getClassLoader(), this, dataFolder);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		for (Object command : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
			commands.put(command.toString().toLowerCase(), plugin);
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Runs one console line; false when the line is stop. */
	public boolean handle(String line) {
		line = line.trim();
		try {
			if (line.equals("stop")) {
				return false;
			} else if (line.startsWith("/")) {
				player.performCommand(line.substring(1));
			} else if (line.startsWith("click ")) {
				click(Integer.parseInt(line.substring(6).trim()));
			} else if (!line.isEmpty()) {
				dispatch(console, line);
			}
		} catch (RuntimeException exception) {
			exception.printStackTrace();
		}
		return true;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	public Player getPlayer() {
		return player;
	}

	private boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		String name = words[0].toLowerCase();
		JavaPlugin plugin = commands.get(name);
		if (plugin == null) {
			out.println("Unknown command. Type \"/help\" for help.");
			return false;
		}
		plugin.onCommand(sender, new Command(name) {
		}, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	/** A click that no listener cancels takes the item out of the slot, as in the game. */
	private void click(int slot) {
		InventoryView view = player.getOpenInventory();
		if (view == null) {
			return;
		}
		InventoryClickEvent event = new InventoryClickEvent(view, slot);
		callEvent(event);
		if (!event.isCancelled() && event.getClickedInventory() != null) {
			event.getClickedInventory().setItem(slot, null);
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				Class<?> type = method.getParameterTypes()[0];
				try {
					type.getMethod("getHandlerList");
				} catch (NoSuchMethodException exception) {
					throw new IllegalArgumentException(type.getName() + " has no static getHandlerList(), so no listener can take it");
				}
				method.setAccessible(true);
				handlers.add(Map.entry(listener, method));
			}
		}
	}

	public void callEvent(Event event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (ReflectiveOperationException exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size <= 0 || size % 9 != 0) {
			throw new IllegalArgumentException("A chest holds a multiple of 9 slots, not " + size);
		}
		return new Chest(owner, size, title);
	}

	private static class Chest implements Inventory {
		private final InventoryHolder holder;
		private final ItemStack[] items;
		private final String title;

		Chest(InventoryHolder holder, int size, String title) {
			this.holder = holder;
			this.items = new ItemStack[size];
			this.title = title;
		}

		public int getSize() {
			return items.length;
		}

		public ItemStack getItem(int index) {
			return items[index];
		}

		public void setItem(int index, ItemStack item) {
			items[index] = item;
		}

		public InventoryHolder getHolder() {
			return holder;
		}
	}

	private class OnlinePlayer implements Player {
		private final String name;
		private final Location location = new Location();
		private InventoryView view;

		OnlinePlayer(String name) {
			this.name = name;
		}

		public Location getLocation() {
			return location;
		}

		public InventoryView openInventory(Inventory inventory) {
			// Only inventories made by this server's createInventory can be opened here; any other
			// Inventory fails this cast, where Bukkit accepts any inventory.
			Chest chest = (Chest) inventory;
			out.println(name + " opened \"" + chest.title + "\" (" + chest.getSize() + " slots)");
			for (int slot = 0; slot < chest.getSize(); slot++) {
				ItemStack item = chest.getItem(slot);
				if (item != null) {
					ItemMeta meta = item.getItemMeta();
					String label = meta == null || meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"";
					out.println("  " + slot + ": " + item.getType() + label);
				}
			}
			// The new view just replaces the old one with no close line, while Bukkit closes the
			// previous view first and fires its close event.
			view = new InventoryView() {
				public Inventory getTopInventory() {
					return chest;
				}

				public Player getPlayer() {
					return OnlinePlayer.this;
				}

				public String getTitle() {
					return chest.title;
				}
			};
			return view;
		}

		public void closeInventory() {
			if (view != null) {
				out.println(name + " closed \"" + view.getTitle() + "\"");
				view = null;
			}
		}

		public InventoryView getOpenInventory() {
			return view;
		}

		public boolean performCommand(String command) {
			out.println(name + " issued server command: /" + command);
			return dispatch(this, command);
		}

		/**
		 * Location, volume and pitch are ignored here; only the sound's name is printed.
		 */
		public void playSound(Location location, Sound sound, float volume, float pitch) {
			out.println(name + " hears " + sound);
		}
	}
}
