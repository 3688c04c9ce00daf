// Stand-in for the Bukkit API, not the real thing: only the members this project calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** A click on a slot of the open view; a slot past the top inventory's size lands outside it. */
public class InventoryClickEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final InventoryView view;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int slot) {
		this.view = view;
		this.slot = slot;
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public int getSlot() {
		return slot;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public Inventory getClickedInventory() {
		return slot >= 0 && slot < getInventory().getSize() ? getInventory() : null;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
