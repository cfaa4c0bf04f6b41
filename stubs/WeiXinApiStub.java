/*
 * Stand-in for the WeChat API, not the real one: it serves the access-token and user-info paths
 * on 127.0.0.1 with the JDK's own HTTP server, so that the service can run where WeChat cannot be
 * reached. It takes the app id, app secret and port from the service's weixin.* settings in
 * stubs/weixin-stub.properties (or the file named as the first argument), and its users from
 * weixin-users.tsv beside that file.
 *
 * Run from the project root: java stubs/WeiXinApiStub.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WeiXinApiStub {

    public static void main(String[] args) throws Exception {
        Path settingsFile = Paths.get(args.length > 0 ? args[0] : "stubs/weixin-stub.properties");
        Properties settings = new Properties();
        try (Reader in = Files.newBufferedReader(settingsFile)) {
            settings.load(in);
        }
        String appId = settings.getProperty("weixin.appId");
        String appSecret = settings.getProperty("weixin.appSecret");
        int port = new URL(settings.getProperty("weixin.tokenUrl")).getPort();
        Map<String, String> users = readUsers(settingsFile.resolveSibling("weixin-users.tsv"));
        Set<String> issuedTokens = ConcurrentHashMap.newKeySet();

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cgi-bin/token", exchange -> {
            Map<String, String> query = query(exchange);
            if (!"client_credential".equals(query.get("grant_type"))) {
                send(exchange, error(40002, "invalid grant_type"));
            } else if (!appId.equals(query.get("appid"))) {
                send(exchange, error(40013, "invalid appid"));
            } else if (!appSecret.equals(query.get("secret"))) {
                send(exchange, error(40125, "invalid appsecret"));
            } else {
                String token = UUID.randomUUID().toString().replace("-", "");
                // Tokens issued by this stub stay valid for as long as it runs, unlike the WeChat
                // API, where a token stops being accepted once its expires_in of 7200 seconds has
                // passed.
                issuedTokens.add(token);
                send(exchange, "{\"access_token\":\"" + token + "\",\"expires_in\":7200}");
            }
        });
        server.createContext("/cgi-bin/user/info", exchange -> {
            Map<String, String> query = query(exchange);
            String user = users.get(query.get("openid"));
            if (!issuedTokens.contains(query.get("access_token"))) {
                send(exchange, error(40001, "invalid credential, access_token is invalid"));
            } else if (user == null) {
                send(exchange, error(40003, "invalid openid"));
            } else {
                send(exchange, user);
            }
        });
        server.start();
        System.out.println("WeChat API stand-in listening on http://127.0.0.1:" + port);
    }

    /** Each line after the header becomes the JSON answer of the openid in its first column. */
    private static Map<String, String> readUsers(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] names = lines.get(0).split("\t");
        Map<String, String> users = new HashMap<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            StringBuilder json = new StringBuilder("{");
            for (int i = 0; i < names.length; i++) {
                String value = values[i].matches("-?\\d+") ? values[i]
                        : "\"" + values[i].replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                json.append(i > 0 ? "," : "").append('"').append(names[i]).append("\":").append(value);
            }
            users.put(values[0], json.append('}').toString());
        }
        return users;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static String error(int errcode, String errmsg) {
        return "{\"errcode\":" + errcode + ",\"errmsg\":\"" + errmsg + "\"}";
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
