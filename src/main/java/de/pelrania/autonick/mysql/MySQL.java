/*
 * Connects to MySQL with the host, port, database, username and password of mysql.yml and runs
 * update statements and cleanup on that one connection. The constructor must succeed before
 * getConnection or qryupdate is used, because both read the shared field it sets. qryupdate,
 * closeConnection and closeRessources print SQL errors instead of throwing them, and hasConnection
 * turns one into false.
 */
package de.pelrania.autonick.mysql;

import de.pelrania.autonick.main.Main;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Opens the connection to the database of plugins/AutoNick/mysql.yml. The connection is kept
 * statically, so closeConnection and hasConnection reach it without an instance.
 */
public class MySQL {

	private static Connection con;

	public MySQL(Main main) throws SQLException {
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(new File("plugins/AutoNick", "mysql.yml"));
		con = DriverManager.getConnection("jdbc:mysql://" + cfg.getString("mysql.host") + ":" + cfg.getInt("mysql.port") + "/"
				+ cfg.getString("mysql.database"), cfg.getString("mysql.username"), cfg.getString("mysql.password"));
	}

	public Connection getConnection(){
		return con;
	}

	public static boolean hasConnection(){
		try {
			// If isClosed throws, the connection counts as absent.
			return con != null && !con.isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	public static void closeConnection(){
		try {
			if(con != null){
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void qryupdate(String qry){
		try (Statement st = con.createStatement()) {
			st.executeUpdate(qry);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void closeRessources(ResultSet rs, PreparedStatement st){
		try {
			if(rs != null){
				rs.close();
			}
			if(st != null){
				st.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
