// Stand-in of the Bukkit API (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
	public PlayerRespawnEvent(Player respawnPlayer) {
		super(respawnPlayer);
	}
}
