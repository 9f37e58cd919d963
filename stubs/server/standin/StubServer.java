package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the offer server (an ad service) and a small working replacement for the media
 * server, both of which cannot be had here. The app reaches it as its HTTP proxy (JVM settings
 * http.proxyHost and http.proxyPort), so each request keeps its full URL:
 * - .../offer/list answers with the offers JSON file it was given;
 * - .../offer/action/open and .../offer/action/install reports are printed and answered "ok";
 * - .../get?...&resourceName=F answers with the file F of the media folder, 404 when it has none;
 * - any other path answers with the media folder's file named by its last segment (offer icons).
 * Start: java stubs/server/standin/StubServer.java PORT OFFERS_JSON MEDIA_FOLDER
 */
public class StubServer {

	/** Every request URL, in the order received. */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
		System.out.println("stand-in server on 127.0.0.1:" + args[0]);
	}

	public static HttpServer start(int port, final File offers, final File media) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String url = exchange.getRequestURI().toString();
			String path = exchange.getRequestURI().getPath();
			requests.add(url);
			if (path.endsWith("/offer/list")) {
				answer(exchange, offers);
			} else if (path.contains("/offer/action/")) {
				System.out.println("report: " + url);
				answer(exchange, 200, "ok".getBytes());
			} else if (path.endsWith("/get")) {
				String name = null;
				for (String pair : exchange.getRequestURI().getQuery().split("&")) {
					if (pair.startsWith("resourceName=")) {
						name = pair.substring("resourceName=".length());
					}
				}
				answer(exchange, name == null ? null : new File(media, name));
			} else {
				answer(exchange, new File(media, path.substring(path.lastIndexOf('/') + 1)));
			}
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, File file) throws IOException {
		if (file != null && file.isFile()) {
			answer(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			answer(exchange, 404, "not found".getBytes());
		}
	}

	private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
