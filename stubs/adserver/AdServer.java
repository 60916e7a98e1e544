package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the ad server, on loopback: serves (type).json, an ad type's mediation list, and (type).html,
 * its creative, from an inventory folder, and prints each /track and /metrics hit with its parameters.
 * Run: java stubs/adserver/AdServer.java 8080 stubs/inventory
 */
public class AdServer {
    public static HttpServer start(int port, Path inventory) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = inventory.resolve(path.substring(path.lastIndexOf('/') + 1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            boolean hit = path.equals("/track") || path.equals("/metrics");
            if (hit) {
                System.out.println("ad server <- " + path + " "
                        + URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(hit || body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("ad server on http://localhost:" + args[0]);
    }
}
