// Stand-in for the app's API server (/manaliclip/api/...): a small working server on the JDK's
// com.sun.net.httpserver, keeping its data in memory. It also serves requests sent to it as an HTTP
// proxy, so the app keeps its URLs. Start: java stubs/api/apistub/ApiServer.java [port]
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the app's /manaliclip/api/ endpoints from memory on the loopback address: the constructor
 * loads videos from stubs/api/videos.tsv, skipping # lines, and starts the server; handle picks
 * the endpoint by the path's last segment and reads form fields from the query, then the body,
 * whose values win on a repeated name. A missing or empty required field, or a number that will
 * not parse, throws IllegalArgumentException and gives status 400, and an unknown endpoint gives
 * 404. Videos come in pages of three with a 1-based page, so page 2 of seven videos holds the
 * fourth to sixth.
 */
public class ApiServer {
    static final int PAGE_SIZE = 3;

    public final Map<String, List<Map<String, String>>> transactions = new ConcurrentHashMap<>();
    public final Map<String, BigDecimal> wallets = new ConcurrentHashMap<>();
    private final List<Map<String, String>> videos = new ArrayList<>();
    private final HttpServer server;
    private int nextId = 1;

    public ApiServer(int port) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/api/videos.tsv"))) {
            if (line.startsWith("#")) continue;
            String[] f = line.split("\t");
            videos.add(Map.of("id", f[0], "cat_id", f[1], "video_title", f[2], "video_url", f[3]));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/manaliclip/api/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addTransaction(String userId, String type, String date, String money) {
        transactions.computeIfAbsent(userId, k -> new ArrayList<>())
                .add(Map.of("id", String.valueOf(nextId++), "type", type, "date", date, "money", money));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> in = form(exchange.getRequestURI().getRawQuery());
        in.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        int status = 200;
        Object answer;
        try {
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "post_user_transaction_add":
                    addTransaction(need(in, "user_id"), need(in, "type"), need(in, "date"), need(in, "money"));
                    answer = done("Transaction added");
                    break;
                case "post_user_wallet_update":
                    wallets.merge(need(in, "user_id"), new BigDecimal(need(in, "wallet")), BigDecimal::add);
                    answer = done("Wallet updated");
                    break;
                case "post_user_transaction_view":
                    answer = Map.of("ALL_IN_ONE_VIDEO", transactions.getOrDefault(need(in, "user_id"), List.of()));
                    break;
                case "get_all_videos":
                    answer = page(videos, in);
                    break;
                case "get_cat_news":
                    String category = need(in, "cat_id");
                    List<Map<String, String>> inCategory = new ArrayList<>();
                    for (Map<String, String> video : videos) {
                        if (video.get("cat_id").equals(category)) inCategory.add(video);
                    }
                    answer = page(inCategory, in);
                    break;
                default:
                    status = 404;
                    answer = Map.of("msg", "No such endpoint");
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            answer = Map.of("msg", e.getMessage());
        }
        byte[] body = json(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> page(List<Map<String, String>> matching, Map<String, String> in) {
        need(in, "api_key");
        int from = (Integer.parseInt(need(in, "page")) - 1) * PAGE_SIZE;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("totalvideo", matching.size());
        answer.put("ALL_IN_ONE_VIDEO", from < 0 || from >= matching.size() ? List.of()
                : matching.subList(from, Math.min(from + PAGE_SIZE, matching.size())));
        return answer;
    }

    private static Map<String, Object> done(String msg) {
        return Map.of("ALL_IN_ONE_VIDEO", List.of(Map.of("msg", msg, "success", "1")));
    }

    private static String need(Map<String, String> in, String field) {
        String value = in.get(field);
        if (value == null || value.isEmpty()) throw new IllegalArgumentException(field + " is required");
        return value;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String json(Object value) {
        if (value instanceof Number) return value.toString();
        if (value instanceof List) {
            List<String> items = new ArrayList<>();
            for (Object item : (List<?>) value) items.add(json(item));
            return "[" + String.join(",", items) + "]";
        }
        if (value instanceof Map) {
            List<String> members = new ArrayList<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) members.add(json(e.getKey()) + ":" + json(e.getValue()));
            return "{" + String.join(",", members) + "}";
        }
        return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on 127.0.0.1:" + server.port());
    }
}
