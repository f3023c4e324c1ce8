// Stand-in of Mojang's session server (see README): answers GET /session/minecraft/profile/<id>
// on a loopback port from the accounts in accounts.txt, found by the offline-mode id of each name.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.mojang.authlib.properties.Property;
import com.sun.net.httpserver.HttpServer;

public class SessionServer {
	// id without dashes -> name, skin value, signature
	private static final Map<String, String[]> accounts = new HashMap<>();

	static void start(int port) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				SessionServer.class.getResourceAsStream("/accounts.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] account = line.split(" ");
				if (!line.startsWith("#") && account.length == 3) {
					accounts.put(id(account[0]), account);
				}
			}
		}
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			http.createContext("/session/minecraft/profile/", exchange -> {
				String path = exchange.getRequestURI().getPath();
				String[] account = accounts.get(path.substring(path.lastIndexOf('/') + 1));
				if (account == null) {
					exchange.sendResponseHeaders(204, -1);
				} else {
					byte[] body = new Gson().toJson(ImmutableMap.of("id", id(account[0]), "name", account[0],
							"properties", ImmutableList.of(ImmutableMap.of("name", "textures", "value", account[1],
									"signature", account[2])))).getBytes(StandardCharsets.UTF_8);
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			});
			http.start();
		} catch (IOException e) {
			System.out.println("The session server did not start on port " + port + ": " + e);
		}
	}

	// The textures of the account of that name, as a server gets them at login; null when none.
	static Property textures(String name) {
		String[] account = accounts.get(id(name));
		return account == null ? null : new Property("textures", account[1], account[2]);
	}

	private static String id(String name) {
		return StandInServer.offlineId(name).toString().replace("-", "");
	}
}
