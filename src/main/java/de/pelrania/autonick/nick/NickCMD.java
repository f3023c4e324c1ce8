/*
 * Executes both nick and unnick, dispatching on the command's real name, so an alias runs the same
 * branch. A player without arguments is checked for nick.*, nick.nickplayer or op and passed to
 * NickMethoden; otherwise a no-permission text is sent. settings.yml is read once at class
 * initialisation and only used for the player-only message here. onCommand ends with true in every
 * case.
 */
package de.pelrania.autonick.nick;

import de.pelrania.autonick.main.Main;
import de.pelrania.autonick.mysql.MySQL;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /nick, /nick system and /unnick. A console sender leaves p null, so /nick system and the
 * too-many-args text answer the sender.
 */
public class NickCMD implements CommandExecutor{
	static File file = new File("plugins/AutoNick", "settings.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			// p is dereferenced only after an instanceof Player check.
			Player p = sender instanceof Player ? (Player) sender : null;
    	
            if (cmd.getName().equalsIgnoreCase("nick")) {

            	if(args.length == 0) {
           
            	if (sender instanceof Player) {
            		
            		if(p.hasPermission("nick.*") || p.hasPermission("nick.nickplayer") || p.isOp()){
            		NickMethoden.getRandomNickname(p);
            		}else{
            			Main.noPerm(p);
            		}
            			
  
            	}else {
            		// Only German or English is chosen here; "own" gets the English text.
            		if(cfg.getString("settings.language").equalsIgnoreCase("German")){
            		sender.sendMessage("§cDu musst ein Spieler sein!");
            		}else{
            			sender.sendMessage("§cYou must be a player!");
            		}
            	}
                 
            }else if(args[0].equalsIgnoreCase("system")){
            	// nick.nickplayer alone is not enough here, and a sender without rights gets the
            	// too-many-args text rather than noPerm.
            	if(sender.hasPermission("nick.*") || sender.isOp()){ 
            	sender.sendMessage("§cSystem");
            	
			
            	
            	// Reports "§aJa" or "§cNein" from MySQL.hasConnection.
            	String connection = getConnection();
            	
            	sender.sendMessage("§6Connection: " + connection);
 

            		
            	}else{
            		Main.tomanyargs(sender);
            	}

            }else{
            	Main.tomanyargs(sender);
            }
            }
      
            // A separate if, not else-if; the names differ, so only one branch runs per call.
            if (cmd.getName().equalsIgnoreCase("unnick")) {

            	// Any argument to unnick goes to the too-many-args message.
            	if(args.length == 0) {
           
            	if (sender instanceof Player) {
            		
            		if(p.hasPermission("nick.*") || p.hasPermission("nick.nickplayer") || p.isOp()){
            		NickMethoden.removeNickName(p);
            		}else{
            			Main.noPerm(p);
            		}
            		
            	}else {
            		if(cfg.getString("settings.language").equalsIgnoreCase("German")){
                		sender.sendMessage("§cDu musst ein Spieler sein!");
                		}else{
                			sender.sendMessage("§cYou must be a player!");
                		}
            	}
            }else{
            	Main.tomanyargs(sender);
            }
            }
            
          return true;
	}
	
	   private String getConnection()
	   {
	     if (MySQL.hasConnection()) {
	       return "§aJa";
	     }
	     return "§cNein";
	   }
	
	 /**
	  * Looks up the offline player by name and returns the UUID without dashes, 32 hex characters.
	  */
	 public String getUUID(String name)
	    {
	        return Bukkit.getOfflinePlayer(name).getUniqueId().toString().replace("-", "");
	    }
	
}
