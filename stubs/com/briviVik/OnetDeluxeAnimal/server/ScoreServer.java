/*
 * Stand-in for the game's online score server, which is not part of this project. It keeps the
 * top 10 in memory and answers create_person, update_person (form fields userid, username, score)
 * and get_all_persons with the JSON that LoginActivity and HighScoreActivity read.
 * Run it with: java stubs/com/briviVik/OnetDeluxeAnimal/server/ScoreServer.java [port]
 */
package com.briviVik.OnetDeluxeAnimal.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	/** The port of the app's server_url. */
	public static final int PORT = 8089;
	private static final int TOP = 10;

	private static class Person {
		String id;
		String name;
		int score;
	}

	/** The top 10, highest score first. */
	private final List<Person> mPersons = new ArrayList<Person>();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		new ScoreServer().start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("Score server on http://localhost:" + (args.length > 0 ? args[0] : PORT) + "/");
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/create_person", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, "{\"success\":" + save(form(exchange), 3, 4, 1, 2) + "}");
			}
		});
		server.createContext("/update_person", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, "{\"success\":" + save(form(exchange), 1, 2, 1, 3) + "}");
			}
		});
		server.createContext("/get_all_persons", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, list());
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Stores the form's score. A known userid gives raised when the score is higher, else kept; an
	 * unknown one gives stored when it makes the top 10, else dropped.
	 */
	private synchronized int save(Map<String, String> form, int raised, int kept, int stored, int dropped) {
		int score = Integer.parseInt(form.get("score"));
		Person person = null;
		for (Person p : mPersons) {
			if (p.id.equals(form.get("userid"))) {
				person = p;
			}
		}
		if (person != null && score <= person.score) {
			return kept;
		}
		if (person == null && mPersons.size() >= TOP && score <= mPersons.get(TOP - 1).score) {
			return dropped;
		}
		int result = person != null ? raised : stored;
		if (person == null) {
			person = new Person();
			person.id = form.get("userid");
		} else {
			mPersons.remove(person);
		}
		person.name = form.get("username");
		person.score = score;
		int at = 0;
		while (at < mPersons.size() && mPersons.get(at).score >= score) {
			at++;
		}
		mPersons.add(at, person);
		if (mPersons.size() > TOP) {
			mPersons.remove(TOP);
		}
		return result;
	}

	private synchronized String list() {
		StringBuilder json = new StringBuilder("{\"success\":1,\"persons\":[");
		for (int i = 0; i < mPersons.size(); i++) {
			json.append(i == 0 ? "" : ",").append("{\"username\":").append(quote(mPersons.get(i).name))
					.append(",\"score\":").append(mPersons.get(i).score).append("}");
		}
		return json.append("]}").toString();
	}

	private static String quote(String text) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < ' ') {
				quoted.append(String.format("\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}

	/** The form fields of the request's query and body. */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void reply(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
