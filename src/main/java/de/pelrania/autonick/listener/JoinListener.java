/*
 * On join, reapplies a stored nickname when this server allows nicking, and optionally replaces
 * the join broadcast for nicked players. Settings are reread from settings.yml on every join, so
 * edits take effect without a restart. NickMethoden.setonJoin runs first for every joining player.
 */
package de.pelrania.autonick.listener;

import de.pelrania.autonick.main.Main;
import de.pelrania.autonick.mysql.SQLMethoden;
import de.pelrania.autonick.nick.NickMethoden;
import de.pelrania.autonick.util.FileManager;

import java.io.File;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
	
	public static HashMap<Player, String> nickedPlayers = new HashMap<Player,String>();
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		
		File file = new File("plugins/AutoNick", "settings.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		NickMethoden.setonJoin();
		Player p = e.getPlayer();
		
		// A nickname counts only if the SQL lookup by real name returns non-null, and
		// settings.nickonthisserver must also be true for it to be applied here.
		if(SQLMethoden.getNickName(p.getName()) != null && cfg.getBoolean("settings.nickonthisserver") == true){
			String nickname = SQLMethoden.getNickName(p.getName());
			NickMethoden.setNickName(p, nickname);
		}
		
		if(cfg.getBoolean("settings.joinmessage") == true){
			String nickname = SQLMethoden.getNickName(p.getName());
			if(SQLMethoden.getNickName(p.getName()) != null){
				if("German".equals(cfg.getString("settings.language"))){
					String colour = cfg.getString("settings.nickcolour");
					// Config colours use '&', so for example "&a" is turned into the section-sign
					// code the client renders.
					colour = ChatColor.translateAlternateColorCodes('&', colour);
					e.setJoinMessage("§3Der Spieler §c" + colour + nickname + " §3ist dem Spiel beigetreten");
				} else if("own".equals(cfg.getString("settings.language"))) {
					// With the "own" language the custom text goes only to the joining player as a
					// private message, and the default join broadcast is left unchanged.
					String message = FileManager.messages.getString("messages.joinmessage");
						message = ChatColor.translateAlternateColorCodes('&', message);
					String colour = cfg.getString("settings.nickcolour");
						colour = ChatColor.translateAlternateColorCodes('&', colour);
					p.sendMessage(Main.Prefix
						+ colour + message);
				} else {
					String colour = cfg.getString("settings.nickcolour");
					colour = ChatColor.translateAlternateColorCodes('&', colour);
					e.setJoinMessage("§3The Player §c" + colour + nickname + " §3has join the game");
				}
			}
		}		
	}
}
