package de.pelrania.autonick.skintag;

import de.pelrania.autonick.main.Main;
import de.pelrania.autonick.nick.NickMethoden;
import de.pelrania.autonick.util.FileManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

/**
 * Name tag and skin change: every other player online is shown the player anew under the given
 * name, with the skin of the account of that name. Afterwards the game profile gets the real name
 * and textures back, because getName() reads it and every lookup goes by the real name.
 */
public class TagSkinChange {

	static File file = new File("plugins/AutoNick", "settings.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	public static void nick(Player p, String name){
		Property skin = getSkin(name);
		if(skin == null){
			if(cfg.getString("settings.language").equalsIgnoreCase("German")){
				p.sendMessage(Main.Prefix + "§cDieser Skin existiert nicht");
			}else if(cfg.getString("settings.language").equalsIgnoreCase("own")){
				String message = FileManager.messages.getString("messages.skinnotexists");
				message = ChatColor.translateAlternateColorCodes('&', message);
				p.sendMessage(Main.Prefix + message);
			}else{
				p.sendMessage(Main.Prefix + "§cThis skin dont exists");
			}
		}
		try {
			// The Bukkit API has no call for the game profile; the server's player object has one.
			GameProfile profile = (GameProfile) p.getClass().getMethod("getProfile").invoke(p);
			Field profileName = GameProfile.class.getDeclaredField("name");
			profileName.setAccessible(true);
			String realName = p.getName();
			Collection<Property> realTextures = profile.getProperties().removeAll("textures");
			profileName.set(profile, name);
			if(skin != null){
				profile.getProperties().put("textures", skin);
			}
			for(Player other : Bukkit.getOnlinePlayers()){
				if(other != p){
					other.hidePlayer(p);
					other.showPlayer(p);
				}
			}
			profileName.set(profile, realName);
			profile.getProperties().removeAll("textures");
			profile.getProperties().putAll("textures", realTextures);
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks settings.skinserver for the account of that name; null when there is none or no answer.
	 */
	private static Property getSkin(String name){
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(cfg.getString("settings.skinserver") + NickMethoden.getUUID(name) + "?unsigned=false").openConnection();
			if(con.getResponseCode() == 200){
				try (Reader reader = new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8)) {
					for(JsonElement element : new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("properties")){
						JsonObject property = element.getAsJsonObject();
						if("textures".equals(property.get("name").getAsString())){
							return new Property("textures", property.get("value").getAsString(), property.get("signature").getAsString());
						}
					}
				}
			}
		} catch (IOException e) {
			// No answer: the account has no skin here.
		}
		return null;
	}
}
