// Stand-in of the Bukkit API (see README).
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
	private final ItemStack current;
	private boolean cancel;

	/**
	 * Only the clicked item, unlike Bukkit's view-and-slot constructor.
	 */
	public InventoryClickEvent(ItemStack current) {
		this.current = current;
	}

	public ItemStack getCurrentItem() {
		return current;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
