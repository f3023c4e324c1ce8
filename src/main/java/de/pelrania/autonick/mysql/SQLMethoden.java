/*
 * Stores and looks up each player's nickname in one of two backends chosen by settings.usemysql:
 * the Nick table over the MySQL connection, or players.<name> keys in nickplayers.yml. Both YAML
 * files are loaded once at class initialisation; the nickname file stays in memory and is saved
 * after every change. NickPlayer calls getNickName to choose between update and insert. The
 * constructor must have run, as Main.onEnable does, before the MySQL branches of getNickName and
 * unNickPlayer read plugin.
 */
package de.pelrania.autonick.mysql;

import de.pelrania.autonick.main.Main;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SQLMethoden {
	
	private static Main plugin;
	public  SQLMethoden(Main main){
		plugin = main;
	
	}
	static File file = new File("plugins/AutoNick", "settings.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	static File nickplayersfile = new File("plugins/AutoNick", "nickplayers.yml");
	static FileConfiguration nickplayers = YamlConfiguration.loadConfiguration(nickplayersfile);
	/**
	 * Returns null when there is no row or key, and also after a caught SQLException; if several
	 * rows share the name, the first row's nickname is returned.
	 */
	public static String getNickName(String player){
		String nickname = null;
		if(cfg.getBoolean("settings.usemysql") == true){
		MySQL sql = plugin.getMySQL();
		Connection con = sql.getConnection();
		ResultSet rs = null;
		PreparedStatement st = null;
		try {
			st = con.prepareStatement("SELECT * FROM Nick WHERE name=?");
			st.setString(1, player);
			
			rs = st.executeQuery();
			// last moves to the final row and getRow gives its 1-based number, so 0 means the
			// query matched nothing.
			rs.last();
			if(rs.getRow() != 0){
				rs.first();
				nickname = rs.getString("nickname");
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			sql.closeRessources(rs, st);
		}
		}else{
			nickname = nickplayers.getString("players."+player);
		}
		return nickname;
	}
	/**
	 * Returns the name as stored: with MySQL a 20-character name comes back as its first 16
	 * characters, while the YAML branch keeps it whole.
	 */
	public static String NickPlayer(String player, String nickname){
		if(cfg.getBoolean("settings.usemysql") == true){
		MySQL sql = Main.mysql;
		if(player.length() > 16){
			player = player.substring(0, 16);
		}
		// The lookup uses the already cut name, so it checks the same key that the update or
		// insert writes.
		if(getNickName(player) != null){
			update(sql, "UPDATE Nick SET nickname=? WHERE name=?", nickname, player);
	
		}else{
			update(sql, "INSERT INTO Nick (name, nickname) VALUES (?, ?)", player, nickname);
		}
		}else{
			// If saving throws, the trace is printed and the new value stays only in memory until
			// a later save.
			nickplayers.set("players."+player, nickname);
			try {
			
				nickplayers.save(nickplayersfile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return player;
		
		
	}
	
	public static void unNickPlayer(String player){
		if(cfg.getBoolean("settings.usemysql") == true){
		MySQL sql = plugin.getMySQL();
		update(sql, "DELETE FROM Nick WHERE name=?", player);
	}else{
		
			// Setting the key to null removes players.<name> from the YAML file.
			nickplayers.set("players."+player, null);
			try {
				
				nickplayers.save(nickplayersfile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	// Runs an update statement with the values bound as parameters
	private static void update(MySQL sql, String query, String... values){
		// The values fill placeholders 1..n in order: INSERT binds player then nickname, while
		// UPDATE binds nickname then player, matching their SQL. The statement is closed by
		// try-with-resources.
		try (PreparedStatement st = sql.getConnection().prepareStatement(query)) {
			for(int i = 0; i < values.length; i++){
				st.setString(i + 1, values[i]);
			}
			st.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
