/*
 * Assigns, applies and removes player nicknames. A nickname is stored through SQLMethoden, and
 * when settings.nickonthisserver is true it is shown in the display, tab list and custom name with
 * settings.nickcolour, passed to TagSkinChange and remembered in nickedPlayers. setonJoin
 * reapplies the remembered names shortly after it is called, and removeNickName reverses storage
 * and names. Every message follows settings.language: German, own (from FileManager.messages) or
 * English. The settings and groupname are read once when the class is initialised.
 */
package de.pelrania.autonick.nick;

import de.pelrania.autonick.main.Main;
import de.pelrania.autonick.mysql.SQLMethoden;
import de.pelrania.autonick.skintag.TagSkinChange;
import de.pelrania.autonick.util.FileManager;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class NickMethoden {
	
	static File file = new File("plugins/AutoNick", "settings.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * Stored by the constructor only; no method shown here reads it.
	 */
	private static Main plugin;
	public  NickMethoden(Main main){
		plugin = main;
	
	}
	
	/**
	 * Draws one entry with equal chance from FileManager.nicknames; Random.nextInt throws
	 * IllegalArgumentException when the list is empty. A player who already has a stored nickname
	 * keeps it and only gets a message.
	 */
	public static void getRandomNickname(Player p){
		
		Random r = new Random();
		String nickname = FileManager.nicknames.get(r.nextInt(FileManager.nicknames.size()));
	
		if(SQLMethoden.getNickName(p.getName()) == null){
			setNickName(p, nickname);
		}else{
			if(cfg.getString("settings.language").equalsIgnoreCase("German")){	
				p.sendMessage(Main.Prefix + "§cDu hast schon einen Nicknamen!");
			}else if(cfg.getString("settings.language").equalsIgnoreCase("own")){
				String message = FileManager.messages.getString("messages.alreadynicket");
				message = ChatColor.translateAlternateColorCodes('&', message);
				p.sendMessage(Main.Prefix + message);
			}else{
				p.sendMessage(Main.Prefix + "§cYou have already a nickname!");
			}
		}

		
}
	/**
	 * Keys are Player objects; removeNickName and the QuitListener remove their entries again.
	 */
	public static HashMap<Player,String> nickedPlayers = new HashMap<Player, String>();
	
    /**
     * Runs 10 server ticks later and loops over every online player, not one joining player,
     * restoring colour, names and tag for each one found in nickedPlayers.
     */
    public static void setonJoin() {
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
            public void run() {
            	for(Player target : Bukkit.getOnlinePlayers()){
        			if (nickedPlayers.containsKey(target)) {
           	        String nickname = nickedPlayers.get(target);
           	        
           	        String colour = cfg.getString("settings.nickcolour");
           	        colour = ChatColor.translateAlternateColorCodes('&', colour);
           	        target.setDisplayName(colour + nickname);
           	        target.setPlayerListName(colour + nickname);
           	        target.setCustomName(colour + nickname);
           	        TagSkinChange.nick(target, nickname);
        			}
           	        
        		}
            }
        }, 10L);
		
	}
 
 /**
  * Read once at class initialisation and used both to add and to remove the PermissionsEx group.
  */
 static String groupname = cfg.getString("settings.pexgroup");
 
/**
 * Storage and the confirmation message happen only when no nickname is stored yet; the renaming
 * below runs either way, so a caller with a stored nickname gets the new name shown without it
 * being saved.
 */
public static void setNickName(Player p, String nickname){
		if(SQLMethoden.getNickName(p.getName()) == null){
			SQLMethoden.NickPlayer(p.getName(), nickname);
			
			if(cfg.getString("settings.language").equalsIgnoreCase("German")){
				p.sendMessage(Main.Prefix + "§3Dein Name ist nun §6" + nickname);
			}else if(cfg.getString("settings.language").equalsIgnoreCase("own")){
				String message = FileManager.messages.getString("messages.nick");
				message = message.replace("%nickname%", nickname);
				message = ChatColor.translateAlternateColorCodes('&', message);
				p.sendMessage(Main.Prefix + message);
			}else{
				p.sendMessage(Main.Prefix + "§3Your Name is now §6" + nickname);	
			}		
		}
	
		// When false the nickname is stored but nothing about the player changes on this server.
		if(cfg.getBoolean("settings.nickonthisserver") == true){
			// NameNicken
			  String colour = cfg.getString("settings.nickcolour");
	          colour = ChatColor.translateAlternateColorCodes('&', colour);
	          p.setDisplayName(colour + nickname);
	          p.setPlayerListName(colour + nickname);
	          p.setCustomName(colour + nickname);
	          //SkinNicken
	          TagSkinChange.nick(p, nickname);
	        
	          // The map entry is what setonJoin later uses to reapply the name.
	          nickedPlayers.put(p, nickname);
	          
	          // This flag is read from the top-level key player_become_pex_group, not from under
	          // settings.
	          if(cfg.getBoolean("player_become_pex_group") == true){
	        	  PermissionsEx.getUser(p).addGroup(groupname);
	          }
	        
		}else{
			if(cfg.getString("settings.language").equalsIgnoreCase("German")){
				p.sendMessage(Main.Prefix + "§3Dein Nickname wurde aktiviert, aber er ist auf diesem Server deaktiviert");
			}else if(cfg.getString("settings.language").equalsIgnoreCase("own")){
				String message = FileManager.messages.getString("messages.notnickonthisserver");
				message = ChatColor.translateAlternateColorCodes('&', message);
				p.sendMessage(Main.Prefix + message);
			}else{
				p.sendMessage(Main.Prefix + "§3Your nickname is now active, but on this Server its not active");
			}			
		}
		
	}
	

	
/**
 * With no stored nickname only a message is sent. Otherwise the message comes first, then the
 * stored entry, map entry, names and PermissionsEx group are reset, whether or not
 * nickonthisserver is on.
 */
public static void removeNickName(Player p){
	if(SQLMethoden.getNickName(p.getName()) == null){
		if(cfg.getString("settings.language").equalsIgnoreCase("German")){
			p.sendMessage(Main.Prefix + "§cDu bist nicht genickt!");	
		}else if(cfg.getString("settings.language").equalsIgnoreCase("own")){
			String message = FileManager.messages.getString("messages.isnotnicked");
			message = ChatColor.translateAlternateColorCodes('&', message);
			p.sendMessage(Main.Prefix + message);		
		}else{
			p.sendMessage(Main.Prefix + "§cYou havent got a nickname");	
		}
		
	}else{
		if(cfg.getString("settings.language").equalsIgnoreCase("German")){
			p.sendMessage(Main.Prefix + "§3Du hast deinen Nicknamen erfolgreich entfernt");	
		}else if(cfg.getString("settings.language").equalsIgnoreCase("own")){
			String message = FileManager.messages.getString("messages.deletenickname");
			message = ChatColor.translateAlternateColorCodes('&', message);
			p.sendMessage(Main.Prefix + message);			
		}else{
			p.sendMessage(Main.Prefix + "§3You have successfully delete your nickname");	
		}
		SQLMethoden.unNickPlayer(p.getName());
		nickedPlayers.remove(p);
		p.setDisplayName(p.getName());
		p.setPlayerListName(p.getName());
		p.setCustomName(p.getName());
		if(cfg.getBoolean("player_become_pex_group") == true){
			  PermissionsEx.getUser(p).removeGroup(groupname);
		  }
		
		  // Passing the real name to TagSkinChange puts the tag and skin back to the player's own.
		  TagSkinChange.nick(p, p.getName());
		
		
	
	
	}
	
	
	
	}
/**
 * Same lookup as NickCMD.getUUID: the offline player's UUID with the dashes removed.
 */
public static String getUUID(String name)
{
    return Bukkit.getOfflinePlayer(name).getUniqueId().toString().replace("-", "");
}

}
