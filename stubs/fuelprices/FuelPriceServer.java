// Stand-in for the open-data servers of the fuel prices (Statbel, CBS): their request paths and JSON, on loopback.
package fuelprices;

import com.sun.net.httpserver.HttpServer;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers a GET for each path named in the data file with the JSON written beside it, as Statbel's official price
 * view and CBS's table 80416ned answer the app; any other path gets 404. Each line of the file is
 * "<path> <JSON reply>"; lines starting with # are skipped. Start:
 * {@code java stubs/fuelprices/FuelPriceServer.java <port> <data file>} (port 0 takes a free one).
 */
public final class FuelPriceServer implements Closeable {
    private final HttpServer server;

    public FuelPriceServer(int port, Path data) throws IOException {
        Map<String, byte[]> replies = new HashMap<>();
        for (String line : Files.readAllLines(data)) {
            int gap = line.indexOf(' ');
            if (!line.startsWith("#") && gap > 0) {
                replies.put(line.substring(0, gap), line.substring(gap + 1).trim().getBytes(StandardCharsets.UTF_8));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = replies.get(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FuelPriceServer server = new FuelPriceServer(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("fuel prices: -De46dash.fuelPriceBase=http://127.0.0.1:" + server.port());
    }
}
