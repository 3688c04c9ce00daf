package vb.$plotguiplus;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A click on one of the slots of a menu opened through GUIManager, with the menu's ID.
 */
public class GUIClickEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	private final String id;
	private final int slot;
	private final HumanEntity whoClicked;

	public GUIClickEvent(String id, int slot, HumanEntity whoClicked) {
		this.id = id;
		this.slot = slot;
		this.whoClicked = whoClicked;
	}

	public String getID() {
		return id;
	}

	public int getSlot() {
		return slot;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
