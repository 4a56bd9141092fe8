// Stand-in for the maker's promotion server, which can't be had: a small local HTTP server that
// serves the discount.json file it is given. It listens as the JVM's HTTP proxy (http.proxyHost and
// http.proxyPort, which pom.xml gives the test JVM), so the app's URL stays as written and a
// request is answered by its path.
package promo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PromotionServer {
    private final HttpServer server;

    /** Starts serving jsonFile, read again on each request, for any path ending in /discount.json. */
    public PromotionServer(File jsonFile) throws IOException {
        InetAddress host = InetAddress.getByName(System.getProperty("http.proxyHost", "localhost"));
        server = HttpServer.create(new InetSocketAddress(host, Integer.getInteger("http.proxyPort", 0)), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith("/discount.json") && jsonFile.isFile();
            byte[] body = found ? Files.readAllBytes(jsonFile.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
