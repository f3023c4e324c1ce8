// Stand-in of the Bukkit API (see README).
package org.bukkit.inventory;

public interface PlayerInventory {
	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);
}
