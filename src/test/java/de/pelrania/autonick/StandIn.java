package de.pelrania.autonick;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in server in a fresh folder of its own, with the built AutoNick jar in plugins/. Each
 * run is a new process, so the plug-in's classes read their settings afresh.
 */
public class StandIn {
	public final Path dir;

	/** Writes settings.yml before the start, with settings.skinserver at the stand-in session server. */
	public StandIn(String... settings) throws IOException {
		dir = Files.createTempDirectory("autonick");
		Files.createDirectories(dir.resolve("plugins/AutoNick"));
		Files.copy(Path.of("target/AutoNick.jar"), dir.resolve("plugins/AutoNick.jar"));
		if (settings.length > 0) {
			write("settings.yml", "settings:\n  prefix: '&8[&6AutoNick&8]'\n  skinserver: http://localhost:25580/session/minecraft/profile/\n" + String.join("\n", settings));
		}
	}

	public void write(String name, String text) throws IOException {
		Files.writeString(dir.resolve("plugins/AutoNick/" + name), text);
	}

	public String read(String name) throws IOException {
		return Files.readString(dir.resolve("plugins/AutoNick/" + name));
	}

	/** Types the lines and then stop; returns all the server printed. */
	public String run(String... lines) throws Exception {
		File out = dir.resolve("out.txt").toFile();
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar", new File("stubs/target/stubs.jar").getAbsolutePath())
				.directory(dir.toFile()).redirectErrorStream(true).redirectOutput(out).start();
		server.getOutputStream().write((String.join("\n", lines) + "\nstop\n").getBytes());
		server.getOutputStream().close();
		if (!server.waitFor(60, TimeUnit.SECONDS)) {
			server.destroyForcibly();
		}
		return Files.readString(out.toPath());
	}
}
