/*
 * Checks the nick item, a name tag in the configured hotbar slot. A click nicks and the next
 * unnicks, with a cooldown between clicks. Dropping or moving the item is cancelled, and a player
 * gets it on respawn once they hold nick.nickplayer.
 */
package de.pelrania.autonick;

import static de.pelrania.autonick.NickCommandTest.PREFIX;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NickItemTest {

	@Test
	public void itemNicksAndUnnicksAfterTheCooldownAndStaysInItsSlot() throws Exception {
		// With a one-second delay, the second click right after the first hits the cooldown, and
		// the click after the wait unnicks.
		StandIn server = new StandIn("  nickitem: true", "  nickitemslot: 2", "  clickitemdelay_in_seconds: 1");
		server.write("nicknames.yml", "nicknames:\n- Youtuber\n");
		String out = server.run("join Alice op", "join Bob", "look Alice", "click Alice 2", "click Alice 2", "wait 25", "click Alice 2",
				"drop Alice 2", "move Alice 2", "look Bob", "respawn Bob", "look Bob", "perm Bob nick.nickplayer", "respawn Bob", "look Bob");
		assertTrue(out, out.contains("[look] Alice: display name Alice, tab-list name Alice, custom name null, items {2=NAME_TAG §cNickItem}"));
		assertTrue(out.contains("[Alice] " + PREFIX + "§3Your Name is now §6Youtuber\n[Alice] " + PREFIX + "§cPlease wait to use this item again\n"
				+ "[Alice] " + PREFIX + "§3You have successfully delete your nickname\n"));
		// Dropping and moving the item in slot 2 must both be cancelled.
		assertTrue(out.contains("Drop of NAME_TAG §cNickItem was cancelled\nClick on NAME_TAG §cNickItem was cancelled\n"));
		String bob = "[look] Bob: display name Bob, tab-list name Bob, custom name null, items ";
		String seesAlice = "groups []\n[look] Bob sees Alice as Alice with skin c2tpbjpBbGljZQ==\n";
		// Bob has no item until he is given nick.nickplayer and respawns.
		assertTrue(out.contains(bob + "{}, " + seesAlice + bob + "{}, " + seesAlice + bob + "{2=NAME_TAG §cNickItem}"));
		// A second run with nickitemid 0: Bob, without permission, clicks slot 5 and must get the
		// permission text.
		out = new StandIn("  nickitem: true", "  nickitemid: 0").run("join Bob", "click Bob 5");
		assertTrue(out, out.contains("[Bob] " + PREFIX + "§cYou havent got Permission to use thats"));
	}
}
