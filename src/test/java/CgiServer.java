/*
 * A local HTTP server on a free loopback port. It answers the score CGI path with whatever status
 * and body the test last set, and keeps the raw query of the latest request. The fields are
 * volatile because the server thread reads and writes them while the test thread sets and checks
 * them.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;

/** Stands in for cgi/addScoreG3.cgi: answers each request with the set status and body. */
class CgiServer implements AutoCloseable {
	final HttpServer server;
	volatile int status = 200;
	volatile String body = "1";
	volatile String query;

	CgiServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cgi/addScoreG3.cgi", ex -> {
			query = ex.getRequestURI().getRawQuery();
			byte[] b = body.getBytes();
			ex.sendResponseHeaders(status, b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		});
		server.start();
	}

	/**
	 * Port 0 at creation means the real port is only known here, after binding.
	 */
	URL base() throws IOException {
		return new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	public void close() {
		server.stop(0);
	}
}
