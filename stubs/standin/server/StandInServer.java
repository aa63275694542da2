// Stand-in for the app's own backend ("MSP", the base URL of the asset msp_config.properties): a loopback HTTP server working on in-memory data loaded from store-data.json beside this file.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves on 127.0.0.1 only (port 8089, or the system property standin.port). Endpoints:
 * <ul>
 * <li>GET /api/resources/v1/configures/client: the client config of the data file; a value that is
 * a path ("/home") is served as a URL on this server.</li>
 * <li>GET /api/resources/v1/configures/onboarding: the onboarding content.</li>
 * <li>GET /api/resources/v1/resources/appconfigs: the app's API key and secret (opaque stand-in values).</li>
 * <li>GET /api/browse/v1/browse/content/appmessages/naappmessages: the app messages.</li>
 * <li>GET /api/resources/v1/resources/edejson: the recommendations config, as a CMS entry.</li>
 * <li>GET /api/resources/v1/resources/monetization: the ad placements config.</li>
 * <li>GET /cnc/v1/cart/ and POST /cnc/checkout/cartItems/addItemToCart: the session's cart
 * (session = request header or cookie X-SESSIONID; a new one is issued in the X-SESSIONID
 * response header when the request has none).</li>
 * <li>The areas' endpoints, each area in its own {@link Routes} file beside this one.</li>
 * </ul>
 * Anything else answers 404 with a JSON error.
 */
public final class StandInServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DATA_FILE = "stubs/standin/server/store-data.json";
    private static final String SESSION = "X-SESSIONID";

    static final Gson GSON = new Gson();
    private static HttpServer server;
    static JsonObject data;
    /** The areas' endpoints, asked in turn before the answer is 404. */
    private static final Routes[] AREAS = {
        new AccountRoutes(), new InStoreRoutes(), new ProfileRoutes(), new CartRoutes(), new BrowseRoutes(), new WalletRoutes(), new StoreRoutes(), new CollectorRoutes()
    };
    /** session id -> cart lines (skuId, productId, quantity) */
    static final Map<String, List<JsonObject>> carts = new ConcurrentHashMap<>();

    private StandInServer() {}

    /** Starts the server once (later calls keep the running one); returns its port. */
    public static synchronized int start() {
        return start(Integer.getInteger("standin.port", DEFAULT_PORT));
    }

    public static synchronized int start(int port) {
        if (server != null) return server.getAddress().getPort();
        try {
            data = loadJson(DATA_FILE);
            carts.clear();
            for (Routes r : AREAS) r.reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
            System.setProperty("standin.collector", baseUrl() + "/collect");
            return server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + (server != null ? server.getAddress().getPort() : DEFAULT_PORT);
    }

    /** Number of items in a session's cart (for tests). */
    public static int cartCount(String sessionId) {
        int n = 0;
        List<JsonObject> cart = carts.getOrDefault(sessionId, new ArrayList<>());
        synchronized (cart) { // the routes change a cart under its lock
            for (JsonObject line : cart) n += line.get("quantity").getAsInt();
        }
        return n;
    }

    /** The sponsored-products conversions posted after orders, oldest first (for tests). */
    public static List<JsonObject> conversions() {
        return new ArrayList<>(CartRoutes.conversions);
    }

    /** The skus a session has saved for later (for tests). */
    public static List<String> savedForLater(String sessionId) {
        return CartRoutes.savedForLater(sessionId);
    }

    /** A saved list ({id, type, items:[{productId, skuId, quantity}]}) by its id, null when none (for tests). */
    public static JsonObject savedList(String listId) {
        for (Routes r : AREAS) if (r instanceof StoreRoutes) return ((StoreRoutes) r).list(listId);
        return null;
    }

    // A data file (a path under the project such as DATA_FILE): for DATA_FILE the system property standin.data
    // first; else the path from the working dir or a parent, else the file's name on the class path.
    static JsonObject loadJson(String path) throws IOException {
        String prop = DATA_FILE.equals(path) ? System.getProperty("standin.data") : null;
        File file = prop != null ? new File(prop) : null;
        for (File dir = new File("").getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
            if (new File(dir, path).isFile()) file = new File(dir, path);
        }
        InputStream in = file != null ? Files.newInputStream(file.toPath())
                : StandInServer.class.getResourceAsStream(new File(path).getName());
        if (in == null) throw new IOException(path + " not found");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        String session = sessionOf(ex);
        ex.getResponseHeaders().add(SESSION, session);
        if (Boolean.getBoolean("standin.log")) System.out.println("standin: " + method + " " + ex.getRequestURI());
        try {
            if ("GET".equals(method)) {
                switch (path) {
                    case "/api/resources/v1/configures/client":
                        send(ex, 200, wrap("payload", wrap("config", clientConfig(ex))));
                        return;
                    case "/api/resources/v1/configures/onboarding":
                        send(ex, 200, wrap("onboarding", data.get("onboarding")));
                        return;
                    case "/api/resources/v1/resources/appconfigs": {
                        JsonObject keys = new JsonObject();
                        keys.add("x-app-mob-api-key", data.getAsJsonObject("appConfigs").get("apiKey"));
                        keys.add("x-app-mob-api-secret", data.getAsJsonObject("appConfigs").get("apiSecret"));
                        send(ex, 200, wrap("payload", keys));
                        return;
                    }
                    case "/api/browse/v1/browse/content/appmessages/naappmessages":
                        send(ex, 200, wrap("payload", data.get("appMessages")));
                        return;
                    case "/api/resources/v1/resources/edejson": {
                        // the CMS entry carries the recommendations config as a JSON string
                        JsonObject props = new JsonObject();
                        props.addProperty("ede", GSON.toJson(wrap("payload", data.get("ede"))));
                        JsonArray entries = new JsonArray();
                        entries.add(wrap("properties", props));
                        JsonArray entryResponse = new JsonArray();
                        entryResponse.add(wrap("entries", entries));
                        send(ex, 200, wrap("payload", wrap("entryResponse", entryResponse)));
                        return;
                    }
                    case "/api/resources/v1/resources/monetization":
                        send(ex, 200, wrap("payload", data.get("monetization")));
                        return;
                    case "/cnc/v1/cart":
                        send(ex, 200, wrap("cartJsonData", cartJson(session)));
                        return;
                    case "/generate_204":
                        // the connectivity check: no content means no captive portal in the way
                        ex.sendResponseHeaders(204, -1);
                        ex.close();
                        return;
                    default:
                        break;
                }
            } else if ("POST".equals(method) && "/cnc/checkout/cartItems/addItemToCart".equals(path)) {
                addItems(ex, session);
                return;
            }
            for (Routes r : AREAS) {
                if (r.handle(method, path, session, ex)) return;
            }
            send(ex, 404, error("NOT_FOUND", "No stand-in endpoint for " + method + " " + path));
        } catch (RuntimeException e) {
            send(ex, 400, error("BAD_REQUEST", String.valueOf(e.getMessage())));
        }
    }

    private static JsonObject clientConfig(HttpExchange ex) {
        String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort();
        JsonObject config = data.getAsJsonObject("clientConfig").deepCopy();
        for (Map.Entry<String, JsonElement> e : config.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/") && !e.getKey().endsWith("Path")) {
                e.setValue(new JsonPrimitive(base + v.getAsString()));
            }
        }
        return config;
    }

    private static String sessionOf(HttpExchange ex) {
        String id = ex.getRequestHeaders().getFirst(SESSION);
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if ((id == null || id.isEmpty()) && cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equalsIgnoreCase(SESSION)) id = kv[1];
            }
        }
        return id == null || id.isEmpty() ? UUID.randomUUID().toString() : id;
    }

    static JsonObject sku(String skuId) {
        for (JsonElement e : data.getAsJsonArray("catalog")) {
            if (e.getAsJsonObject().get("skuId").getAsString().equals(skuId)) return e.getAsJsonObject();
        }
        return CartRoutes.giftSku(skuId);
    }

    // POST body {"cartItems":[{"skuId","productId","quantity"}...]}: every line is checked before any is added; a refusal
    // answers 200 with the cart unchanged, status FAILURE and errors (as the app's add-to-cart reads it).
    private static void addItems(HttpExchange ex, String session) throws IOException {
        JsonObject body = readBody(ex);
        List<JsonObject> cart = carts.computeIfAbsent(session, k -> new ArrayList<>());
        synchronized (cart) {
            List<JsonObject> adds = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("cartItems")) {
                JsonObject item = e.getAsJsonObject();
                String skuId = item.get("skuId").getAsString();
                JsonObject sku = CartRoutes.giftSku(skuId) == null ? sku(skuId) : null; // a birthday gift comes only as a gift
                int qty = Integer.parseInt(item.get("quantity").getAsString().trim());
                if (sku == null) {
                    send(ex, 200, refusal(session, "ITEM_NOT_FOUND", "Unknown sku " + skuId));
                    return;
                }
                JsonObject line = lineOf(cart, skuId);
                int had = line == null ? 0 : line.get("quantity").getAsInt();
                if (qty < 1 || had + qty > sku.get("maxQuantity").getAsInt()) {
                    send(ex, 200, refusal(session, "QUANTITY_LIMIT", "Quantity for sku " + skuId + " must be 1 to "
                            + sku.get("maxQuantity").getAsInt() + " in all"));
                    return;
                }
                JsonObject add = new JsonObject();
                add.addProperty("cartItemId", "ci-" + CartRoutes.nextId());
                add.addProperty("skuId", skuId);
                add.addProperty("productId", sku.get("productId").getAsString());
                add.addProperty("quantity", qty);
                adds.add(add);
            }
            for (JsonObject add : adds) {
                JsonObject line = lineOf(cart, add.get("skuId").getAsString());
                if (line == null) cart.add(add);
                else line.addProperty("quantity", line.get("quantity").getAsInt() + add.get("quantity").getAsInt());
            }
            send(ex, 200, cartJson(session));
        }
    }

    // A refused add as the app reads it: the cart unchanged, status FAILURE and the reason in errors.
    private static JsonObject refusal(String session, String code, String message) {
        JsonObject cart = cartJson(session);
        cart.addProperty("status", "FAILURE");
        cart.addProperty("statusMessage", message);
        cart.add("errors", error(code, message).get("errors"));
        return cart;
    }

    static JsonObject lineOf(List<JsonObject> cart, String skuId) {
        for (JsonObject line : cart) if (line.get("skuId").getAsString().equals(skuId)) return line;
        return null;
    }

    // The cart as the app's CartJsonData: lines priced from the catalog, coupons, shipping, tax (see CartRoutes).
    static JsonObject cartJson(String session) {
        return CartRoutes.cartJson(session);
    }

    /** The request's JSON body (an empty object when there is none). */
    static JsonObject readBody(HttpExchange ex) throws IOException {
        try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(r);
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static JsonObject error(String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(e);
        return wrap("errors", errors);
    }

    static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
