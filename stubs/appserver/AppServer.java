// Stand-in for the app server at apps.example: api.php, nativeapi.php and reward_data/appinstall_count.php
// on port 80 of this machine, for the apps in stubs/apps.tsv; stubs/hosts points apps.example here.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {
    public static final Map<String, Map<String, String>> apps = new LinkedHashMap<>();
    public static final Map<String, Integer> installs = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        List<String> lines = Files.readAllLines(Paths.get("stubs/apps.tsv"));
        String[] columns = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            Map<String, String> app = new HashMap<>();
            for (int i = 0; i < columns.length; i++) {
                app.put(columns[i], line.split("\t")[i]);
            }
            apps.put(app.get("package"), app);
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        } catch (BindException e) {
            return; // served already by another start in this JVM
        }
        server.createContext("/api.php", exchange -> {
            Map<String, String> app = apps.get(params(exchange.getRequestURI().getRawQuery()).get("app_package"));
            if (app == null) {
                answer(exchange, 404, "{\"error\": \"unknown package\"}");
                return;
            }
            answer(exchange, 200, json(Collections.singletonMap("0", app)));
        });
        server.createContext("/nativeapi.php", exchange -> {
            String own = params(exchange.getRequestURI().getRawQuery()).get("app_package");
            Map<String, Object> houseAds = new LinkedHashMap<>();
            for (Map<String, String> app : apps.values()) {
                if (!app.get("package").equals(own)) {
                    houseAds.put(String.valueOf(houseAds.size()), app);
                }
            }
            answer(exchange, 200, json(houseAds));
        });
        server.createContext("/reward_data/appinstall_count.php", exchange -> {
            String packageName = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("packagename");
            answer(exchange, 200, String.valueOf(installs.merge(packageName, 1, Integer::sum)));
        });
        server.start();
    }

    // lenient: the app's addresses end in "?" or "??", so a query may start with "?&"
    static Map<String, String> params(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("[?&]")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    static String json(Map<String, ?> values) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            json.append(json.length() > 1 ? ", " : "").append(quote(entry.getKey())).append(": ")
                    .append(value instanceof Map ? json((Map<String, ?>) value) : quote((String) value));
        }
        return json.append("}").toString();
    }

    static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
