// Stand-in of the Bukkit API (see README).
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender, OfflinePlayer {
	String getDisplayName();

	void setDisplayName(String name);

	void setPlayerListName(String name);

	void setCustomName(String name);

	PlayerInventory getInventory();

	void hidePlayer(Player player);

	void showPlayer(Player player);
}
