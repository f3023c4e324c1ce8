/*
 * Plugin entry point: onEnable stores the running instance, runs FileManager.defaultcfg, registers
 * the four listeners, hands itself to NickMethoden and SQLMethoden, binds one NickCMD to both
 * commands and, when settings.usemysql is true, opens the MySQL connection and creates the Nick
 * table. The static cfg and Prefix are read from settings.yml once, when the class is initialised,
 * and are shared by every method here. noPerm and tomanyargs instead reload settings.yml on each
 * call to choose the message language, and onDisable closes the connection under the same usemysql
 * flag.
 */
package de.pelrania.autonick.main;

import de.pelrania.autonick.listener.ChatListener;
import de.pelrania.autonick.listener.JoinListener;
import de.pelrania.autonick.listener.NickItem;
import de.pelrania.autonick.listener.QuitListener;
import de.pelrania.autonick.mysql.MySQL;
import de.pelrania.autonick.mysql.SQLMethoden;
import de.pelrania.autonick.nick.NickCMD;
import de.pelrania.autonick.nick.NickMethoden;
import de.pelrania.autonick.util.FileManager;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Set only when usemysql is true and the MySQL constructor succeeds; SQLMethoden.NickPlayer
	 * reads this field directly.
	 */
	public static MySQL mysql;

	/**
	 * Assigned at the start of onEnable and null before it; NickMethoden.setonJoin schedules its
	 * task through getInstance.
	 */
	public static Main instance;
	
	public static Main getInstance() {
		return instance;
	}
	
	/**
	 * Static initialisation runs before onEnable, so these values come from settings.yml as it was
	 * before FileManager.defaultcfg ran and do not change until the class is loaded again.
	 */
	static File file = new File("plugins/AutoNick", "settings.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	/**
	 * A missing settings.prefix makes getString return null, so message becomes "null "; otherwise
	 * "&6[Nick]" gives Prefix "§6[Nick] ", always ending in one space.
	 */
	static String message = cfg.getString("settings.prefix") + " ";
	public static String Prefix = ChatColor.translateAlternateColorCodes('&', message);
	public void onEnable(){
		instance = this;
		Bukkit.getConsoleSender().sendMessage("§3AutoNick is now active, Plugin by SampleUser");	
		FileManager.defaultcfg();
		
		getServer().getPluginManager().registerEvents(new ChatListener(), this);
		getServer().getPluginManager().registerEvents(new NickItem(this), this);
		getServer().getPluginManager().registerEvents(new JoinListener(), this);
		getServer().getPluginManager().registerEvents(new QuitListener(), this);
		

		// Each constructor only stores this plugin in its class's static plugin field, which the
		// static methods there read later; the objects are not kept.
		new NickMethoden(this);
		new SQLMethoden(this);
		
		// One executor serves both commands, because onCommand branches on the command name.
		NickCMD nick = new NickCMD();
        getCommand("nick").setExecutor(nick);
        getCommand("unnick").setExecutor(nick);
        
        // When the connection attempt throws, mysql stays null and the table creation below is
        // skipped.
        if(cfg.getBoolean("settings.usemysql") == true){
			try {
				mysql = new MySQL(this);
			} catch (Exception e) {
				Bukkit.getConsoleSender().sendMessage("§cNo Connection to mysql! "+e.getMessage());		
				return;
				
			}
			MySQL sql = getMySQL();
			// Both columns are VARCHAR(16), which is why SQLMethoden.NickPlayer cuts names to 16
			// characters before writing.
			sql.qryupdate("CREATE TABLE IF NOT EXISTS Nick (" +
					"id INT AUTO_INCREMENT PRIMARY KEY, " +
					"name VARCHAR(16), " +
					"nickname VARCHAR(16))");
			
			Bukkit.getConsoleSender().sendMessage(Prefix + "§9The Table was creaeted");
		}
        }
	public void onDisable(){
		// The same settings.usemysql flag that opens the connection in onEnable.
		if(cfg.getBoolean("settings.usemysql") == true){
			// Closes through the static method and leaves the mysql field set.
			MySQL.closeConnection();
			Bukkit.getConsoleSender().sendMessage("§9Connection closed");
		}
	}
	
	public MySQL getMySQL(){
		return mysql;
	}
	
	/**
	 * The literal comes first in equalsIgnoreCase, so a missing settings.language is false for
	 * both checks and falls to English; "own" reads messages.noperm from FileManager.messages and
	 * translates its & colour codes.
	 */
	public static void noPerm(Player p){
		File file = new File("plugins/AutoNick", "settings.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if("German".equalsIgnoreCase(cfg.getString("settings.language"))){
			 p.sendMessage(Prefix + "§cDu hast keine Berechtigung um diesen Befehl zu verwenden");
		}else if("own".equalsIgnoreCase(cfg.getString("settings.language"))){
			String message = FileManager.messages.getString("messages.noperm");
			message = ChatColor.translateAlternateColorCodes('&', message);
			p.sendMessage(Prefix + message);
		}else{
			p.sendMessage(Prefix + "§cYou havent got Permission to use thats");
		}
	
	}
	
	/**
	 * Takes a CommandSender so the console can be answered too; the language choice is the same as
	 * in noPerm, with the messages.tomanyargs key.
	 */
	public static void tomanyargs(CommandSender p){
		File file = new File("plugins/AutoNick", "settings.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if("German".equalsIgnoreCase(cfg.getString("settings.language"))){
			 p.sendMessage(Prefix + "§cZu viele Argumente");
		}else if("own".equalsIgnoreCase(cfg.getString("settings.language"))){
			String message = FileManager.messages.getString("messages.tomanyargs");
			message = ChatColor.translateAlternateColorCodes('&', message);
			p.sendMessage(Prefix + message);
		}else{
			p.sendMessage(Prefix + "§cTo many args");
		}	
	}
	
	
}
