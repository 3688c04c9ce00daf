// Stand-in for the Bukkit API, not the real thing: only the members this project calls.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
	public abstract Inventory getTopInventory();

	public abstract HumanEntity getPlayer();

	public abstract String getTitle();
}
