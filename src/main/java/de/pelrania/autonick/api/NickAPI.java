/*
 * Static entry points for other plugins. Nick state is read from the SQL nickname stored under the
 * player's real name, while random nicks, removal and tag or skin changes are handed to
 * NickMethoden and TagSkinChange.
 */
package de.pelrania.autonick.api;

import de.pelrania.autonick.mysql.SQLMethoden;
import de.pelrania.autonick.nick.NickMethoden;
import de.pelrania.autonick.skintag.TagSkinChange;

import org.bukkit.entity.Player;

public class NickAPI {
	
	public static boolean isplayernicked(Player p){
		if(SQLMethoden.getNickName(p.getName()) != null){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * A stored nickname is overwritten only when one already exists. Otherwise only the display,
	 * custom and tab-list names and the tag change.
	 */
	public static void nickPlayer(Player p, String nickname){
		if(SQLMethoden.getNickName(p.getName()) != null){
			SQLMethoden.NickPlayer(p.getName(), nickname);
		}
		p.setDisplayName(nickname);
		p.setCustomName(nickname);
		p.setPlayerListName(nickname);
		TagSkinChange.nick(p, nickname);
	}
	
	public static void randomnick(Player p){
		NickMethoden.getRandomNickname(p);
	}
	
	public static void removeNickname(Player p){
		NickMethoden.removeNickName(p);
	}
	
	public static String getNickName(Player p){
		if(SQLMethoden.getNickName(p.getName()) != null){
			return SQLMethoden.getNickName(p.getName());
		} else {
			return "";
		}		
	}
}
