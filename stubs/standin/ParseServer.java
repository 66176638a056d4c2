/*
 * Stand-in for the Parse backend, a sign-in service that can't be had here. It listens on
 * 127.0.0.1 and answers the three requests the app's Parse SDK sends: log-in (POST /parse/login),
 * saving the current user (PUT /parse/classes/_User/<objectId>, with that user's session token)
 * and log-out (POST /parse/logout).
 * Accounts live in memory: an email seen for the first time with a non-empty password is
 * registered with that password; later log-ins need the same password.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseServer {
	private static final String USERS = "/parse/classes/_User/";

	private static class Account {
		final String objectId = UUID.randomUUID().toString().substring(0, 10);
		final String password;
		final String createdAt = now();

		Account(String password) {
			this.password = password;
		}
	}

	private final HttpServer server;
	private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/** Session token to the objectId of the account that it was given to. */
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

	private ParseServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/parse/", this::handle);
	}

	/** Starts a server on 127.0.0.1 at the given port. */
	public static ParseServer start(int port) throws IOException {
		ParseServer parseServer = new ParseServer(port);
		parseServer.server.start();
		return parseServer;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		String token = String.valueOf(exchange.getRequestHeaders().getFirst("X-Parse-Session-Token"));
		try {
			JSONObject body = readJson(exchange.getRequestBody());
			if (method.equals("POST") && path.equals("/parse/login")) {
				logIn(exchange, body.optString("username"), body.optString("password"));
			} else if (method.equals("POST") && path.equals("/parse/logout")) {
				sessions.remove(token);
				send(exchange, 200, new JSONObject());
			} else if (method.equals("PUT") && path.equals(USERS + sessions.get(token))) {
				send(exchange, 200, new JSONObject().put("updatedAt", now()));
			} else {
				sendError(exchange, "object not found");
			}
		} catch (JSONException e) {
			send(exchange, 400, "{\"code\":107,\"error\":\"invalid JSON\"}");
		}
	}

	private void logIn(HttpExchange exchange, String email, String password) throws IOException, JSONException {
		if (email.isEmpty() || password.isEmpty()) {
			sendError(exchange, "invalid login parameters");
			return;
		}
		Account account = accounts.computeIfAbsent(email, key -> new Account(password));
		if (!account.password.equals(password)) {
			sendError(exchange, "invalid login parameters");
			return;
		}
		String token = "r:" + UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, account.objectId);
		send(exchange, 200, new JSONObject().put("objectId", account.objectId).put("sessionToken", token)
				.put("username", email).put("createdAt", account.createdAt).put("updatedAt", now()));
	}

	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	private static JSONObject readJson(InputStream in) throws IOException, JSONException {
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		return text.isEmpty() ? new JSONObject() : new JSONObject(text);
	}

	// Parse's error answer: code 101 covers a refused log-in and an unknown object alike.
	private static void sendError(HttpExchange exchange, String message) throws IOException, JSONException {
		send(exchange, 404, new JSONObject().put("code", 101).put("error", message));
	}

	private static void send(HttpExchange exchange, int status, Object answer) throws IOException {
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
