// Stand-in server part: the endpoints of stores, in-store pay, lists and the app-wide pages (see StandInServer).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <ul>
 * <li>GET /api/lookup/v1/lookup/stores?latitude&amp;longitude&amp;radius (or postalCode): the stores of
 * stores-data.json within radius miles of the point (of the postal code's store), nearest first, each
 * with its distanceFromOrigin; neither a point nor a postal code answers 400.</li>
 * <li>listapi/v1/lists: GET the account's lists (account = X-PROFILEID, else the session), POST
 * creates one ({type, items}); GET lists/{id}/skus its items; POST/DELETE
 * lists/{id}/products/{productId}/skus/{sku} adds (body {quantity}) or removes an item; another
 * account's or an unknown list answers 404.</li>
 * <li>GET /api/lookup/v1/lookup/locations: every store of stores-data.json, in one-degree quadrants, for the
 * app's geofence check.</li>
 * <li>POST /api/search/v1/get-token ({sessionId, userId}): a chat token for the user (the same one
 * while the server runs); no user id answers 400.</li>
 * <li>For the cart's pickup (CartRoutes): a store by its number, and the units of a sku a store holds for pickup
 * (stores-data.json's "pickupStock", store number -&gt; sku -&gt; units; none when not listed).</li>
 * </ul>
 */
final class StoreRoutes implements Routes {

    static final String DATA_FILE = "stubs/standin/server/stores-data.json";
    private JsonObject data;
    /** the data of the running server's stores, for the cart's pickup */
    private static volatile JsonObject current;
    /** account -> its lists ({id, type, items:[{productId, skuId, quantity}]}) */
    final Map<String, List<JsonObject>> lists = new ConcurrentHashMap<>();
    private final Map<String, String> chatTokens = new ConcurrentHashMap<>();
    private final AtomicInteger nextListId = new AtomicInteger();

    @Override
    public void reset() throws IOException {
        data = StandInServer.loadJson(DATA_FILE);
        current = data;
        lists.clear();
        chatTokens.clear();
        nextListId.set(1000);
    }

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        if ("GET".equals(method) && "/api/lookup/v1/lookup/stores".equals(path)) {
            stores(ex, q);
            return true;
        }
        if ("GET".equals(method) && "/api/lookup/v1/lookup/locations".equals(path)) {
            locations(ex);
            return true;
        }
        if (path.startsWith("/listapi/v1/lists")) {
            lists(method, path, session, ex);
            return true;
        }
        if ("POST".equals(method) && "/api/search/v1/get-token".equals(path)) {
            JsonObject body = StandInServer.readBody(ex);
            String user = body.has("userId") ? body.get("userId").getAsString() : "";
            if (user.isEmpty()) {
                StandInServer.send(ex, 400, StandInServer.error("MISSING_USER", "userId is required"));
                return true;
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", chatTokens.computeIfAbsent(user, u -> UUID.randomUUID().toString()));
            token.addProperty("sessionId", body.has("sessionId") && !body.get("sessionId").getAsString().isEmpty()
                    ? body.get("sessionId").getAsString() : session);
            token.addProperty("status", "SUCCESS");
            StandInServer.send(ex, 200, token);
            return true;
        }
        return false;
    }

    /** The list of this id, whichever account holds it (a copy; null when there is none). */
    JsonObject list(String id) {
        for (List<JsonObject> mine : lists.values()) {
            synchronized (mine) {
                for (JsonObject l : mine) if (l.get("id").getAsString().equals(id)) return l.deepCopy();
            }
        }
        return null;
    }

    static String account(HttpExchange ex, String session) {
        String profile = ex.getRequestHeaders().getFirst("X-PROFILEID");
        return profile == null || profile.isEmpty() || "null".equals(profile) ? session : profile;
    }

    private void lists(String method, String path, String session, HttpExchange ex) throws IOException {
        List<JsonObject> mine = lists.computeIfAbsent(account(ex, session), k -> new ArrayList<>());
        String[] parts = path.substring("/listapi/v1/lists".length()).split("/");
        synchronized (mine) {
            if (parts.length <= 1) {
                if ("GET".equals(method)) {
                    JsonArray all = new JsonArray();
                    for (JsonObject l : mine) {
                        JsonObject summary = new JsonObject();
                        summary.add("id", l.get("id"));
                        summary.add("type", l.get("type"));
                        all.add(summary);
                    }
                    StandInServer.send(ex, 200, StandInServer.wrap("lists", all));
                } else if ("POST".equals(method)) {
                    JsonObject body = StandInServer.readBody(ex);
                    JsonObject list = new JsonObject();
                    list.addProperty("id", "L" + nextListId.getAndIncrement());
                    list.addProperty("type", body.has("type") ? body.get("type").getAsString() : "FAVORITES");
                    list.add("items", body.has("items") && body.get("items").isJsonArray() ? body.getAsJsonArray("items") : new JsonArray());
                    mine.add(list);
                    StandInServer.send(ex, 200, StandInServer.wrap("id", list.get("id")));
                } else {
                    StandInServer.send(ex, 405, StandInServer.error("METHOD_NOT_ALLOWED", method + " " + path));
                }
                return;
            }
            JsonObject list = null;
            for (JsonObject l : mine) if (l.get("id").getAsString().equals(parts[1])) list = l;
            if (list == null) {
                StandInServer.send(ex, 404, StandInServer.error("LIST_NOT_FOUND", "No list " + parts[1]));
                return;
            }
            JsonArray items = list.getAsJsonArray("items");
            if (parts.length == 3 && "skus".equals(parts[2]) && "GET".equals(method)) {
                JsonObject answer = new JsonObject();
                answer.add("id", list.get("id"));
                answer.add("items", items);
                StandInServer.send(ex, 200, answer);
            } else if (parts.length == 6 && "products".equals(parts[2]) && "skus".equals(parts[4])) {
                String productId = parts[3], sku = parts[5];
                JsonObject had = null;
                for (JsonElement e : items) if (e.getAsJsonObject().get("skuId").getAsString().equals(sku)) had = e.getAsJsonObject();
                if ("POST".equals(method)) {
                    if (StandInServer.sku(sku) == null) {
                        StandInServer.send(ex, 400, StandInServer.error("ITEM_NOT_FOUND", "Unknown sku " + sku));
                        return;
                    }
                    JsonObject body = StandInServer.readBody(ex);
                    if (had == null) {
                        had = new JsonObject();
                        had.addProperty("productId", productId);
                        had.addProperty("skuId", sku);
                        items.add(had);
                    }
                    had.addProperty("quantity", body.has("quantity") ? body.get("quantity").getAsString() : "1");
                    StandInServer.send(ex, 200, StandInServer.wrap("id", new JsonPrimitive(list.get("id").getAsString() + "-" + sku)));
                } else if ("DELETE".equals(method) && had != null) {
                    items.remove(had);
                    ex.sendResponseHeaders(204, -1);
                    ex.close();
                } else {
                    StandInServer.send(ex, 404, StandInServer.error("ITEM_NOT_FOUND", "No sku " + sku + " in list " + parts[1]));
                }
            } else {
                StandInServer.send(ex, 404, StandInServer.error("NOT_FOUND", method + " " + path));
            }
        }
    }

    private void stores(HttpExchange ex, Map<String, String> q) throws IOException {
        double radius = q.containsKey("radius") ? Double.parseDouble(q.get("radius")) : 50;
        Double lat = null, lng = null;
        if (!q.getOrDefault("latitude", "").isEmpty() && !q.getOrDefault("longitude", "").isEmpty()) {
            lat = Double.parseDouble(q.get("latitude"));
            lng = Double.parseDouble(q.get("longitude"));
        } else if (!q.getOrDefault("postalCode", "").isEmpty()) {
            // the postal code's place: where a store of that code stands
            for (JsonElement e : data.getAsJsonArray("stores")) {
                JsonObject address = e.getAsJsonObject().getAsJsonObject("address");
                if (address.get("postalCode").getAsString().equals(q.get("postalCode"))) {
                    lat = address.getAsJsonObject("location").get("latitude").getAsDouble();
                    lng = address.getAsJsonObject("location").get("longitude").getAsDouble();
                    break;
                }
            }
            if (lat == null) {
                StandInServer.send(ex, 200, StandInServer.wrap("payload", StandInServer.wrap("stores", new JsonArray())));
                return;
            }
        } else {
            StandInServer.send(ex, 400, StandInServer.error("MISSING_LOCATION", "latitude and longitude, or postalCode, are required"));
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stores")) {
            JsonObject store = e.getAsJsonObject().deepCopy();
            JsonObject at = store.getAsJsonObject("address").getAsJsonObject("location");
            double miles = miles(lat, lng, at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble());
            if (miles <= radius) {
                store.addProperty("distanceFromOrigin", String.format(Locale.US, "%.1f", miles));
                found.add(store);
            }
        }
        found.sort((a, b) -> Double.compare(a.get("distanceFromOrigin").getAsDouble(), b.get("distanceFromOrigin").getAsDouble()));
        JsonArray stores = new JsonArray();
        found.forEach(stores::add);
        StandInServer.send(ex, 200, StandInServer.wrap("payload", StandInServer.wrap("stores", stores)));
    }

    /**
     * The stores for the app's own geofence check (the request names no place: the app measures the distance to
     * each store itself), as quadrants: one-degree boxes (leftLat/leftLon the north-west corner, rightLat/rightLon
     * the south-east one), each with the stores standing in it (id, latitude, longitude).
     */
    private void locations(HttpExchange ex) throws IOException {
        Map<String, JsonObject> boxes = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("stores")) {
            JsonObject at = e.getAsJsonObject().getAsJsonObject("address").getAsJsonObject("location");
            double south = Math.floor(at.get("latitude").getAsDouble()), west = Math.floor(at.get("longitude").getAsDouble());
            JsonObject box = boxes.computeIfAbsent(south + "," + west, k -> {
                JsonObject q = new JsonObject();
                q.addProperty("leftLat", south + 1);
                q.addProperty("rightLat", south);
                q.addProperty("leftLon", west);
                q.addProperty("rightLon", west + 1);
                q.add("stores", new JsonArray());
                return q;
            });
            JsonObject store = new JsonObject();
            store.add("id", e.getAsJsonObject().get("storeNum"));
            store.add("latitude", at.get("latitude"));
            store.add("longitude", at.get("longitude"));
            box.getAsJsonArray("stores").add(store);
        }
        JsonArray quadrants = new JsonArray();
        boxes.values().forEach(quadrants::add);
        StandInServer.send(ex, 200, StandInServer.wrap("quadrants", quadrants));
    }

    /** Great-circle distance in miles. */
    /** The store numbered [storeNum], or null. */
    static JsonObject store(String storeNum) {
        for (JsonElement e : current.getAsJsonArray("stores")) {
            if (e.getAsJsonObject().get("storeNum").getAsString().equals(storeNum)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The units of [sku] the store holds for pickup. */
    static int pickupStock(String storeNum, String sku) {
        JsonObject stock = current.has("pickupStock") ? current.getAsJsonObject("pickupStock") : new JsonObject();
        JsonObject at = stock.has(storeNum) ? stock.getAsJsonObject(storeNum) : new JsonObject();
        return at.has(sku) ? at.get(sku).getAsInt() : 0;
    }

    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(a));
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }
}
