// Stand-in for the Bukkit API, not the real thing: only the members this project calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;

public interface Player extends HumanEntity {
	boolean performCommand(String command);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
