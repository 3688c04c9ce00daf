// Stand-in for the Bukkit API, not the real thing: only the members this project calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private String displayName;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/** A copy: changes show on the item only after setItemMeta. AIR has no meta. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		ItemMeta meta = new ItemMeta() {
			private String name;

			public void setDisplayName(String name) {
				this.name = name;
			}

			public String getDisplayName() {
				return name;
			}
		};
		meta.setDisplayName(displayName);
		return meta;
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		displayName = itemMeta == null ? null : itemMeta.getDisplayName();
		return true;
	}
}
