// The stand-in server (see README): loads plugins/*.jar by their plugin.yml, then runs the lines
// typed on its console and the scheduled tasks on one main thread, 20 ticks a second, until "stop".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	private static final List<PluginLoader> loaders = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<SimpleEntry<Object, Method>> handlers = new ArrayList<>();
	private final List<SimpleEntry<Long, Runnable>> tasks = new ArrayList<>();
	private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
	private final ConsoleCommandSender console = new Console();
	private long tick;

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		Bukkit.setServer(server);
		SessionServer.start(Integer.getInteger("session.port", 25580));
		server.loadPlugins();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long busyUntil = 0;
		while (true) {
			for (SimpleEntry<Long, Runnable> task : new ArrayList<>(server.tasks)) {
				if (task.getKey() <= server.tick) {
					server.tasks.remove(task);
					try {
						task.getValue().run();
					} catch (RuntimeException e) {
						e.printStackTrace(System.out);
					}
				}
			}
			for (String line; server.tick >= busyUntil && (line = lines.poll()) != null;) {
				String[] words = line.trim().split("\\s+");
				if (words[0].equals("stop")) {
					for (JavaPlugin plugin : server.plugins) {
						try {
							plugin.onDisable();
						} catch (RuntimeException e) {
							e.printStackTrace(System.out);
						}
					}
					System.out.println("Server stopped");
					System.exit(0);
				} else if (words[0].equals("wait")) {
					busyUntil = server.tick + Long.parseLong(words[1]);
				} else if (!words[0].isEmpty()) {
					try {
						server.handle(line.trim(), words);
					} catch (Exception e) {
						e.printStackTrace(System.out);
					}
				}
			}
			Thread.sleep(50);
			server.tick++;
		}
	}

	private void loadPlugins() throws Exception {
		new File("plugins").mkdirs();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		// Plugins load in jar file-name order, where Bukkit orders them by depend and softdepend
		// entries, and no onLoad call comes before onEnable.
		Arrays.sort(jars);
		for (File jar : jars) {
			PluginLoader loader = new PluginLoader(jar.toURI().toURL());
			Map<String, Object> description;
			try (InputStream in = loader.findResource("plugin.yml").openStream()) {
				description = new Yaml().load(in);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
			Map<String, PluginCommand> own = new HashMap<>();
			if (description.get("commands") instanceof Map) {
				for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
					own.put(name.toString(), new PluginCommand(name.toString(), plugin));
				}
			}
			commands.putAll(own);
			plugin.init(this, own);
			plugins.add(plugin);
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onEnable();
		}
	}

	private void handle(String line, String[] words) {
		if (line.startsWith("/")) {
			command(console, line.substring(1));
			return;
		}
		StandInPlayer p = online.get(words.length > 1 ? words[1] : "");
		if (words.length > 1 && words[1].startsWith("/")) {
			p = online.get(words[0]);
			if (p != null) {
				command(p, line.substring(words[0].length()).trim().substring(1));
				return;
			}
		} else if (words[0].equals("join")) {
			join(words[1], words.length > 2 && words[2].equals("op"));
			return;
		}
		if (p == null) {
			System.out.println("Not online: " + line);
			return;
		}
		int slot = words.length > 2 && words[2].matches("\\d+") ? Integer.parseInt(words[2]) : 0;
		ItemStack item = p.getInventory().getItem(slot);
		switch (words[0]) {
		case "perm":
			p.permissions.add(words[2]);
			break;
		case "chat":
			// The chat event is fired on the main thread here, while Bukkit fires it off the main
			// thread for player chat.
			AsyncPlayerChatEvent chat = call(new AsyncPlayerChatEvent(p, line.split("\\s+", 3)[2]));
			broadcast("<" + p.getDisplayName() + "> " + chat.getMessage());
			break;
		case "click":
			call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, item));
			break;
		case "drop":
			if (item != null) {
				boolean cancelled = call(new PlayerDropItemEvent(p, () -> item)).isCancelled();
				if (!cancelled) {
					p.getInventory().setItem(slot, null);
				}
				System.out.println("Drop of " + item + (cancelled ? " was cancelled" : " was done"));
			}
			break;
		case "move":
			System.out.println("Click on " + item + (call(new InventoryClickEvent(item)).isCancelled() ? " was cancelled" : " was done"));
			break;
		case "respawn":
			call(new PlayerRespawnEvent(p));
			break;
		case "quit":
			PlayerQuitEvent quit = call(new PlayerQuitEvent(p, "\u00A7e" + p.getName() + " left the game"));
			online.remove(p.getName());
			for (StandInPlayer other : online.values()) {
				other.hidePlayer(p);
			}
			broadcast(quit.getQuitMessage());
			break;
		case "look":
			System.out.print(p.look());
			break;
		default:
			System.out.println("Unknown line: " + line);
		}
	}

	private void join(String name, boolean op) {
		StandInPlayer p = new StandInPlayer(new GameProfile(offlineId(name), name), op);
		Property textures = SessionServer.textures(name);
		if (textures != null) {
			p.getProfile().getProperties().put("textures", textures);
		}
		for (StandInPlayer other : online.values()) {
			other.showPlayer(p);
			p.showPlayer(other);
		}
		online.put(name, p);
		broadcast(call(new PlayerJoinEvent(p, "\u00A7e" + name + " joined the game")).getJoinMessage());
	}

	private void command(CommandSender sender, String line) {
		String[] words = line.split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/**
	 * Handlers run in registration order, with no EventPriority sorting and no ignoreCancelled
	 * skip as Bukkit has, so a cancelled event still reaches later handlers.
	 */
	private <T extends Event> T call(T event) {
		for (SimpleEntry<Object, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace(System.out);
				} catch (IllegalAccessException e) {
					e.printStackTrace(System.out);
				}
			}
		}
		return event;
	}

	private static void broadcast(String message) {
		if (message != null) {
			System.out.println("[broadcast] " + message);
		}
	}

	static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods, inherited ones included, are found, whereas Bukkit also registers
		// non-public handlers declared in the listener class itself.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new SimpleEntry<>(listener, method));
			}
		}
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		// The returned task has no id and cannot be cancelled, unlike Bukkit's, and a negative
		// delay is not raised to zero as Bukkit does.
		tasks.add(new SimpleEntry<>(tick + delay, task));
		return new BukkitTask() {
		};
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public Collection<StandInPlayer> getOnlinePlayers() {
		// A snapshot copy, where Bukkit returns an unmodifiable view that follows joins and quits.
		return new ArrayList<>(online.values());
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		// A name not online gets its offline-mode id without any lookup, where Bukkit in online
		// mode may ask the profile service.
		return online.containsKey(name) ? online.get(name) : () -> offlineId(name);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	private static class Console implements ConsoleCommandSender {
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String name) {
			return true;
		}

		public boolean isOp() {
			return true;
		}
	}

	// One class loader a plug-in; a class that is not in its own jar is looked up in the others.
	private static class PluginLoader extends URLClassLoader {
		PluginLoader(URL jar) {
			super(new URL[] { jar }, StandInServer.class.getClassLoader());
			loaders.add(this);
		}

		private Class<?> own(String name) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				return loaded != null ? loaded : super.findClass(name);
			}
		}

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			for (PluginLoader loader : loaders) {
				try {
					return loader.own(name);
				} catch (ClassNotFoundException e) {
					// not in that jar
				}
			}
			throw new ClassNotFoundException(name);
		}
	}
}
