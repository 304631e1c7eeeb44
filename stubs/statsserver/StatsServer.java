/*
 * Stand-in for the app's statistics server (http://stats-server.example), which can't be had here.
 * A small working HTTP server on a loopback port: the app reaches it through the JVM's
 * http.proxyHost/http.proxyPort settings. It serves the six calls of RestClient_ and the banner
 * images, and records what it receives: answer sets, clicks by type, shares, device tokens and the
 * User-Agent of every request.
 */
package statsserver;

import com.DralaRen.IdealType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

public class StatsServer {

    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;

    public final List<IdealType> answerSets = new CopyOnWriteArrayList<>();
    public final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    public final List<String> shares = new CopyOnWriteArrayList<>();
    public final List<String> deviceTokens = new CopyOnWriteArrayList<>();
    public final List<String> userAgents = new CopyOnWriteArrayList<>();
    /** How long each reply waits, as a slow network would make it. */
    public volatile long delayMillis;

    private StatsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the loopback port that the JVM's http.proxyPort names. */
    public static StatsServer start() throws IOException {
        return new StatsServer(Integer.getInteger("http.proxyPort"));
    }

    public void stop() {
        server.stop(0);
    }

    /** The server has no executor of its own, so one thread handles the requests in turn. */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        Object reply = null;
        userAgents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
        if (path.equals("/count/")) {
            reply = Map.of("count", answerSets.size());
        } else if (path.equals("/clicked")) {
            clicks.merge(query.get("click_type"), 1, Integer::sum);
        } else if (path.equals("/shared")) {
            shares.add(query.get("device_type") + "/" + query.get("share_type"));
        } else if (path.equals("/device_tokens/")) {
            deviceTokens.add(mapper.readTree(body).path("deviceToken").asText());
        } else if (path.equals("/select_infos/")) {
            JsonNode idealType = mapper.readTree(body).path("selectInfo").path("idealType");
            reply = result(mapper.treeToValue(idealType, IdealType.class));
        } else if (path.equals("/popup/")) {
            String deviceType = mapper.readTree(body).path("deviceType").asText();
            reply = Map.of("message", String.format("Hello, %s user: %d answer sets and %d shares so far.",
                    deviceType, answerSets.size(), shares.size()));
        } else if (path.startsWith("/banner/")) {
            send(exchange, "image/png", banner());
            return;
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(delayMillis));
        if (reply == null) {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        } else {
            send(exchange, "application/json", mapper.writeValueAsBytes(reply));
        }
    }

    /**
     * The count is the app's own estimate for the answers. The sub-result is the number of earlier
     * answer sets from the same gender whose age range overlaps this one.
     */
    private Map<String, Object> result(IdealType answers) {
        int count = answers.calculate();
        int alike = 0;
        for (IdealType earlier : answerSets) {
            if (answers.gender.equals(earlier.gender) && earlier.minAge <= answers.maxAge
                    && answers.minAge <= earlier.maxAge) {
                alike++;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", count);
        result.put("comment", count == 0 ? "Nobody matches every answer."
                : String.format("%,d people match every answer.", count));
        result.put("detailComment", String.format("Aged %d to %d", answers.minAge, answers.maxAge)
                + (answers.minHeight == null ? "" : String.format(", %d to %d cm tall", answers.minHeight, answers.maxHeight))
                + ".");
        result.put("hasSubResult", alike > 0);
        result.put("noondateCount", alike);
        result.put("descString", String.format("%d answer sets were counted before yours.", answerSets.size()));
        answerSets.add(answers);
        return result;
    }

    private static byte[] banner() throws IOException {
        BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, 0xE91E63);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }
}
