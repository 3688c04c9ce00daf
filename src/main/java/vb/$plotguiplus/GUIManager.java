package vb.$plotguiplus;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Keeps one builder per menu ID, opens menus by ID, and turns clicks on a menu into GUIClickEvents.
 */
public class GUIManager implements Listener {

	private static final GUIManager instance = new GUIManager();

	private final Map<String, Function<Player, Inventory>> builders = new HashMap<>();

	public static GUIManager getInstance() {
		return instance;
	}

	/**
	 * The builder is kept and invoked anew at every open, so each menu reads the config then.
	 */
	public void register(String id, Function<Player, Inventory> builder) {
		builders.put(id, builder);
	}

	public void open(String id, Player player) {
		player.openInventory(builders.get(id).apply(player));
	}

	/**
	 * Every click while a menu is on the screen is cancelled, so its items stay where they are. Only
	 * a click on one of the menu's own slots, not outside it, is handed on as a GUIClickEvent.
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent inventoryClickEvent) {
		if (inventoryClickEvent.getInventory().getHolder() instanceof GUIIdentifier guiIdentifier) {
			inventoryClickEvent.setCancelled(true);
			if (inventoryClickEvent.getClickedInventory() == inventoryClickEvent.getInventory()) {
				Bukkit.getPluginManager().callEvent(new GUIClickEvent(guiIdentifier.getID(), inventoryClickEvent.getSlot(),
						inventoryClickEvent.getWhoClicked()));
			}
		}
	}
}
