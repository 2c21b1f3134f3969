// Stand-in for the app server at apps.example: api.php, nativeapi.php and reward_data/appinstall_count.php
// over https on port 443 of this machine, for the apps in stubs/apps.tsv; stubs/hosts points apps.example here.
package appserver;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class AppServer {
    public static final List<Map<String, String>> apps = new ArrayList<>();
    public static final Map<String, Integer> installs = new ConcurrentHashMap<>();
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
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
            apps.add(app);
        }
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        } catch (BindException e) {
            return; // served already by another start in this JVM
        }
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/api.php", exchange -> {
            JSONObject rows = rows(exchange, true);
            answer(exchange, rows.length() == 0 ? 404 : 200, rows.toString());
        });
        server.createContext("/nativeapi.php", exchange -> answer(exchange, 200, rows(exchange, false).toString()));
        server.createContext("/reward_data/appinstall_count.php", exchange -> {
            String packageName = Uri.parse("?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getQueryParameter("packagename");
            answer(exchange, 200, String.valueOf(installs.merge(packageName, 1, Integer::sum)));
        });
        server.start();
    }

    // api.php: the asking app's rows; nativeapi.php: the other apps' rows, its house ads; keyed "0", "1", ...
    static JSONObject rows(HttpExchange exchange, boolean own) {
        String asking = Uri.parse("?" + exchange.getRequestURI().getRawQuery()).getQueryParameter("app_package");
        Map<String, Object> rows = new LinkedHashMap<>();
        for (Map<String, String> app : apps) {
            if (app.get("package").equals(asking) == own) {
                rows.put(String.valueOf(rows.size()), app);
            }
        }
        return new JSONObject(rows);
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
