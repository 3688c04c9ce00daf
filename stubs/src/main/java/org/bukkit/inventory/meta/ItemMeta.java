// Stand-in for the Bukkit API, not the real thing: only the members this project calls.
package org.bukkit.inventory.meta;

public interface ItemMeta {
	void setDisplayName(String name);

	String getDisplayName();
}
