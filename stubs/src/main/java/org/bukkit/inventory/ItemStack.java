// Stand-in of the Bukkit API (see README).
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

	/**
	 * Holds only the display name, and is given even for air, where Bukkit returns null.
	 */
	public ItemMeta getItemMeta() {
		Meta meta = new Meta();
		meta.name = displayName;
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		displayName = meta.getDisplayName();
		return true;
	}

	@Override
	public String toString() {
		return type + (displayName == null ? "" : " " + displayName);
	}

	private static class Meta implements ItemMeta {
		private String name;

		public String getDisplayName() {
			return name;
		}

		public void setDisplayName(String name) {
			this.name = name;
		}
	}
}
