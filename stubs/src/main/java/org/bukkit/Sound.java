// Stand-in for the Bukkit API, not the real thing: only the members this project calls.
package org.bukkit;

public enum Sound {
	BLOCK_ENDER_CHEST_OPEN,
	BLOCK_NOTE_BLOCK_BELL,
	ENTITY_VILLAGER_TRADE
}
