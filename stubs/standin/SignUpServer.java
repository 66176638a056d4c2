/*
 * Stand-in for the trading platform's sign-up server, which can't be had here. It listens on
 * 127.0.0.1, takes a form POST with the six sign-up fields, answers {"status":"success"} when all
 * are present and not empty and an error otherwise, and keeps every form it received.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignUpServer {
	private static final String[] FIELDS = { "first_name", "last_name", "password", "email", "phone",
			"country" };
	private final HttpServer server;
	private final List<Map<String, String>> received = new CopyOnWriteArrayList<Map<String, String>>();

	private SignUpServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	/** Starts a server on 127.0.0.1 at the given port. */
	public static SignUpServer start(int port) throws IOException {
		SignUpServer signUpServer = new SignUpServer(port);
		signUpServer.server.start();
		return signUpServer;
	}

	public void stop() {
		server.stop(0);
	}

	/** The forms received so far, oldest first, each as field name to value. */
	public List<Map<String, String>> received() {
		return received;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		received.add(form);
		String missing = null;
		for (String field : FIELDS) {
			if (missing == null && (form.get(field) == null || form.get(field).isEmpty())) {
				missing = field;
			}
		}
		boolean post = exchange.getRequestMethod().equals("POST");
		boolean success = post && missing == null;
		String answer = success ? "{\"status\":\"success\"}"
				: "{\"status\":\"error\",\"error\":\"" + (post ? "missing " + missing : "POST only") + "\"}";
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(success ? 200 : 400, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
