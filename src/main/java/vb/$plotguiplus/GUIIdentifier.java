package vb.$plotguiplus;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * The holder of every menu inventory, naming the menu by the ID it was registered under, so that
 * GUIManager can tell its menus from other inventories and say which one was clicked.
 */
public class GUIIdentifier implements InventoryHolder {

	private final String id;

	public GUIIdentifier(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	/**
	 * The identifier only names the menu; it keeps no inventory of its own.
	 */
	public Inventory getInventory() {
		return null;
	}
}
