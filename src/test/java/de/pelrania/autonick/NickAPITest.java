/*
 * Checks that another plug-in can nick through NickAPI. It packs the ApiUser class file and a
 * plugin.yml into plugins/ApiUser.jar, then reads ApiUser's chat replies and one look line.
 */
package de.pelrania.autonick;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

public class NickAPITest {

	@Test
	public void anotherPluginNicksThroughTheApi() throws Exception {
		StandIn server = new StandIn("");
		server.write("nicknames.yml", "nicknames:\n- Youtuber\n");
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(server.dir.resolve("plugins/ApiUser.jar")))) {
			jar.putNextEntry(new JarEntry("plugin.yml"));
			// depend makes the server load AutoNick first, and the commands entry declares api, so
			// getCommand finds it.
			jar.write("name: ApiUser\nmain: de.pelrania.autonick.ApiUser\nversion: 1\ndepend: [AutoNick]\ncommands:\n  api: {}\n".getBytes());
			jar.putNextEntry(new JarEntry("de/pelrania/autonick/ApiUser.class"));
			// The test classes must be built before this runs, and the path is relative to the
			// working directory.
			jar.write(Files.readAllBytes(Path.of("target/test-classes/de/pelrania/autonick/ApiUser.class")));
		}
		String out = server.run("join Alice op", "join Bob", "Alice /api", "Alice /api random", "Alice /api", "Alice /api set Hero", "Alice /api",
				"look Bob", "Alice /api remove", "Alice /api");
		// Before any nick, getNickName gives an empty string.
		assertTrue(out, out.contains("[Alice] nicked false, nickname \n"));
		assertTrue(out.contains("[Alice] nicked true, nickname Youtuber\n"));
		// set Hero first prints the missing-skin text, yet the nickname is set.
		assertTrue(out.contains("[Alice] " + NickCommandTest.PREFIX + "§cThis skin dont exists\n[Alice] nicked true, nickname Hero\n"));
		assertTrue(out.contains("[look] Bob sees Alice as Hero with skin none\n"));
		// After remove, the state must be back to not nicked with an empty name, as the last line
		// before the stop.
		assertTrue(out.endsWith("[Alice] nicked false, nickname \nServer stopped\n"));
	}
}
