// Stand-in of the Bukkit API (see README).
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private final ItemStack item;

	/**
	 * No clicked block or face, unlike Bukkit's constructor.
	 */
	public PlayerInteractEvent(Player who, Action action, ItemStack item) {
		super(who);
		this.action = action;
		this.item = item;
	}

	public Action getAction() {
		return action;
	}

	public Material getMaterial() {
		return item == null ? Material.AIR : item.getType();
	}
}
