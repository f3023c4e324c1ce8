/*
 * Gives permitted players a configurable nick item, toggles their nickname when they right-click
 * it, and stops name tags from being dropped or moved. Settings are read once when the listener is
 * created, so later edits to settings.yml need a new instance. A per-player cooldown list, shared
 * by all clicks, blocks reuse until a scheduled task removes the name again.
 */
package de.pelrania.autonick.listener;

import de.pelrania.autonick.main.Main;
import de.pelrania.autonick.mysql.SQLMethoden;
import de.pelrania.autonick.nick.NickMethoden;
import de.pelrania.autonick.util.FileManager;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NickItem implements Listener {
	
	File file = new File("plugins/AutoNick", "settings.yml");
	FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	private Main plugin;
	
	public NickItem(Main main) {
		plugin = main;
	}
	/**
	 * Real names of players in cooldown. Entries are added on a successful click and removed by
	 * delayed scheduler tasks.
	 */
	private static ArrayList<String> hasclicket = new ArrayList<String>();
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		
		Player p = e.getPlayer();
		
		if((p.hasPermission("nick.*") || p.hasPermission("nick.nickplayer") || p.isOp()) && cfg.getBoolean("settings.nickitem") == true){
			
			// The slot from settings.nickitemslot is overwritten, replacing whatever item was
			// there.
			Integer id = cfg.getInt("settings.nickitemid");
			ItemStack item = new ItemStack(Material.getMaterial(id));
			ItemMeta meta = item.getItemMeta();
			
			String name = cfg.getString("settings.nickitemname");
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
			item.setItemMeta(meta);
			e.getPlayer().getInventory().setItem(cfg.getInt("settings.nickitemslot"), item);
			
		}
	}
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		final Player p = e.getPlayer();
		// Delay in seconds. It is multiplied by 20 below because the scheduler counts ticks, so 3
		// seconds gives 60 ticks.
		Integer cfgcooldown = cfg.getInt("settings.clickitemdelay_in_seconds");

		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
		// Only right-clicks with the configured material count. The item's display name is not
		// compared, so any stack of that material triggers it.
		if(e.getMaterial().equals(Material.getMaterial(cfg.getInt("settings.nickitemid")))){
			

			
			if(p.hasPermission("nick.*") || p.hasPermission("nick.nickplayer") || p.isOp()){
				
				if(cfg.getBoolean("settings.nickitem") == true){
					
					// A stored nickname means the click removes it, and otherwise a random
					// nickname is assigned, so the item works as a toggle.
					if(SQLMethoden.getNickName(p.getName()) != null){
						if(hasclicket.contains(p.getName())){
							
							if(hasclicket.contains(p.getName())){
								if(cfg.getString("settings.language").equalsIgnoreCase("German")) {
									p.sendMessage(Main.Prefix + "§cBitte warte bis du das NickItem wieder verwenden kannst");
								} else if(cfg.getString("settings.language").equalsIgnoreCase("own")){
									String message = FileManager.messages.getString("messages.nickitemdelay");
										message = ChatColor.translateAlternateColorCodes('&', message);
									p.sendMessage(Main.Prefix
										+ message);
								} else {
									p.sendMessage(Main.Prefix + "§cPlease wait to use this item again");
								}
							} 
						} else {
							
							NickMethoden.removeNickName(p);
							
							// The name is added before the delayed removal is scheduled, so the
							// cooldown starts at this click.
							hasclicket.add(p.getName());
							
							Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
								public void run(){
									hasclicket.remove(p.getName());
								}
							}, 20*cfgcooldown);
						}
						
					} else {
										
						if(hasclicket.contains(p.getName())){
							if(cfg.getString("settings.language").equalsIgnoreCase("German")){
								p.sendMessage(Main.Prefix + "§cBitte warte bis du das NickItem wieder verwenden kannst");
							} else if(cfg.getString("settings.language").equalsIgnoreCase("own")){
								String message = FileManager.messages.getString("messages.nickitemdelay");
								message = ChatColor.translateAlternateColorCodes('&', message);
								p.sendMessage(Main.Prefix
									+ message);
							} else {
								p.sendMessage(Main.Prefix + "§cPlease wait to use this item again");
							}						
						} else {
							
							NickMethoden.getRandomNickname(p);
							
							hasclicket.add(p.getName());
							
							Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
								public void run(){
									hasclicket.remove(p.getName());
								}
							}, 20*cfgcooldown);
						}
							
						}
				// A further removal with the same delay is scheduled on every use of the item,
				// including refused ones during cooldown.
				Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
					public void run(){
						hasclicket.remove(p.getName());
					}
				}, 20*cfgcooldown);
						}
					} else {
						// Players without permission get the no-permission reply from Main.
						Main.noPerm(p);
					}	
				}
			}
		}
	
			
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e){
				
		// Permitted players, as on join, get the respawn item. It is always a name tag, not the
		// configured material, and it overwrites the configured slot.
		Player p = e.getPlayer();
		if((p.hasPermission("nick.*") || p.hasPermission("nick.nickplayer") || p.isOp()) && cfg.getBoolean("settings.nickitem") == true){	
			ItemStack item = new ItemStack(Material.NAME_TAG);
			ItemMeta meta = item.getItemMeta();
			
			String name = cfg.getString("settings.nickitemname");
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
			item.setItemMeta(meta);
			e.getPlayer().getInventory().setItem(cfg.getInt("settings.nickitemslot"), item);
		}
	}
	
	@EventHandler
	public void onItemDropEvent(PlayerDropItemEvent e){
		// With settings.nomoveitem, every name tag stack is locked, whether or not it is the nick
		// item.
		if(cfg.getBoolean("settings.nickitem") == true && cfg.getBoolean("settings.nomoveitem") == true){
			if(e.getItemDrop().getItemStack().getType().equals(Material.NAME_TAG)){
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onInvKlick(InventoryClickEvent e){
		if(cfg.getBoolean("settings.nickitem") == true && cfg.getBoolean("settings.nomoveitem") == true){
			// getCurrentItem can be null, for example when the click lands outside the inventory
			// window, so it is checked before its type is read.
			if(e.getCurrentItem() != null){
				if(e.getCurrentItem().getType().equals(Material.NAME_TAG)){
					e.setCancelled(true);
				}
			}
		}
	}
}
