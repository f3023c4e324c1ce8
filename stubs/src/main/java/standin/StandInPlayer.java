// A player of the stand-in server (see README): its name is read from its game profile, and it
// keeps how it sees each other player (name tag and skin), as the profiles were sent to it.
package standin;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class StandInPlayer implements Player {
	private final GameProfile profile;
	private final boolean op;
	final Set<String> permissions = new HashSet<>();
	private String displayName;
	private String listName;
	private String customName;
	private final Map<Integer, ItemStack> items = new TreeMap<>();
	private final Map<Player, String> view = new LinkedHashMap<>();

	StandInPlayer(GameProfile profile, boolean op) {
		this.profile = profile;
		this.op = op;
		displayName = listName = profile.getName();
	}

	public GameProfile getProfile() {
		return profile;
	}

	public String getName() {
		return profile.getName();
	}

	public UUID getUniqueId() {
		return profile.getId();
	}

	/**
	 * Prints to standard output, where Bukkit sends the text to the player's client.
	 */
	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
	}

	public boolean hasPermission(String name) {
		return op || permissions.contains(name);
	}

	public boolean isOp() {
		return op;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setPlayerListName(String name) {
		listName = name;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public PlayerInventory getInventory() {
		return new PlayerInventory() {
			// Any int slot is accepted and kept, unlike Bukkit, whose inventory throws for an
			// index outside its slots.
			public ItemStack getItem(int index) {
				return items.get(index);
			}

			public void setItem(int index, ItemStack item) {
				if (item == null) {
					items.remove(index);
				} else {
					items.put(index, item);
				}
			}
		};
	}

	public void hidePlayer(Player player) {
		view.remove(player);
	}

	public void showPlayer(Player player) {
		GameProfile shown = ((StandInPlayer) player).profile;
		String skin = "none";
		for (Property textures : shown.getProperties().get("textures")) {
			skin = textures.getValue();
		}
		view.put(player, shown.getName() + " with skin " + skin);
	}

	String look() {
		StringBuilder out = new StringBuilder("[look] " + getName() + ": display name " + displayName + ", tab-list name "
				+ listName + ", custom name " + customName + ", items " + items + ", groups "
				+ PermissionsEx.getUser(this).getParentIdentifiers() + "\n");
		for (Map.Entry<Player, String> seen : view.entrySet()) {
			out.append("[look] " + getName() + " sees " + seen.getKey().getName() + " as " + seen.getValue() + "\n");
		}
		return out.toString();
	}
}
