// Stand-in for the game company's order server, which cannot be had here. It serves the paths
// that HuaWeiSDK posts to, checks the posted form and keeps orders, deliveries and real-name
// reports in memory. Start: java -cp <classes and org.json> com.braverel.server.OrderServer <port>
package com.braverel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrderServer {
    /** Orders made through /order, by order id. */
    public final Map<String, JSONObject> orders         = new ConcurrentHashMap<>();
    /** Delivered purchases, by purchase token. */
    public final Map<String, JSONObject> deliveries     = new ConcurrentHashMap<>();
    /** Real-name reports, by user id. */
    public final Map<String, JSONObject> certifications = new ConcurrentHashMap<>();

    private final HttpServer server;

    private OrderServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        serve("/order", this::order);
        serve("/certification", form -> keep(form, certifications, "userId", "userId", "age", "hasAdault"));
        Route delivery = form -> keep(form, deliveries, "purchaseToken", "purchaseToken", "productId", "xmwOrderId");
        serve("/notification/huawei_2021_5.3.0_304", delivery);
        serve("/replacementOrder/huawei__2021_5_3_0_304", delivery);
        server.start();
    }

    public static OrderServer start(int port) throws IOException {
        return new OrderServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    private JSONObject order(Map<String, String> form) throws JSONException {
        String orderId = form.get("requestId");
        if (isEmpty(orderId) || isEmpty(form.get("amount")) || isEmpty(form.get("productName"))) {
            return null;
        }
        JSONObject order = new JSONObject()
                .put("orderId", orderId)
                .put("amount", form.get("amount"))
                .put("productName", form.get("productName"))
                .put("rsdk", form.get("rsdk"));
        orders.put(orderId, order);
        return order;
    }

    /**
     * Keeps the posted data JSON under its key field when it has every required field, and
     * answers that key, e.g. the purchase token that the client is to consume.
     */
    private static JSONObject keep(Map<String, String> form, Map<String, JSONObject> into, String key,
                                   String... required) throws JSONException {
        JSONObject data = new JSONObject(form.getOrDefault("data", ""));
        for (String field : required) {
            if (isEmpty(data.optString(field))) {
                return null;
            }
        }
        into.put(data.getString(key), data);
        return new JSONObject().put(key, data.getString(key));
    }

    private interface Route {
        /** The answer to a valid form, or null when it is not. */
        JSONObject answer(Map<String, String> form) throws JSONException;
    }

    /** Answers {"status":"success", ...} from the route, or {"status":"fail"} on bad input. */
    private void serve(String path, Route route) {
        server.createContext(path, exchange -> {
            String answer = "{\"status\":\"fail\"}";
            try {
                JSONObject json = route.answer(form(exchange));
                if (json != null) {
                    answer = json.put("status", "success").toString();
                }
            } catch (JSONException e) {
                // bad data: fail
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
