/*
 * Builds a chest-style menu system on top of plot commands. onEnable registers one inventory
 * builder per menu id with GUIManager, and the plotgui command opens the main menu. onGUIClick
 * then maps each click, by menu id and slot number, either to opening another registered menu or
 * to making the clicking player run a plot command such as a flag change or a rating. Menu labels
 * are read from the plugin config inside each builder, so the builders depend on getInstance
 * having been set first in onEnable. The menus form a tree: a main menu, two pages of flags, one
 * yes/no confirmation screen per flag, and a rating screen.
 */
package vb.$plotguiplus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin entry point and the listener for menu clicks. onEnable registers this
 * same object with the plugin manager, which is how onGUIClick receives events.
 */
public class PluginMain extends JavaPlugin implements Listener {

	/**
	 * Set once in onEnable and read through getInstance. The menu builders and createResourceFile
	 * reach the config and the data folder through it, so it stays null until the plugin has been
	 * enabled.
	 */
	private static PluginMain instance;

	/**
	 * Startup order matters here. The instance is stored before anything can call getInstance,
	 * then the listeners are registered, then the default config is written, and only then are the
	 * menus registered. No inventory is built in this method; each lambda body runs only when it
	 * is invoked, not when it is registered.
	 */
	public void onEnable() {
		// This must come first, because every builder lambda and createResourceFile call
		// getInstance, which returns null until this assignment runs.
		instance = this;
		// Creates the plugin's data folder if it does not exist. mkdir returns false without
		// throwing when the folder is already there, and the result is not checked.
		getDataFolder().mkdir();
		getServer().getPluginManager().registerEvents(this, this);
		// Writes the bundled config.yml into the data folder only when no such file exists, so
		// values edited on the server survive restarts. Every menu label except the main menu
		// title is read from this config.
		saveDefaultConfig();
		// The object returned by GUIManager.getInstance is registered as a second listener next to
		// this plugin, under the same plugin owner.
		getServer().getPluginManager().registerEvents(GUIManager.getInstance(), this);

		//create "pguiflags1-6" GUI
		GUIManager.getInstance().register("pguiflags1-6" , (guiPlayer) -> {
			// Every registered builder has the same shape: create an inventory tagged with a
			// GUIIdentifier that carries the menu id, fill fixed slots with named items, and
			// return it. The guiPlayer argument is not used, so every player sees the same layout.
			// This builder is the hostile-attack confirmation screen, opened from slot 6 of
			// pguiflags1.
			try {
				// Confirmation screens are a single row of 9 slots titled from
				// flags.setflagstitle. Appending an empty string turns the config value into text,
				// so a path that yields null becomes the literal text null instead of throwing.
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags1-6"), 9, getInstance().getConfig().get("flags.setflagstitle") + "");
				// Slots 3, 4, 5 and 8 are positions that onGUIClick relies on: 3 is yes, 4 is the
				// label, 5 is no and 8 is back. Moving an item here without changing the matching
				// slot number in onGUIClick leaves the new slot without an action.
				guiInventory.setItem(3, getNamedItem(Material.EMERALD, getInstance().getConfig().get("flags.set-flag-yes") + ""));
				guiInventory.setItem(4, getNamedItem(Material.PAPER, getInstance().getConfig().get("flags.hostile-attack") + ""));
				guiInventory.setItem(5, getNamedItem(Material.REDSTONE, getInstance().getConfig().get("flags.set-flag-no") + ""));
				guiInventory.setItem(8, getNamedItem(Material.BARRIER, getInstance().getConfig().get("flags.set-flag-back") + ""));
				return guiInventory;
			}catch (Exception exception) {
				// Any exception raised while building is printed to the server log instead of
				// being propagated to the caller.
				exception.printStackTrace();
				// On failure the builder yields null in place of an inventory.
				return null;
			}
		});
		//create "pguiflags1-4" GUI
		GUIManager.getInstance().register("pguiflags1-4" , (guiPlayer) -> {
			// Confirmation screen for device-interact, reached from slot 4 of pguiflags1. It uses
			// the same yes, label, no and back slots as every other confirmation screen.
			try {
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags1-4"), 9, getInstance().getConfig().get("flags.setflagstitle") + "");
				guiInventory.setItem(3, getNamedItem(Material.EMERALD, getInstance().getConfig().get("flags.set-flag-yes") + ""));
				guiInventory.setItem(4, getNamedItem(Material.PAPER, getInstance().getConfig().get("flags.device-interact") + ""));
				guiInventory.setItem(5, getNamedItem(Material.REDSTONE, getInstance().getConfig().get("flags.set-flag-no") + ""));
				guiInventory.setItem(8, getNamedItem(Material.BARRIER, getInstance().getConfig().get("flags.set-flag-back") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguiflags1" GUI
		GUIManager.getInstance().register("pguiflags1" , (guiPlayer) -> {
			// First flag page, with two rows of 18 slots. Slots 0 to 8 hold one item per flag, and
			// onGUIClick opens pguiflags1-N for a click on slot N. The flag placed at slot N here
			// must therefore match the label placed in pguiflags1-N, for example slot 5 shows
			// explosion and pguiflags1-5 confirms explosion.
			try {
				// Both flag pages share the flags.title key, while the confirmation screens use
				// flags.setflagstitle.
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags1"), 18, getInstance().getConfig().get("flags.title") + "");
				guiInventory.setItem(0, getNamedItem(Material.DIAMOND_SWORD, getInstance().getConfig().get("flags.pvp") + ""));
				guiInventory.setItem(1, getNamedItem(Material.DIAMOND_AXE, getInstance().getConfig().get("flags.pve") + ""));
				guiInventory.setItem(2, getNamedItem(Material.BEEF, getInstance().getConfig().get("flags.animal-attack") + ""));
				guiInventory.setItem(3, getNamedItem(Material.OAK_BUTTON, getInstance().getConfig().get("flags.animal-interact") + ""));
				guiInventory.setItem(4, getNamedItem(Material.REDSTONE, getInstance().getConfig().get("flags.device-interact") + ""));
				guiInventory.setItem(5, getNamedItem(Material.TNT, getInstance().getConfig().get("flags.explosion") + ""));
				guiInventory.setItem(6, getNamedItem(Material.ROTTEN_FLESH, getInstance().getConfig().get("flags.hostile-attack") + ""));
				guiInventory.setItem(7, getNamedItem(Material.STONE_BUTTON, getInstance().getConfig().get("flags.hostile-interact") + ""));
				guiInventory.setItem(8, getNamedItem(Material.FEATHER, getInstance().getConfig().get("flags.fly") + ""));
				// Slot 9 is the first slot of the second row and slot 17 is its last, so the two
				// arrows sit at the bottom-left and bottom-right corners. onGUIClick sends slot 9
				// to pguimain and slot 17 to pguiflags2.
				guiInventory.setItem(9, getNamedItem(Material.MAGENTA_GLAZED_TERRACOTTA, getInstance().getConfig().get("flags.navigation-arrow-left") + ""));
				guiInventory.setItem(17, getNamedItem(Material.MAGENTA_GLAZED_TERRACOTTA, getInstance().getConfig().get("flags.navigation-arrow-right") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguiflags2" GUI
		GUIManager.getInstance().register("pguiflags2" , (guiPlayer) -> {
			// Second flag page, also 18 slots with arrows at slots 9 and 17. Only slots 0 to 2
			// carry flags, and they open pguiflags2-0 to pguiflags2-2. Slots 3 to 8 and 10 to 16
			// stay empty, so clicks on them match no branch.
			try {
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags2"), 18, getInstance().getConfig().get("flags.title") + "");
				// The order forcefield, instabreak, invincible matches the flag names used by the
				// pguiflags2-0, 2-1 and 2-2 branches in onGUIClick.
				guiInventory.setItem(0, getNamedItem(Material.ENDER_EYE, getInstance().getConfig().get("flags.forcefield") + ""));
				guiInventory.setItem(1, getNamedItem(Material.STONE, getInstance().getConfig().get("flags.instabreak") + ""));
				guiInventory.setItem(2, getNamedItem(Material.ENCHANTED_GOLDEN_APPLE, getInstance().getConfig().get("flags.invincible") + ""));
				guiInventory.setItem(9, getNamedItem(Material.MAGENTA_GLAZED_TERRACOTTA, getInstance().getConfig().get("flags.navigation-arrow-left") + ""));
				guiInventory.setItem(17, getNamedItem(Material.MAGENTA_GLAZED_TERRACOTTA, getInstance().getConfig().get("flags.navigation-arrow-right") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguiflags1-2" GUI
		GUIManager.getInstance().register("pguiflags1-2" , (guiPlayer) -> {
			// Confirmation screen for animal-attack, matching slot 2 of pguiflags1.
			try {
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags1-2"), 9, getInstance().getConfig().get("flags.setflagstitle") + "");
				guiInventory.setItem(3, getNamedItem(Material.EMERALD, getInstance().getConfig().get("flags.set-flag-yes") + ""));
				guiInventory.setItem(4, getNamedItem(Material.PAPER, getInstance().getConfig().get("flags.animal-attack") + ""));
				guiInventory.setItem(5, getNamedItem(Material.REDSTONE, getInstance().getConfig().get("flags.set-flag-no") + ""));
				guiInventory.setItem(8, getNamedItem(Material.BARRIER, getInstance().getConfig().get("flags.set-flag-back") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguiflags2-0" GUI
		GUIManager.getInstance().register("pguiflags2-0" , (guiPlayer) -> {
			// Confirmation screen for forcefield, opened from slot 0 of pguiflags2. Its back
			// button still leads to pguiflags1, as the matching onGUIClick branch shows.
			try {
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags2-0"), 9, getInstance().getConfig().get("flags.setflagstitle") + "");
				guiInventory.setItem(3, getNamedItem(Material.EMERALD, getInstance().getConfig().get("flags.set-flag-yes") + ""));
				guiInventory.setItem(4, getNamedItem(Material.PAPER, getInstance().getConfig().get("flags.forcefield") + ""));
				guiInventory.setItem(5, getNamedItem(Material.REDSTONE, getInstance().getConfig().get("flags.set-flag-no") + ""));
				guiInventory.setItem(8, getNamedItem(Material.BARRIER, getInstance().getConfig().get("flags.set-flag-back") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguiflags1-7" GUI
		GUIManager.getInstance().register("pguiflags1-7" , (guiPlayer) -> {
			// Confirmation screen for hostile-interact, matching slot 7 of pguiflags1.
			try {
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags1-7"), 9, getInstance().getConfig().get("flags.setflagstitle") + "");
				guiInventory.setItem(3, getNamedItem(Material.EMERALD, getInstance().getConfig().get("flags.set-flag-yes") + ""));
				guiInventory.setItem(4, getNamedItem(Material.PAPER, getInstance().getConfig().get("flags.hostile-interact") + ""));
				guiInventory.setItem(5, getNamedItem(Material.REDSTONE, getInstance().getConfig().get("flags.set-flag-no") + ""));
				guiInventory.setItem(8, getNamedItem(Material.BARRIER, getInstance().getConfig().get("flags.set-flag-back") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguiflags1-5" GUI
		GUIManager.getInstance().register("pguiflags1-5" , (guiPlayer) -> {
			// Confirmation screen for explosion, matching slot 5 of pguiflags1.
			try {
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags1-5"), 9, getInstance().getConfig().get("flags.setflagstitle") + "");
				guiInventory.setItem(3, getNamedItem(Material.EMERALD, getInstance().getConfig().get("flags.set-flag-yes") + ""));
				guiInventory.setItem(4, getNamedItem(Material.PAPER, getInstance().getConfig().get("flags.explosion") + ""));
				guiInventory.setItem(5, getNamedItem(Material.REDSTONE, getInstance().getConfig().get("flags.set-flag-no") + ""));
				guiInventory.setItem(8, getNamedItem(Material.BARRIER, getInstance().getConfig().get("flags.set-flag-back") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguiflags2-1" GUI
		GUIManager.getInstance().register("pguiflags2-1" , (guiPlayer) -> {
			// Confirmation screen for instabreak, opened from slot 1 of pguiflags2.
			try {
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags2-1"), 9, getInstance().getConfig().get("flags.setflagstitle") + "");
				guiInventory.setItem(3, getNamedItem(Material.EMERALD, getInstance().getConfig().get("flags.set-flag-yes") + ""));
				guiInventory.setItem(4, getNamedItem(Material.PAPER, getInstance().getConfig().get("flags.instabreak") + ""));
				guiInventory.setItem(5, getNamedItem(Material.REDSTONE, getInstance().getConfig().get("flags.set-flag-no") + ""));
				guiInventory.setItem(8, getNamedItem(Material.BARRIER, getInstance().getConfig().get("flags.set-flag-back") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguiflags1-8" GUI
		GUIManager.getInstance().register("pguiflags1-8" , (guiPlayer) -> {
			// Confirmation screen for fly, matching slot 8 of pguiflags1, the last flag slot on
			// the first page.
			try {
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags1-8"), 9, getInstance().getConfig().get("flags.setflagstitle") + "");
				guiInventory.setItem(3, getNamedItem(Material.EMERALD, getInstance().getConfig().get("flags.set-flag-yes") + ""));
				guiInventory.setItem(4, getNamedItem(Material.PAPER, getInstance().getConfig().get("flags.fly") + ""));
				guiInventory.setItem(5, getNamedItem(Material.REDSTONE, getInstance().getConfig().get("flags.set-flag-no") + ""));
				guiInventory.setItem(8, getNamedItem(Material.BARRIER, getInstance().getConfig().get("flags.set-flag-back") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguiflags2-2" GUI
		GUIManager.getInstance().register("pguiflags2-2" , (guiPlayer) -> {
			// Confirmation screen for invincible, opened from slot 2 of pguiflags2.
			try {
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags2-2"), 9, getInstance().getConfig().get("flags.setflagstitle") + "");
				guiInventory.setItem(3, getNamedItem(Material.EMERALD, getInstance().getConfig().get("flags.set-flag-yes") + ""));
				guiInventory.setItem(4, getNamedItem(Material.PAPER, getInstance().getConfig().get("flags.invincible") + ""));
				guiInventory.setItem(5, getNamedItem(Material.REDSTONE, getInstance().getConfig().get("flags.set-flag-no") + ""));
				guiInventory.setItem(8, getNamedItem(Material.BARRIER, getInstance().getConfig().get("flags.set-flag-back") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguiflags1-3" GUI
		GUIManager.getInstance().register("pguiflags1-3" , (guiPlayer) -> {
			// Confirmation screen for animal-interact, matching slot 3 of pguiflags1.
			try {
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags1-3"), 9, getInstance().getConfig().get("flags.setflagstitle") + "");
				guiInventory.setItem(3, getNamedItem(Material.EMERALD, getInstance().getConfig().get("flags.set-flag-yes") + ""));
				guiInventory.setItem(4, getNamedItem(Material.PAPER, getInstance().getConfig().get("flags.animal-interact") + ""));
				guiInventory.setItem(5, getNamedItem(Material.REDSTONE, getInstance().getConfig().get("flags.set-flag-no") + ""));
				guiInventory.setItem(8, getNamedItem(Material.BARRIER, getInstance().getConfig().get("flags.set-flag-back") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguiflags1-0" GUI
		GUIManager.getInstance().register("pguiflags1-0" , (guiPlayer) -> {
			// Confirmation screen for pvp, matching slot 0 of pguiflags1.
			try {
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags1-0"), 9, getInstance().getConfig().get("flags.setflagstitle") + "");
				guiInventory.setItem(3, getNamedItem(Material.EMERALD, getInstance().getConfig().get("flags.set-flag-yes") + ""));
				guiInventory.setItem(4, getNamedItem(Material.PAPER, getInstance().getConfig().get("flags.pvp") + ""));
				guiInventory.setItem(5, getNamedItem(Material.REDSTONE, getInstance().getConfig().get("flags.set-flag-no") + ""));
				guiInventory.setItem(8, getNamedItem(Material.BARRIER, getInstance().getConfig().get("flags.set-flag-back") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguiflags1-1" GUI
		GUIManager.getInstance().register("pguiflags1-1" , (guiPlayer) -> {
			// Confirmation screen for pve, matching slot 1 of pguiflags1.
			try {
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguiflags1-1"), 9, getInstance().getConfig().get("flags.setflagstitle") + "");
				guiInventory.setItem(3, getNamedItem(Material.EMERALD, getInstance().getConfig().get("flags.set-flag-yes") + ""));
				guiInventory.setItem(4, getNamedItem(Material.PAPER, getInstance().getConfig().get("flags.pve") + ""));
				guiInventory.setItem(5, getNamedItem(Material.REDSTONE, getInstance().getConfig().get("flags.set-flag-no") + ""));
				guiInventory.setItem(8, getNamedItem(Material.BARRIER, getInstance().getConfig().get("flags.set-flag-back") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguirate1" GUI
		GUIManager.getInstance().register("pguirate1" , (guiPlayer) -> {
			// Rating screen of 9 slots. Slot 4 holds an info item, and the six panes around it
			// each stand for one score. onGUIClick maps slots 1, 2, 3, 5, 6 and 7 to the scores
			// 10, 8, 6, 4, 2 and 1, while slots 0 and 8 stay empty.
			try {
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguirate1"), 9, getInstance().getConfig().get("rate.title") + "");
				// The keys rateing1 to rateing6 are read in slot order. So rateing1 labels the
				// lime pane that submits 10, and rateing6 labels the red pane that submits 1.
				guiInventory.setItem(1, getNamedItem(Material.LIME_STAINED_GLASS_PANE, getInstance().getConfig().get("rate.rateing1") + ""));
				guiInventory.setItem(2, getNamedItem(Material.GREEN_STAINED_GLASS_PANE, getInstance().getConfig().get("rate.rateing2") + ""));
				guiInventory.setItem(3, getNamedItem(Material.YELLOW_STAINED_GLASS_PANE, getInstance().getConfig().get("rate.rateing3") + ""));
				guiInventory.setItem(4, getNamedItem(Material.PAPER, getInstance().getConfig().get("rate.infopaper") + ""));
				guiInventory.setItem(5, getNamedItem(Material.ORANGE_STAINED_GLASS_PANE, getInstance().getConfig().get("rate.rateing4") + ""));
				guiInventory.setItem(6, getNamedItem(Material.MAGENTA_STAINED_GLASS_PANE, getInstance().getConfig().get("rate.rateing5") + ""));
				guiInventory.setItem(7, getNamedItem(Material.RED_STAINED_GLASS_PANE, getInstance().getConfig().get("rate.rateing6") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
		//create "pguimain" GUI
		GUIManager.getInstance().register("pguimain" , (guiPlayer) -> {
			// Main menu, opened by the plotgui command. The left arrow on pguiflags1 also returns
			// here.
			try {
				// Unlike the other menus, this title is a fixed string rather than a config value.
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("pguimain"), 9, "PlotGUI");
				// Slots 2 and 3 open the flag and rating submenus, and slots 5 and 6 make the
				// player run the border and wall commands. Slots 0, 1, 4, 7 and 8 stay empty.
				guiInventory.setItem(2, getNamedItem(Material.PAPER, getInstance().getConfig().get("flags.main-menu-item-name") + ""));
				guiInventory.setItem(3, getNamedItem(Material.NETHER_STAR, getInstance().getConfig().get("rate.main-menu-item-name") + ""));
				guiInventory.setItem(5, getNamedItem(Material.END_PORTAL_FRAME, getInstance().getConfig().get("plot-border.main-menu-item-name") + ""));
				guiInventory.setItem(6, getNamedItem(Material.BEACON, getInstance().getConfig().get("plot-wall.main-menu-item-name") + ""));
				return guiInventory;
			}catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		});
	}

	public void onDisable() {
	}

	/**
	 * Handles two commands by name and returns true on every path, including when the name matches
	 * neither. As a result Bukkit never prints a usage message for them. Both branches cast the
	 * sender to Player; for a console sender the cast throws, and the exception is caught and
	 * printed instead of reaching Bukkit.
	 */
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] commandArgs) {
		if(command.getName().equalsIgnoreCase("reloadright")) {
			// The sender runs reload confirm as if typing it, so the permission checks for that
			// command are applied to this player.
			try {
				((Player) commandSender).performCommand("reload confirm");
			}catch (Exception exception) {
				exception.printStackTrace();
			}
			return true;
		}
		// Opening the root menu and playing the chest sound share one try block, so the sound
		// plays only if open returned without throwing.
		if(command.getName().equalsIgnoreCase("plotgui")) {
			try {
				GUIManager.getInstance().open("pguimain", ((Player) commandSender));
				((Player) commandSender).playSound(((Entity) commandSender).getLocation(), Sound.BLOCK_ENDER_CHEST_OPEN, 1, 1);
			}catch (Exception exception) {
				exception.printStackTrace();
			}
			return true;
		}
		return true;
	}

	public static void procedure(String procedure, List procedureArgs) throws Exception{
	}

	public static Object function(String function, List functionArgs) throws Exception{
		return null;
	}

	/**
	 * Turns any value into a new mutable list. Arrays are copied element by element, collections
	 * are copied whole, iterators are drained, and any other value becomes a one-element list. The
	 * argument must not be null, because getClass is called on it first.
	 */
	public static List createList(Object obj) {
		List list = new ArrayList();
		// Arrays are checked first and handled through java.lang.reflect.Array, which also covers
		// primitive arrays by boxing each element. For example, an int array holding 1 and 2
		// becomes a list of two Integer values.
		if (obj.getClass().isArray()) {
			int length = Array.getLength(obj);
			for(int i = 0; i < length; i++) {
				list.add(Array.get(obj, i));
			}
			return list;
		}
		// A Collection is copied, so later changes to the returned list do not touch the original.
		// An Iterator is consumed instead, and it has no remaining elements after the call.
		if (obj instanceof Collection) {
			list.addAll(((Collection) obj));
		} else if (obj instanceof Iterator) {
			((Iterator) obj).forEachRemaining(list::add);
		} else {
			// Any other value, including a String or a Map, is wrapped as the single element.
			list.add(obj);
		}
		return list;
	}

	/**
	 * Copies a bundled resource to the same relative path under the data folder, but only when no
	 * file exists there, so existing files are never overwritten. For the path lang/a.yml, the
	 * source is /lang/a.yml on the classpath and the target is dataFolder/lang/a.yml.
	 */
	public static void createResourceFile(String path) {
		Path file = getInstance().getDataFolder().toPath().resolve(path);
		// Files.copy without options refuses to replace an existing target. This check therefore
		// also keeps later starts from failing with FileAlreadyExistsException.
		if (Files.notExists(file)) {
			// The leading slash makes Class.getResourceAsStream resolve the name from the
			// classpath root rather than from this class's package.
			try (InputStream inputStream = PluginMain.class.getResourceAsStream("/" + path)) {
				// Parent directories are created first because Files.copy does not create them.
				// createDirectories does nothing for directories that already exist.
				Files.createDirectories(file.getParent());
				Files.copy(inputStream, file);
			} catch (IOException exception) {
				// IOExceptions are printed to the log, and the method returns normally, so callers
				// get no signal that the copy failed.
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Returns the instance stored by onEnable, or null before the plugin has been enabled.
	 */
	public static PluginMain getInstance() {
		return instance;
	}

	/**
	 * Dispatches a menu click first by menu id, then by slot. The id is compared ignoring case,
	 * every matching branch ends in return so at most one branch runs, and ids not listed here
	 * have no effect. Inside a branch the slot tests are separate ifs, but a click has only one
	 * slot, so at most one of them fires. Navigation clicks play a bell, while clicks that run a
	 * command usually close the inventory and play the villager trade sound.
	 */
	@EventHandler
	public void onGUIClick(GUIClickEvent guiClickEvent) throws Exception {
		// Explosion confirmation. The same four-slot pattern repeats in every pguiflags1-N and
		// pguiflags2-N branch below, and only the flag name changes.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags1-5")) {
			// checkEquals compares numerically, so an Integer slot of 3 matches the literal 3.0
			// through doubleValue, even though Integer.equals(3.0) is false. The yes command runs
			// as the clicking player, so that player's permissions decide whether it succeeds, and
			// then the menu is closed.
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set explosion true");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			// Clicking the label reopens this same screen by its id instead of changing any flag.
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguiflags1-5", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			// The no button sends the same command text as yes with false in place of true: p flag
			// set, then the flag name, then the value.
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set explosion false");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			// The back button returns to the first flag page, pguiflags1.
			if (checkEquals(guiClickEvent.getSlot(), 8.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			// Returning here stops the remaining id checks from running for this click.
			return;
		}
		// Pvp confirmation, reached from slot 0 of pguiflags1.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags1-0")) {
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set pvp true");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguiflags1-0", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set pvp false");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 8.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
		// Invincible confirmation. It is opened from pguiflags2, yet its back button at slot 8
		// opens pguiflags1, as every confirmation branch does.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags2-2")) {
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set invincible true");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguiflags2-2", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set invincible false");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 8.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
		// Animal-interact confirmation, reached from slot 3 of pguiflags1.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags1-3")) {
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set animal-interact true");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguiflags1-3", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set animal-interact false");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 8.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
		// First flag page. For N from 0 to 8, slot N opens pguiflags1-N, the confirmation screen
		// whose label matches the item the builder placed at slot N. For example, clicking slot 5
		// opens pguiflags1-5, where yes runs p flag set explosion true.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags1")) {
			if (checkEquals(guiClickEvent.getSlot(), 0.0)) {
				GUIManager.getInstance().open("pguiflags1-0", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 1.0)) {
				GUIManager.getInstance().open("pguiflags1-1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 2.0)) {
				GUIManager.getInstance().open("pguiflags1-2", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				GUIManager.getInstance().open("pguiflags1-3", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguiflags1-4", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				GUIManager.getInstance().open("pguiflags1-5", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 6.0)) {
				GUIManager.getInstance().open("pguiflags1-6", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 7.0)) {
				GUIManager.getInstance().open("pguiflags1-7", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 8.0)) {
				GUIManager.getInstance().open("pguiflags1-8", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			// The left arrow at slot 9 leads back to the main menu.
			if (checkEquals(guiClickEvent.getSlot(), 9.0)) {
				GUIManager.getInstance().open("pguimain", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			// The right arrow at slot 17 moves on to the second flag page.
			if (checkEquals(guiClickEvent.getSlot(), 17.0)) {
				GUIManager.getInstance().open("pguiflags2", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
		// Main menu. Slots 2 and 3 open the flag and rating menus, and slots 5 and 6 run commands.
		if (guiClickEvent.getID().equalsIgnoreCase("pguimain")) {
			if (checkEquals(guiClickEvent.getSlot(), 2.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				GUIManager.getInstance().open("pguirate1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			// Border and wall run their commands without closing the menu. They also play the
			// navigation bell rather than the trade sound used by the other command clicks.
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("border");
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 6.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("wall");
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
		// Rating screen. Each pane submits p rate with a fixed score and then closes the menu.
		// Scores fall as the slot moves right and skip slot 4: slot 1 gives 10, slot 2 gives 8,
		// slot 3 gives 6, slot 5 gives 4, slot 6 gives 2 and slot 7 gives 1.
		if (guiClickEvent.getID().equalsIgnoreCase("pguirate1")) {
			if (checkEquals(guiClickEvent.getSlot(), 1.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p rate 10");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 2.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p rate 8");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p rate 6");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			// The info item reopens the rating screen instead of submitting a rating.
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguirate1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p rate 4");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 6.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p rate 2");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 7.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p rate 1");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			return;
		}
		// Fly confirmation, reached from slot 8 of pguiflags1.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags1-8")) {
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set fly true");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguiflags1-8", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set fly false");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 8.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
		// Animal-attack confirmation, reached from slot 2 of pguiflags1.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags1-2")) {
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set animal-attack true");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguiflags1-2", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set animal-attack false");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 8.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
		// Hostile-interact confirmation, reached from slot 7 of pguiflags1.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags1-7")) {
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set hostile-interact true");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguiflags1-7", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set hostile-interact false");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 8.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
		// Second flag page. Slots 0 to 2 open pguiflags2-0 to pguiflags2-2, and slot 9 returns to
		// pguiflags1.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags2")) {
			if (checkEquals(guiClickEvent.getSlot(), 0.0)) {
				GUIManager.getInstance().open("pguiflags2-0", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 1.0)) {
				GUIManager.getInstance().open("pguiflags2-1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 2.0)) {
				GUIManager.getInstance().open("pguiflags2-2", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 9.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			// Slot 17 opens pguiflags2 again, which is the page already shown, since onEnable
			// registers no later flag page.
			if (checkEquals(guiClickEvent.getSlot(), 17.0)) {
				GUIManager.getInstance().open("pguiflags2", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
		// Device-interact confirmation, reached from slot 4 of pguiflags1.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags1-4")) {
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set device-interact true");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguiflags1-4", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set device-interact false");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 8.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
		// Hostile-attack confirmation, reached from slot 6 of pguiflags1.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags1-6")) {
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set hostile-attack true");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguiflags1-6", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set hostile-attack false");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 8.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
		// Forcefield confirmation, reached from slot 0 of pguiflags2.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags2-0")) {
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set forcefield true");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguiflags2-0", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set forcefield false");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 8.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
		// Pve confirmation, reached from slot 1 of pguiflags1.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags1-1")) {
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set pve true");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguiflags1-1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set pve false");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 8.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
		// Instabreak confirmation, reached from slot 1 of pguiflags2. It is the last id handled,
		// and any other id leaves the method without action.
		if (guiClickEvent.getID().equalsIgnoreCase("pguiflags2-1")) {
			if (checkEquals(guiClickEvent.getSlot(), 3.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set instabreak true");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 4.0)) {
				GUIManager.getInstance().open("pguiflags2-1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 5.0)) {
				((Player) guiClickEvent.getWhoClicked()).performCommand("p flag set instabreak false");
				((Player) guiClickEvent.getWhoClicked()).closeInventory();
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.ENTITY_VILLAGER_TRADE, 1, 1);
			}
			if (checkEquals(guiClickEvent.getSlot(), 8.0)) {
				GUIManager.getInstance().open("pguiflags1", ((Player) guiClickEvent.getWhoClicked()));
				((Player) guiClickEvent.getWhoClicked()).playSound(guiClickEvent.getWhoClicked().getLocation(),
						Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
			}
			return;
		}
	}

	/**
	 * Creates a one-item stack of the given material with its display name set. Item meta can be
	 * null, as it is for air; in that case the plain stack is returned without a name.
	 */
	public static ItemStack getNamedItem(Material material, String itemName) {
		ItemStack item = new ItemStack(material);
		ItemMeta itemMeta = item.getItemMeta();
		if (itemMeta != null) {
			itemMeta.setDisplayName(itemName);
			// getItemMeta hands back a separate meta object, so the name takes effect only once it
			// is written back with setItemMeta.
			item.setItemMeta(itemMeta);
		}
		return item;
	}

	/**
	 * The equality test used for slot matching. A null on either side never matches, not even null
	 * against null.
	 */
	public static boolean checkEquals(Object obj1, Object obj2) {
		if (obj1 == null || obj2 == null) {
			return false;
		}
		if (obj1 instanceof Number && obj2 instanceof Number) {
			// Two Numbers are compared as doubles, so Integer 3 and Double 3.0 are equal. Slot
			// numbers compare exactly this way, because every int converts to a double without
			// rounding.
			return ((Number) obj1).doubleValue() == ((Number) obj2).doubleValue();
		}
		// Mixed kinds, such as the String "3" against the number 3.0, fall back to equals and do
		// not match.
		return obj1.equals(obj2);
	}
}
