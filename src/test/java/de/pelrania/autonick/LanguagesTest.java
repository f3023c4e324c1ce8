/*
 * Checks the player-facing texts of nicking for each settings.language value: English when no
 * language line is written, German, and own, which takes its texts from messages.yml. Each test
 * writes settings and name lists into a fresh StandIn folder, types commands into one server run,
 * and searches the captured output, where each line is tagged [Alice], [broadcast], [console] or
 * [look].
 */
package de.pelrania.autonick;

import static de.pelrania.autonick.NickCommandTest.PREFIX;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Join, quit and chat with the nickname, in English, German and own texts. */
public class LanguagesTest {

	@Test
	public void english() throws Exception {
		StandIn server = new StandIn("  joinmessage: true", "  quitmessage: true");
		// A list of one name makes the random nickname predictable: Youtuber.
		server.write("nicknames.yml", "nicknames:\n- Youtuber\n");
		String out = server.run("join Alice op", "Alice /nick", "chat Alice I am Alice", "quit Alice", "join Alice op", "look Alice");
		assertTrue(out, out.contains("[broadcast] <§1Youtuber> I am §1Youtuber\n"));
		assertTrue(out.contains("[broadcast] §3The Player §c§1Youtuber §3has left the game\n"));
		// The rejoin after quitting is still announced under the nickname, so the nickname
		// outlives the quit.
		assertTrue(out.contains("[broadcast] §3The Player §c§1Youtuber §3has join the game\n"));
		assertTrue(out.contains("[look] Alice: display name §1Youtuber"));
	}

	@Test
	public void german() throws Exception {
		StandIn server = new StandIn("  language: German", "  joinmessage: true", "  quitmessage: true");
		server.write("nicknames.yml", "nicknames:\n- SampleCreator\n");
		// The console tries /nick first, and Bob joins without op. Alice then nicks, tries /nick
		// again, and then tries an extra argument.
		String out = server.run("/nick", "join Alice op", "join Bob", "Bob /nick", "Alice /nick", "Alice /nick", "Alice /nick x", "quit Alice",
				"join Alice op", "Alice /unnick", "Alice /unnick");
		assertTrue(out, out.contains("[console] §cDu musst ein Spieler sein!"));
		assertTrue(out.contains("[Bob] " + PREFIX + "§cDu hast keine Berechtigung um diesen Befehl zu verwenden"));
		// The missing-skin text must follow the name message at once.
		assertTrue(out.contains("[Alice] " + PREFIX + "§3Dein Name ist nun §6SampleCreator\n[Alice] " + PREFIX + "§cDieser Skin existiert nicht\n"));
		assertTrue(out.contains("[Alice] " + PREFIX + "§cDu hast schon einen Nicknamen!\n[Alice] " + PREFIX + "§cZu viele Argumente\n"));
		// The quit line shows the bare nickname, while the join line after rejoining has §1 before
		// it.
		assertTrue(out.contains("[broadcast] §3Der Spieler §cSampleCreator §3hat das Spiel verlassen\n"));
		assertTrue(out.contains("[broadcast] §3Der Spieler §c§1SampleCreator §3ist dem Spiel beigetreten\n"));
		assertTrue(out.contains("[Alice] " + PREFIX + "§3Du hast deinen Nicknamen erfolgreich entfernt\n"));
		// A second /unnick finds no nickname left.
		assertTrue(out.contains("[Alice] " + PREFIX + "§cDu bist nicht genickt!\n"));
	}

	@Test
	public void ownTextsFromMessagesYml() throws Exception {
		StandIn server = new StandIn("  language: own", "  joinmessage: true", "  quitmessage: true");
		server.write("nicknames.yml", "nicknames:\n- SampleCreator\n");
		// Only some keys are given, with & colour codes that must come out as § codes.
		server.write("messages.yml", "messages:\n  nick: '&aNow &e%nickname%'\n  skinnotexists: '&cNo skin'\n  quitmessage: '&7Bye'\n"
				+ "  joinmessage: '&7Welcome back'\n  deletenickname: '&aGone'\n  tomanyargs: '&cToo much'\n");
		String out = server.run("join Alice op", "Alice /nick", "quit Alice", "join Alice op", "Alice /unnick", "Alice /nick x");
		// The plug-in must add the missing alreadynicket key with its default text to the existing
		// file.
		assertTrue(server.read("messages.yml").contains("  alreadynicket: '&cYou have already a nickname'\n"));
		assertTrue(out, out.contains("[Alice] " + PREFIX + "§aNow §eSampleCreator\n[Alice] " + PREFIX + "§cNo skin\n"));
		// The own quit text goes to Alice only, and the broadcast is the server's plain quit line.
		assertTrue(out.contains("[Alice] " + PREFIX + "§7Bye\n[broadcast] §eAlice left the game\n"));
		assertTrue(out.contains("[Alice] " + PREFIX + "§1§7Welcome back\n[broadcast] §eAlice joined the game\n"));
		assertTrue(out.contains("[Alice] " + PREFIX + "§aGone\n"));
		assertTrue(out.contains("[Alice] " + PREFIX + "§cToo much\n"));
	}

	@Test
	public void ownTextsOfANewMessagesYml() throws Exception {
		// Without a messages.yml, the own language must fall back to the texts of a freshly
		// written one.
		String out = new StandIn("  language: own").run("join Alice op", "Alice /nick x");
		assertTrue(out, out.contains("[Alice] " + PREFIX + "§cTo many args\n"));
	}
}
