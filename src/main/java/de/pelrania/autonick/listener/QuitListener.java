/*
 * On quit, removes the player from NickMethoden's nicked-player map. If settings.quitmessage is
 * on, it also replaces the quit broadcast for players with a stored nickname. settings.yml is
 * reread on every quit.
 */
package de.pelrania.autonick.listener;

import de.pelrania.autonick.main.Main;
import de.pelrania.autonick.mysql.SQLMethoden;
import de.pelrania.autonick.nick.NickMethoden;
import de.pelrania.autonick.util.FileManager;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
	
		File file = new File("plugins/AutoNick", "settings.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		// Removing the entry here keeps the map limited to players who are still online.
		if(NickMethoden.nickedPlayers.containsKey(e.getPlayer())){
			NickMethoden.nickedPlayers.remove(e.getPlayer());
		}
		Player p = e.getPlayer();
		if(cfg.getBoolean("settings.quitmessage") == true){
			String nickname = SQLMethoden.getNickName(p.getName());
			if(SQLMethoden.getNickName(p.getName()) != null){
				// The German text uses no nickname colour, unlike the English branch, which puts
				// settings.nickcolour before the name.
				if("German".equals(cfg.getString("settings.language"))){
					e.setQuitMessage("§3Der Spieler §c" + nickname + " §3hat das Spiel verlassen");
				} else if("own".equals(cfg.getString("settings.language"))) {
					// With "own", the custom text is sent only to the leaving player, and the
					// default quit broadcast stays.
					String message = FileManager.messages.getString("messages.quitmessage");
						message = ChatColor.translateAlternateColorCodes('&', message);
					p.sendMessage(Main.Prefix
						+ message);
				} else {
					String colour = cfg.getString("settings.nickcolour");
					colour = ChatColor.translateAlternateColorCodes('&', colour);
					e.setQuitMessage("§3The Player §c" + colour + nickname + " §3has left the game");
				}
			}
		}
	}

}
