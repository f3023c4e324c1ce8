/*
 * Rewrites each chat message so that every occurrence of the sender's real name becomes their
 * current display name, for example a nicked player typing their own name shows the nickname
 * instead.
 */
package de.pelrania.autonick.listener;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	
	static File file = new File("plugins/AutoNick", "settings.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		e.setMessage(e.getMessage().replace(e.getPlayer().getName(), e.getPlayer().getDisplayName()));
	}

}
