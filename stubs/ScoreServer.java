// Stand-in for the web server that G3 was deployed on, with its score CGI (not the real server):
// it serves the game's files from a folder and answers cgi/addScoreG3.cgi with the rank of the
// score among the best scores of every name it has seen while it runs (1 is the top), or 0 when
// the name already holds that score or a better one. A score that isn't a number gets HTTP 400.
// Usage: java stubs/ScoreServer.java PORT FOLDER   (listens on 127.0.0.1 only)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {
	private static final Map<String, Integer> best = new HashMap<>();

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		Path root = Path.of(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			Path file = root.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
			if (Files.isRegularFile(file)) reply(ex, 200, Files.readAllBytes(file));
			else reply(ex, 404, "not found\n".getBytes());
		});
		server.createContext("/cgi/addScoreG3.cgi", ex -> {
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			int score;
			try {
				score = Integer.parseInt(q.get("score"));
			}
			catch (NumberFormatException e) {
				reply(ex, 400, "bad score\n".getBytes());
				return;
			}
			reply(ex, 200, (addScore(q.getOrDefault("name", ""), score) + "\n").getBytes());
		});
		server.start();
		System.out.println("ScoreServer: http://127.0.0.1:" + port + "/ serving " + root);
	}

	// rank among the names' best scores when it is the name's new best, else 0
	private static synchronized int addScore(String name, int score) {
		Integer old = best.get(name);
		if (old != null && old >= score) return 0;
		best.put(name, score);
		int rank = 1;
		for (int s : best.values()) {
			if (s > score) rank++;
		}
		return rank;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return q;
	}

	private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
