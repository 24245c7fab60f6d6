package com.ixvotia.shoppingguide.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine (the app's
 * api_base_url points at it) that keeps its users and their favourites in memory and computes each JSON answer:
 * login, home, collect, collect/delete, the ad image and a small HTML page for each page URL it hands out.
 * Tests and the README's start run it in-process; main([port]) runs it alone.
 */
public class StandInServer implements HttpHandler {

    public static final int PORT = 18080;

    private final HttpServer server;
    private final String base;
    private final Map<String, String[]> users = new HashMap<>();//name: password, signed, unread
    private final Map<String, List<String[]>> favourites = new HashMap<>();//name: id, title, price, invalid
    private final Map<String, String> tokens = new HashMap<>();//token: name

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        base = "http://localhost:" + port + "/";
        users.put("alice", new String[]{"alice123", "true", "2"});
        favourites.put("alice", new ArrayList<>(Arrays.asList(new String[]{"1", "Cotton T-shirt", "39.90", "false"},
                new String[]{"2", "Rice cooker", "199.00", "true"}, new String[]{"3", "Wireless earbuds", "89.00", "false"},
                new String[]{"4", "Tea set", "59.90", "true"})));
        users.put("bob", new String[]{"bob123", "false", "0"});
        favourites.put("bob", new ArrayList<>(Arrays.asList(new String[][]{{"5", "Desk lamp", "45.00", "false"}})));
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT).start();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String user = tokens.get(query.get("token"));
        if (path.equals("/login")) {
            String[] account = users.get(query.get("name"));
            if (account == null || !account[0].equals(query.get("password"))) {
                send(exchange, 401, "{\"msg\":\"Wrong name or password\"}");
            } else {
                String token = UUID.randomUUID().toString();
                tokens.put(token, query.get("name"));
                send(exchange, 200, "{\"token\":\"" + token + "\"}");
            }
        } else if (path.equals("/home")) {
            send(exchange, 200, home(user));
        } else if (path.startsWith("/collect") && user == null) {
            send(exchange, 401, "{\"msg\":\"Please log in\"}");
        } else if (path.startsWith("/collect")) {
            List<String> ids = Arrays.asList(query.getOrDefault("ids", "").split(","));
            if (path.equals("/collect/delete")) {
                favourites.get(user).removeIf(item -> ids.contains(item[0]));
            }
            StringBuilder list = new StringBuilder();
            for (String[] item : favourites.get(user)) {
                list.append(list.length() == 0 ? "" : ",").append(String.format(
                        "{\"id\":%s,\"title\":\"%s\",\"price\":\"%s\",\"invalid\":%s}", (Object[]) item));
            }
            send(exchange, 200, "{\"list\":[" + list + "]}");
        } else if (path.equals("/ad.png")) {
            try (InputStream in = StandInServer.class.getResourceAsStream("ad.png")) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, in.readAllBytes());
            }
        } else if (path.startsWith("/page/")) {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            send(exchange, 200, "<html><body><h1>" + path.substring(6) + "</h1></body></html>");
        } else {
            send(exchange, 404, "{\"msg\":\"Not found\"}");
        }
    }

    private String home(String user) {
        StringBuilder tabs = new StringBuilder();
        for (String name : new String[]{"Picks", "Women", "Food", "Digital"}) {
            tabs.append(tabs.length() == 0 ? "" : ",")
                    .append(String.format("{\"name\":\"%s\",\"url\":\"%spage/%s\"}", name, base, name.toLowerCase()));
        }
        return String.format("{\"tabs\":[%s],\"search_word\":\"summer dress\",\"search_url\":\"%2$spage/search\","
                        + "\"strategy_url\":\"%2$spage/strategy\",\"float_ad\":{\"image\":\"%2$sad.png\",\"jump_type\":6,"
                        + "\"jump_value\":\"%2$spage/sale\",\"title\":\"Big sale\"}%3$s}", tabs, base,
                user == null ? "" : ",\"signed\":" + users.get(user)[1] + ",\"unread\":" + users.get(user)[2]);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, body.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
