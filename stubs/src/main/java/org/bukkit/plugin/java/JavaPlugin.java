// Stand-in of the Bukkit API (see README).
package org.bukkit.plugin.java;

import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private Map<String, PluginCommand> commands;

	// Called by the stand-in server before onEnable, as a real server hands these to its plug-ins.
	public final void init(Server server, Map<String, PluginCommand> commands) {
		this.server = server;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
