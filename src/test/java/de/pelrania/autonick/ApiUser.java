/*
 * A second plug-in through which NickAPITest drives NickAPI by chat. It takes the api command when
 * enabled, and the bare command answers with the sender's nicked state and nickname.
 */
package de.pelrania.autonick;

import de.pelrania.autonick.api.NickAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** Another plug-in calling NickAPI, as in the README: /api [random | set NAME | remove]. */
public class ApiUser extends JavaPlugin implements CommandExecutor {

	@Override
	public void onEnable() {
		getCommand("api").setExecutor(this);
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Player p = (Player) sender;
		if (args.length == 0) {
			p.sendMessage("nicked " + NickAPI.isplayernicked(p) + ", nickname " + NickAPI.getNickName(p));
		} else if (args[0].equals("random")) {
			NickAPI.randomnick(p);
		} else if (args[0].equals("set")) {
			// The nickname must be in args[1].
			NickAPI.nickPlayer(p, args[1]);
		} else if (args[0].equals("remove")) {
			NickAPI.removeNickname(p);
		}
		// Every subcommand reports success, known or not.
		return true;
	}
}
