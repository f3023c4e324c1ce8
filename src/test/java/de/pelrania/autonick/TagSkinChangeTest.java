/*
 * Checks what other players see: after /nick, Bob and the later joined Carol see Alice as Youtuber
 * with that account's skin value. After /unnick, Bob sees her real name and skin again.
 */
package de.pelrania.autonick;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TagSkinChangeTest {

	@Test
	public void othersSeeTheNicknameWithItsSkinThenTheRealName() throws Exception {
		StandIn server = new StandIn("");
		server.write("nicknames.yml", "nicknames:\n- Youtuber\n");
		String out = server.run("join Alice op", "join Bob", "Alice /nick", "look Bob", "look Alice", "join Carol", "wait 20", "look Carol",
				"Alice /unnick", "look Bob");
		assertTrue(out, out.contains("[look] Bob sees Alice as Youtuber with skin c2tpbjpZb3V0dWJlcg==\n"));
		assertTrue(out.contains("[look] Alice: display name §1Youtuber"));
		assertTrue(out.contains("[look] Carol sees Alice as Youtuber with skin c2tpbjpZb3V0dWJlcg==\n"));
		assertTrue(out.contains("[look] Bob sees Alice as Alice with skin c2tpbjpBbGljZQ==\n"));
	}
}
