/*
 * Answers every path on the loopback port and sends each reply with HTTP status 200, so only the
 * code inside the body tells a good request from a bad one.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

/**
 * Stand-in for the distributor server: a request {"lat", "lng", "distance"} gets code 200 and the
 * distributors of stubs/distributors.txt within distance km of lat,lng (great-circle); a request
 * it can't read gets code 400 and no data.
 */
public class DistributorServer {
    private static boolean running;

    /**
     * Once a server runs, later calls return at once even with another port, so the first port
     * stays in use.
     */
    public static synchronized void start(int port) throws IOException {
        if (running) {
            return;
        }
        String[][] rows = Files.readAllLines(Paths.get("stubs/distributors.txt"), StandardCharsets.UTF_8).stream()
                .map(line -> line.split("\\|")).toArray(String[][]::new);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String reply;
            try {
                JSONObject request = new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
                double lat = Double.parseDouble(request.getString("lat"));
                double lng = Double.parseDouble(request.getString("lng"));
                double distance = Double.parseDouble(request.getString("distance"));
                JSONArray data = new JSONArray();
                for (String[] row : rows) {
                    double rowLat = Double.parseDouble(row[3]);
                    double rowLng = Double.parseDouble(row[4]);
                    if (kilometres(lat, lng, rowLat, rowLng) <= distance) {
                        data.put(new JSONObject().put("distributor", row[0]).put("address", row[1])
                                .put("contect_number", row[2]).put("lat", rowLat).put("lng", rowLng));
                    }
                }
                reply = new JSONObject().put("code", 200).put("data", data).toString();
            } catch (JSONException | RuntimeException e) {
                reply = "{\"code\": 400}";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        running = true;
    }

    /** Haversine distance on a sphere of the Earth's mean radius. */
    static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }
}
