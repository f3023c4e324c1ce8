/*
 * Checks the MySQL storage of nicknames against a running database, and checks that start-up goes
 * on when the login is refused. The first test clears table Nick and points mysql.yml at the
 * database. It then reads, through its own JDBC connection, what the plug-in wrote and deleted.
 */
package de.pelrania.autonick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/** Needs the database of .ci/run: autonick on localhost:3306, user autonick, password autonick. */
public class MySQLTest {

	@Test
	public void nicknamesLiveInTableNick() throws Exception {
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/autonick", "autonick", "autonick");
				Statement st = db.createStatement()) {
			// With the table gone, the plug-in must create it, so the creation message is
			// expected.
			st.executeUpdate("DROP TABLE IF EXISTS Nick");
			StandIn server = new StandIn("  usemysql: true");
			server.write("mysql.yml", "mysql:\n  host: localhost\n  port: 3306\n  database: autonick\n  username: autonick\n  password: autonick\n");
			server.write("nicknames.yml", "nicknames:\n- Youtuber\n");
			String out = server.run("join Alice op", "Alice /nick", "Alice /nick system", "quit Alice", "join Alice", "look Alice");
			assertTrue(out, out.contains("§9The Table was creaeted"));
			// The plug-in must rewrite mysql.yml with its header comment in front.
			assertTrue(server.read("mysql.yml").startsWith("# Here can you put in your MySQL Data"));
			// /nick system reports a live connection as Ja.
			assertTrue(out.contains("[Alice] §6Connection: §aJa"));
			assertTrue(out.contains("[look] Alice: display name §1Youtuber"));
			ResultSet rs = st.executeQuery("SELECT name, nickname FROM Nick");
			assertTrue(rs.next());
			// Exactly one row is expected: Alice with the nickname Youtuber.
			assertEquals("Alice Youtuber", rs.getString(1) + " " + rs.getString(2));
			assertFalse(rs.next());

			// A second run on the same folder shows that the row from the first run is deleted by
			// /unnick, and that the stop closes the connection.
			out = server.run("join Alice op", "Alice /unnick");
			assertTrue(out, out.contains("§3You have successfully delete your nickname"));
			assertFalse(st.executeQuery("SELECT * FROM Nick").next());
			assertTrue(out.contains("[console] §9Connection closed"));
		}
	}

	@Test
	public void startGoesOnWhenTheDefaultLoginIsRefused() throws Exception {
		// No mysql.yml is written, so the login comes from the plug-in's defaults, and the test
		// needs that login to fail.
		String out = new StandIn("  usemysql: true").run("/nick system");
		assertTrue(out, out.contains("[console] §cNo Connection to mysql! "));
		assertTrue(out.contains("[console] §6Connection: §cNein\n"));
	}
}
