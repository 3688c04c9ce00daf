// Stand-in for the Bukkit API, not the real thing: only the members this project calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
	Location getLocation();
}
