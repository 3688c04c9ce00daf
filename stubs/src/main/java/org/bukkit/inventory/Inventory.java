// Stand-in for the Bukkit API, not the real thing: only the members this project calls.
package org.bukkit.inventory;

public interface Inventory {
	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	InventoryHolder getHolder();
}
