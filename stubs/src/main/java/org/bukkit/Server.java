// Stand-in of the Bukkit API (see README).
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * This stub declares only five of Bukkit's many Server methods.
 */
public interface Server {
	ConsoleCommandSender getConsoleSender();

	BukkitScheduler getScheduler();

	Collection<? extends Player> getOnlinePlayers();

	OfflinePlayer getOfflinePlayer(String name);

	PluginManager getPluginManager();
}
