// Stand-in for the Bukkit API, not the real thing: only the members this project calls.
package org.bukkit.event;

public abstract class Event {
	public abstract HandlerList getHandlers();
}
