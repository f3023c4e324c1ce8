/*
 * Checks the nick and unnick commands: defaults written at start-up, random nicking, the
 * nickonthisserver switch, the pex group, the system report and removal. Each test builds a
 * StandIn folder, runs the typed lines in one server process, and matches the tagged output.
 */
package de.pelrania.autonick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class NickCommandTest {
	/**
	 * StandIn's prefix setting with & turned into § and a trailing space. The other tests import
	 * it.
	 */
	static final String PREFIX = "§8[§6AutoNick§8] ";

	@Test
	public void startWritesTheDefaultsAndRegistersBothCommands() throws Exception {
		// No settings are passed, so StandIn writes no settings.yml and the plug-in must write its
		// own defaults.
		StandIn server = new StandIn();
		String out = server.run("/nick", "/unnick");
		assertTrue(out, out.contains("[console] §3AutoNick is now active"));
		assertTrue(server.read("settings.yml").contains("  language: English\n  nickitem: false\n"));
		assertTrue(server.read("nicknames.yml").contains("- SampleCreator\n- SampleStreamer\n"));
		// Splitting on the message and subtracting one counts its occurrences. Two occurrences
		// give three pieces, so two, one for each command.
		assertEquals(out, 2, out.split("\\[console\\] §cYou must be a player!").length - 1);
	}

	@Test
	public void nickStoresAndShowsARandomNameOnce() throws Exception {
		// With nickcolour '&a', each name field is expected with §a before the nickname.
		StandIn server = new StandIn("  nickcolour: '&a'");
		String out = server.run("join Alice op", "join Bob", "Alice /nick", "Alice /nick", "Bob /nick", "look Alice");
		// The stored nickname is read back from nickplayers.yml and must appear in nicknames.yml,
		// which proves it was drawn from that list.
		Matcher stored = Pattern.compile("players:\n  Alice: (\\w+)\n").matcher(server.read("nickplayers.yml"));
		assertTrue(stored.find());
		String nickname = stored.group(1);
		assertTrue(server.read("nicknames.yml").contains("- " + nickname + "\n"));
		assertTrue(out, out.contains("[Alice] " + PREFIX + "§3Your Name is now §6" + nickname));
		assertTrue(out.contains("[look] Alice: display name §a" + nickname + ", tab-list name §a" + nickname + ", custom name §a" + nickname));
		assertTrue(out.contains("[Alice] " + PREFIX + "§cYou have already a nickname!"));
		// Bob joined without op.
		assertTrue(out.contains("[Bob] " + PREFIX + "§cYou havent got Permission to use thats"));
	}

	@Test
	public void nickOffOnThisServerIsStoredButNotShown() throws Exception {
		StandIn server = new StandIn("  nickonthisserver: false");
		String out = server.run("join Alice op", "Alice /nick", "look Alice");
		assertTrue(server.read("nickplayers.yml").contains("Alice:"));
		assertTrue(out, out.contains("[Alice] " + PREFIX + "§3Your nickname is now active, but on this Server its not active"));
		// The nickname is stored, but the display name stays the real one.
		assertTrue(out.contains("[look] Alice: display name Alice,"));
	}

	@Test
	public void pexGroupComesAndGoesWithTheNickname() throws Exception {
		// The second line has no indent, so it becomes a top-level key of settings.yml rather than
		// one under settings.
		StandIn server = new StandIn("  pexgroup: VIP", "player_become_pex_group: true");
		String out = server.run("join Alice op", "Alice /nick", "look Alice", "Alice /unnick", "look Alice");
		int nicked = out.indexOf("groups [VIP]\n");
		// groups [] must come after groups [VIP], so the group is added by /nick and removed by
		// /unnick.
		assertTrue(out, nicked > 0 && out.indexOf("groups []\n", nicked) > 0);
	}

	@Test
	public void systemAndUnnick() throws Exception {
		// An empty setting still makes StandIn write settings.yml, with only the prefix and
		// skinserver lines set.
		StandIn server = new StandIn("");
		String out = server.run("/nick system", "/nick x", "/unnick x", "join Alice op", "join Bob", "Alice /nick system", "Bob /nick system",
				"Alice /nick x", "Alice /unnick", "Alice /nick", "Alice /unnick x", "Alice /unnick", "join Carol", "wait 15", "look Alice");
		// At the console, /nick system prints the System report, while /nick x and /unnick x each
		// give the too-many-args text.
		assertTrue(out, out.contains("[console] §cSystem\n[console] §6Connection: §cNein\n[console] " + PREFIX + "§cTo many args\n[console] " + PREFIX + "§cTo many args\n"));
		assertTrue(out.contains("[Alice] §cSystem\n[Alice] §6Connection: §cNein\n"));
		// Bob, without op, gets the too-many-args text for /nick system instead of the report.
		assertTrue(out.contains("[Bob] " + PREFIX + "§cTo many args\n[Alice] " + PREFIX + "§cTo many args\n"));
		assertTrue(out.contains("[Alice] " + PREFIX + "§cYou havent got a nickname"));
		// /unnick x is refused, and the following /unnick removes the nickname.
		assertTrue(out.contains("[Alice] " + PREFIX + "§cTo many args\n[Alice] " + PREFIX + "§3You have successfully delete your nickname"));
		assertFalse(server.read("nickplayers.yml").contains("Alice"));
		// After Carol joins and the wait, all three of Alice's names must be her real one again.
		assertTrue(out.contains("[look] Alice: display name Alice, tab-list name Alice, custom name Alice,"));
	}
}
