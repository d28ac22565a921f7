// Stand-in for the app's web API, which is another program and can't be had here.
// It serves GET /api/words from words.json beside it, with ${BASE_URL} in that file replaced by
// this server's own address, and the pictures under images/ at /images/NAME.
// Start: java stubs/WordApiServer.java [port]   (port 8080 by default, on loopback)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class WordApiServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Path.of(System.getProperty("stubs.dir", "stubs"));
        String baseUrl = "http://localhost:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/words", exchange -> {
            String words = Files.readString(dir.resolve("words.json")).replace("${BASE_URL}", baseUrl);
            send(exchange, 200, "application/json; charset=utf-8", words.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            Path image = dir.resolve("images").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(image)) send(exchange, 200, "image/png", Files.readAllBytes(image));
            else send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        System.out.println("Word API stand-in on " + baseUrl + "/api/words");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
