// Stand-in for the Bukkit API, not the real thing: only the members this project calls.
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
