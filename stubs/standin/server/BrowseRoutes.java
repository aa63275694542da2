// Stand-in server part: the endpoints of search, catalog, product details, reviews and Q&A (see StandInServer).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Works on the catalog of store-data.json (one entry a SKU; the SKUs of a productId make a product)
 * and on browse-data.json (each product's brand, categories, description; the category tree;
 * reviews and questions). Endpoints:
 * <ul>
 * <li>GET /api/browse/v1/browse/catalog[/{dimensions}]: the products matching keyword (every word
 * in the title, brand, color or a category name), CN (a category id) and the dimensions (comma
 * separated "brand:x" / "color:x"), sorted by sortID (1 featured, 2 price low-high, 3 price
 * high-low, 4 rating) and paged by offset/limit; with the sorts and the brand/color facets.</li>
 * <li>GET /api/browse/v1/browse/catalog/productCount: the count of the same search.</li>
 * <li>GET /api/browse/v2/browse/catalog/category (header "category" = id): a department's
 * categories, or for a deeper category its path from the department with its children.</li>
 * <li>GET /api/product/v2/browse/product/{webID} (or without webID, ?upc= a SKU's UPC, as the
 * scanner asks; its price likewise): the product's details (title, brand, description,
 * rating, colors, SKUs with sizes, stock and limits); 404 PRODUCT_NOT_FOUND for an unknown id.</li>
 * <li>POST /api/product/v2/browse/product/{webID}/price: its prices, one price entry a SKU
 * (regular, sale when lower, lowest applicable) and the product's range.</li>
 * <li>GET /images/...: the product and swatch images (one gray pixel).</li>
 * <li>GET /api/recommendations/v1/recommendations/ede/experiences (ccp: Base64 JSON naming productNumbers;
 * plids "placement|limit,..."): one experience a placement: the first product named (the anchor), then the
 * other products of its own (deepest) category, up to the limit; the placement's title from
 * browse-data.json's placements.</li>
 * <li>POST /promotion/v2/multi (the retail-media promotion API; body: requests, each with its requestId, slotDescriptor
 * and productIds): one product response a PRODUCT request, under its requestId: the catalog's other products of the
 * department of the first product named, up to 3 (none: an empty answer, no fill).</li>
 * <li>GET /storecash/exclusions: the store cash event's terms (browse-data.json's storeCash), the page the
 * prices' kcExclusions link opens. Prices earn storeCash.earn for every storeCash.per spent (kcEarned).</li>
 * <li>GET /api/review/v1/bzv/reviews (filter=ProductId:id, offset, limit, sort Rating:desc|asc): the
 * product's reviews, newest first, with its review statistics under Includes.Products.</li>
 * <li>GET /api/review/v1/bzv/QandAs (Filter/filter=productId:id, Offset, Limit): the product's questions,
 * newest first, their answers under Includes.Answers and the counts under Includes.Products.</li>
 * <li>POST /api/review/v1/bzv/reviews (action=preview|submit; form ProductId, Rating 1-5, Title,
 * ReviewText 51-499 characters, UserNickname 4+ characters without spaces): checks the review, and
 * on submit keeps it (it shows in the product's reviews and rating).</li>
 * <li>POST /api/review/v1/bzv/questions (ProductId, QuestionSummary, UserNickname, Action) and
 * /answers (QuestionId, AnswerText, UserNickname, Action): check, and on submit keep, the question or
 * answer; POST /api/review/v1/bzv/feedback (ContentId of an answer, Vote Positive|Negative) counts a vote.
 * Refusals answer HasErrors with Errors and FormErrors, as the review service does.</li>
 * <li>GET /api/browse/v1/browse/availability/pickup/{skuID} (zipcode, or city and state; radiusMiles, default
 * 50; includeAvailStoresOnly): the SKU's pickup stock in each store of stores-data.json (read only, the stores
 * and their pickupStock, store number -&gt; SKU -&gt; units, the stock the cart's pickup takes from) within the
 * radius of the place (where the store of that zip code, or of that city and state, stands), nearest first:
 * storeBopusEligible (the store takes pickup orders), bopusQty, bopusStockLevel and storeDetails (address,
 * phone, distance, hours); with includeAvailStoresOnly=true only the stores that can hand it out. No store
 * ships to store (storeBossEligible false). An unknown SKU answers 404 SKU_NOT_FOUND, no place 400
 * MISSING_LOCATION, an unknown place no stores. The details and SKUs say isBopusEligible (and the product
 * isAvailableforPickUp) when some store's pickupStock lists the SKU.</li>
 * <li>POST /api/review/v1/bzv/uploadphoto (multipart, part "photo"): keeps the photo (a JPEG or PNG; anything
 * else, or none, answers 400 with HasErrors and ERROR_PARAM_INVALID_PHOTO) and answers its id and its normal and
 * thumbnail URLs (GET /api/review/v1/bzv/photos/{id} serves its bytes). A review submitted with PhotoUrl_n
 * (and PhotoCaption_n) keeps those photos, each of which must be one the server holds
 * (ERROR_PARAM_INVALID_PHOTO otherwise); the reviews list them under Photos.</li>
 * <li>GET /typeahead/{typed text}.jsp (the config's typeaheadUrl; ?callback= names the JSONP function, default
 * typeaheadResult): up to 10 suggestions for the typed text, the catalog's product titles and the category names that
 * start with it, then those that contain it (case ignored): callback({"suggestions":[...]}).</li>
 * </ul>
 */
final class BrowseRoutes implements Routes {

    private static final String DATA_FILE = "stubs/standin/server/browse-data.json";
    private static final String CATALOG = "/api/browse/v1/browse/catalog";
    private static final String PRODUCT = "/api/product/v2/browse/product/";
    private static final String IMAGES = "/images/";
    private static final String STORE_CASH_TERMS = "/storecash/exclusions";
    private static final String EXPERIENCES = "/api/recommendations/v1/recommendations/ede/experiences";
    private static final String TYPEAHEAD = "/typeahead/";
    private static final String PICKUP = "/api/browse/v1/browse/availability/pickup/";
    private static final String PHOTOS = "/api/review/v1/bzv/photos/";
    private static final String PROMOTIONS = "/promotion/v2/multi";
    private JsonObject browse;
    private JsonObject stores;
    /** photo id -> the uploaded bytes */
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();

    @Override
    public void reset() throws IOException {
        browse = StandInServer.loadJson(DATA_FILE);
        stores = StandInServer.loadJson(StoreRoutes.DATA_FILE);
        photos.clear();
    }

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        if ("GET".equals(method) && path.equals(CATALOG + "/productCount")) {
            JsonObject count = new JsonObject();
            count.addProperty("count", search(q, new ArrayList<String>()).size());
            StandInServer.send(ex, 200, count);
            return true;
        }
        if ("GET".equals(method) && (path.equals(CATALOG) || path.startsWith(CATALOG + "/"))) {
            List<String> dims = new ArrayList<>();
            if (path.length() > CATALOG.length() + 1) {
                dims.addAll(Arrays.asList(URLDecoder.decode(path.substring(CATALOG.length() + 1), StandardCharsets.UTF_8).split(",")));
            }
            StandInServer.send(ex, 200, catalog(q, dims));
            return true;
        }
        if ("GET".equals(method) && path.equals("/api/browse/v2/browse/catalog/category")) {
            String id = ex.getRequestHeaders().getFirst("category");
            JsonArray path2 = categoryPath(id);
            if (path2 == null) {
                StandInServer.send(ex, 404, StandInServer.error("CATEGORY_NOT_FOUND", "No category " + id));
                return true;
            }
            JsonObject node = path2.get(path2.size() - 1).getAsJsonObject();
            JsonArray categories;
            if (path2.size() == 1) {
                categories = menuOf(node.getAsJsonArray("children"));
            } else {
                // the path from the department down to the category, the category's children innermost
                JsonObject sub = menuEntry(node);
                sub.add("categories", menuOf(node.getAsJsonArray("children")));
                JsonObject dept = menuEntry(path2.get(0).getAsJsonObject());
                JsonArray one = new JsonArray();
                one.add(sub);
                dept.add("categories", one);
                categories = new JsonArray();
                categories.add(dept);
            }
            StandInServer.send(ex, 200, StandInServer.wrap("payload", StandInServer.wrap("categories", categories)));
            return true;
        }
        if ("GET".equals(method) && path.equals(EXPERIENCES)) {
            StandInServer.send(ex, 200, StandInServer.wrap("payload", experiences(q, "http://127.0.0.1:" + ex.getLocalAddress().getPort())));
            return true;
        }
        if ("POST".equals(method) && path.equals(PROMOTIONS)) {
            StandInServer.send(ex, 200, promotions(StandInServer.readBody(ex), "http://127.0.0.1:" + ex.getLocalAddress().getPort()));
            return true;
        }
        if ("GET".equals(method) && path.startsWith(TYPEAHEAD) && path.endsWith(".jsp")) {
            String raw = ex.getRequestURI().getRawPath();
            String typed = URLDecoder.decode(raw.substring(TYPEAHEAD.length(), raw.length() - ".jsp".length()), StandardCharsets.UTF_8);
            JsonObject answer = StandInServer.wrap("suggestions", suggestions(typed));
            byte[] body = (q.getOrDefault("callback", "typeaheadResult") + "(" + answer + ")").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/javascript; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
            return true;
        }
        if ("GET".equals(method) && path.equals(STORE_CASH_TERMS)) {
            JsonObject cash = browse.getAsJsonObject("storeCash");
            byte[] html = ("<html><body><h1>Store Cash</h1><p>Earn $" + cash.get("earn").getAsInt() + " for every $"
                + cash.get("per").getAsInt() + " spent. Use it from " + cash.get("redeemStart").getAsString() + " to "
                + cash.get("redeemEnd").getAsString() + ".</p><p>" + cash.get("exclusions").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, html.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(html);
            }
            return true;
        }
        if ("GET".equals(method) && path.startsWith(IMAGES)) {
            // every product image is the same 1x1 gray PNG
            byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(png);
            }
            return true;
        }
        if ("GET".equals(method) && path.equals("/api/review/v1/bzv/reviews")) {
            StandInServer.send(ex, 200, StandInServer.wrap("payload", reviews(q)));
            return true;
        }
        if ("GET".equals(method) && path.equals("/api/review/v1/bzv/QandAs")) {
            StandInServer.send(ex, 200, StandInServer.wrap("payload", questions(q)));
            return true;
        }
        if ("GET".equals(method) && path.startsWith(PICKUP)) {
            pickup(ex, path.substring(PICKUP.length()), q);
            return true;
        }
        if ("POST".equals(method) && path.equals("/api/review/v1/bzv/uploadphoto")) {
            uploadPhoto(ex);
            return true;
        }
        if ("GET".equals(method) && path.startsWith(PHOTOS)) {
            byte[] photo = photos.get(path.substring(PHOTOS.length()));
            if (photo == null) {
                StandInServer.send(ex, 404, StandInServer.error("PHOTO_NOT_FOUND", "No photo " + path.substring(PHOTOS.length())));
                return true;
            }
            ex.getResponseHeaders().set("Content-Type", photo[0] == (byte) 0x89 ? "image/png" : "image/jpeg");
            ex.sendResponseHeaders(200, photo.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(photo);
            }
            return true;
        }
        if ("POST".equals(method) && path.startsWith("/api/review/v1/bzv/")) {
            Map<String, String> f = form(ex, q);
            switch (path.substring("/api/review/v1/bzv/".length())) {
                case "reviews": StandInServer.send(ex, 200, StandInServer.wrap("payload", writeReview(f))); return true;
                case "questions": StandInServer.send(ex, 200, StandInServer.wrap("payload", ask(f))); return true;
                case "answers": StandInServer.send(ex, 200, StandInServer.wrap("payload", answer(f))); return true;
                case "feedback": StandInServer.send(ex, 200, StandInServer.wrap("payload", vote(f))); return true;
                default: return false;
            }
        }
        if (path.startsWith(PRODUCT) || path.equals(PRODUCT.substring(0, PRODUCT.length() - 1))) {
            String rest = path.length() > PRODUCT.length() ? path.substring(PRODUCT.length()) : "";
            // a scanned code names no web id: the product of the SKU with that UPC
            if (q.get("upc") != null && (rest.isEmpty() || rest.equals("price") || rest.equals("/price"))) {
                rest = productOfUpc(q.get("upc")) + (rest.isEmpty() ? "" : "/price");
            }
            String[] parts = rest.split("/");
            List<JsonObject> skus = products().get(parts[0]);
            if (skus == null) {
                StandInServer.send(ex, 404, StandInServer.error("PRODUCT_NOT_FOUND", "No product " + parts[0]));
            } else if (parts.length == 1 && "GET".equals(method)) {
                StandInServer.send(ex, 200, productPayload(details(parts[0], skus, "http://127.0.0.1:" + ex.getLocalAddress().getPort())));
            } else if (parts.length == 2 && parts[1].equals("price") && "POST".equals(method)) {
                StandInServer.send(ex, 200, productPayload(prices(parts[0], skus, "http://127.0.0.1:" + ex.getLocalAddress().getPort())));
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /** The productId of the catalog SKU with this UPC (browse-data.json's upcs), or "" for none. */
    private String productOfUpc(String upc) {
        JsonObject upcs = browse.getAsJsonObject("upcs");
        String sku = upcs != null && upcs.has(upc) ? upcs.get(upc).getAsString() : null;
        for (JsonElement e : StandInServer.data.getAsJsonArray("catalog")) {
            if (e.getAsJsonObject().get("skuId").getAsString().equals(sku)) return e.getAsJsonObject().get("productId").getAsString();
        }
        return "";
    }

    private static JsonObject productPayload(JsonObject product) {
        JsonArray products = new JsonArray();
        products.add(product);
        return StandInServer.wrap("payload", StandInServer.wrap("products", products));
    }

    // ---- product details and prices -------------------------------------------------------------

    /** The product as the details sheet reads it (ProductDetailVO.Payload.Product). */
    private JsonObject details(String productId, List<JsonObject> skus, String base) {
        JsonObject info = info(productId);
        JsonObject p = new JsonObject();
        p.addProperty("webID", productId);
        p.addProperty("productTitle", title(skus));
        p.addProperty("brand", info.get("brand").getAsString());
        if (info.has("partnership")) p.addProperty("partnership", info.get("partnership").getAsString());
        JsonObject description = new JsonObject();
        description.addProperty("shortDescription", info.get("description").getAsString());
        description.addProperty("longDescription", info.get("description").getAsString());
        p.add("description", description);
        double[] r = rating(productId);
        p.addProperty("avgRating", String.valueOf(r[0]));
        p.addProperty("ratingCount", (int) r[1]);
        p.addProperty("isAvailableforShip", true);
        p.addProperty("productStatus", "Available");
        JsonObject image = new JsonObject();
        image.addProperty("url", base + IMAGES + productId + ".png");
        image.addProperty("altText", title(skus));
        JsonArray images = new JsonArray();
        images.add(image);
        p.add("images", images);
        JsonArray swatches = new JsonArray();
        JsonArray list = new JsonArray();
        for (int i = 0; i < skus.size(); i++) {
            JsonObject sku = skus.get(i);
            String color = sku.get("color").getAsString();
            if (!colors(skus.subList(0, i)).contains(color)) {
                JsonObject swatch = new JsonObject();
                swatch.addProperty("color", color);
                swatch.addProperty("swatchOrder", swatches.size());
                swatch.addProperty("URL", base + IMAGES + productId + "-" + color.toLowerCase(Locale.US) + ".png");
                swatches.add(swatch);
            }
            JsonObject s = new JsonObject();
            s.addProperty("skuCode", sku.get("skuId").getAsString());
            s.addProperty("color", color);
            s.addProperty("size", sku.get("size").getAsString());
            s.addProperty("availability", "In Stock");
            s.addProperty("onlineAvailableQty", sku.get("maxQuantity").getAsInt());
            s.addProperty("itemMaxAvailableCount", sku.get("maxQuantity").getAsString());
            s.addProperty("itemMaxAllowedCount", sku.get("maxQuantity").getAsInt());
            s.addProperty("priceIndex", i);
            // picked up in store when the stores stock it
            s.addProperty("isBopusEligible", pickedUp(sku.get("skuId").getAsString()));
            list.add(s);
        }
        boolean pickup = false;
        for (JsonObject sku : skus) pickup |= pickedUp(sku.get("skuId").getAsString());
        p.addProperty("isBopusEligible", pickup);
        p.addProperty("isAvailableforPickUp", pickup);
        p.addProperty("preSelectedColor", skus.get(0).get("color").getAsString());
        p.add("swatchImages", swatches);
        p.add("SKUS", list);
        return p;
    }

    /** The product's prices (ProductPriceVO.Product): one SkuPrice a SKU, indexed as the SKUs' priceIndex. */
    private JsonObject prices(String productId, List<JsonObject> skus, String base) {
        JsonObject cash = browse.getAsJsonObject("storeCash");
        double minEarned = Double.MAX_VALUE, maxEarned = 0;
        JsonArray prices = new JsonArray();
        JsonArray priced = new JsonArray();
        for (int i = 0; i < skus.size(); i++) {
            JsonObject sku = skus.get(i);
            double regular = sku.get("price").getAsDouble(), sale = sku.get("salePrice").getAsDouble();
            JsonObject price = new JsonObject();
            price.addProperty("index", i);
            price.add("regularPrice", range(regular, regular));
            if (sale < regular) price.add("salePrice", range(sale, sale));
            price.addProperty("lowestApplicablePrice", sale);
            // store cash: earn for every full "per" of the price paid
            double earned = Math.floor(sale / cash.get("per").getAsDouble()) * cash.get("earn").getAsDouble();
            if (earned > 0) price.addProperty("kcEarned", String.format(Locale.US, "%.2f", earned));
            minEarned = Math.min(minEarned, earned);
            maxEarned = Math.max(maxEarned, earned);
            prices.add(price);
            JsonObject s = new JsonObject();
            s.addProperty("skuCode", sku.get("skuId").getAsString());
            s.addProperty("priceIndex", i);
            s.addProperty("availability", "In Stock");
            s.addProperty("onlineAvailableQty", sku.get("maxQuantity").getAsInt());
            priced.add(s);
        }
        JsonObject main = new JsonObject();
        main.add("regularPrice", range(minOf(skus, "price"), maxOf(skus, "price")));
        if (minSale(skus) < minOf(skus, "price")) main.add("salePrice", range(minSale(skus), maxOf(skus, "salePrice")));
        main.add("lowestApplicablePrice", range(minSale(skus), maxOf(skus, "salePrice")));
        if (maxEarned > 0) {
            JsonObject earned = new JsonObject();
            earned.addProperty("min", String.format(Locale.US, "%.2f", minEarned));
            earned.addProperty("max", String.format(Locale.US, "%.2f", maxEarned));
            JsonObject redeem = new JsonObject();
            redeem.addProperty("startDate", cash.get("redeemStart").getAsString());
            redeem.addProperty("endDate", cash.get("redeemEnd").getAsString());
            JsonObject kc = new JsonObject();
            kc.add("kcEarned", earned);
            kc.add("kcRedemptionPeriod", redeem);
            kc.addProperty("kcExclusions", base + STORE_CASH_TERMS);
            main.add("melvivexCash", kc);
        }
        JsonObject p = new JsonObject();
        p.addProperty("webID", productId);
        p.addProperty("isAvailableforShip", true);
        p.add("price", main);
        p.add("prices", prices);
        p.add("SKUS", priced);
        return p;
    }

    // ---- recommendations ---------------------------------------------------------------------------

    /** The experiences of the placements asked for, around the first product the context names. */
    private JsonObject experiences(Map<String, String> q, String base) {
        JsonArray experiences = new JsonArray();
        String ccp = q.getOrDefault("ccp", "");
        JsonObject context = ccp.isEmpty() ? new JsonObject()
            : com.google.gson.JsonParser.parseString(new String(Base64.getDecoder().decode(ccp), StandardCharsets.UTF_8)).getAsJsonObject();
        String named = context.has("productNumbers") && !context.get("productNumbers").isJsonNull() ? context.get("productNumbers").getAsString() : "";
        String anchor = named.split(",")[0].trim();
        Map<String, List<JsonObject>> all = products();
        JsonObject placements = browse.getAsJsonObject("placements");
        for (String plid : q.getOrDefault("plids", "").split(",")) {
            String[] nameLimit = plid.split("\\|");
            if (anchor.isEmpty() || !all.containsKey(anchor) || nameLimit[0].isEmpty()) continue;
            int limit = nameLimit.length > 1 && nameLimit[1].matches("\\d+") ? Integer.parseInt(nameLimit[1]) : 6;
            JsonArray cats = info(anchor).getAsJsonArray("categories");
            String category = cats.size() > 0 ? cats.get(cats.size() - 1).getAsString() : null;
            JsonArray products = new JsonArray();
            products.add(recommended(anchor, all.get(anchor), base));
            for (Map.Entry<String, List<JsonObject>> e : all.entrySet()) {
                if (products.size() >= limit + 1) break;
                if (e.getKey().equals(anchor) || category == null || !info(e.getKey()).getAsJsonArray("categories").contains(new com.google.gson.JsonPrimitive(category))) continue;
                products.add(recommended(e.getKey(), e.getValue(), base));
            }
            JsonObject payload = new JsonObject();
            if (placements != null && placements.has(nameLimit[0])) payload.addProperty("displayText", placements.get(nameLimit[0]).getAsString());
            payload.add("products", products);
            JsonObject experience = new JsonObject();
            experience.addProperty("plid", nameLimit[0]);
            experience.add("expPayload", payload);
            experiences.add(experience);
        }
        return StandInServer.wrap("experiences", experiences);
    }

    /** A product as a recommendation lists it (RecommendationsVO's product). */
    private JsonObject recommended(String productId, List<JsonObject> skus, String base) {
        JsonObject p = new JsonObject();
        p.addProperty("id", productId);
        p.addProperty("productTitle", title(skus));
        JsonObject image = new JsonObject();
        image.addProperty("url", base + IMAGES + productId + ".png");
        p.add("image", image);
        JsonObject price = new JsonObject();
        price.addProperty("isCurrentPrice", true);
        price.add("regularPrice", range(minOf(skus, "price"), maxOf(skus, "price")));
        if (minSale(skus) < minOf(skus, "price")) price.add("salePrice", range(minSale(skus), maxOf(skus, "salePrice")));
        JsonArray prices = new JsonArray();
        prices.add(price);
        p.add("prices", prices);
        // the rating is always given ("0.0" and "0" without reviews), as the recommendations' readers parse it
        double[] r = rating(productId);
        p.addProperty("avgRating", String.valueOf(r[0]));
        p.addProperty("ratingCount", String.valueOf((int) r[1]));
        return p;
    }

    /** A price or a range: maxPrice only when it differs (the app formats min..max as a range, a lone min as one price). */
    private static JsonObject range(double min, double max) {
        JsonObject r = new JsonObject();
        r.addProperty("minPrice", min);
        if (max > min) r.addProperty("maxPrice", max);
        return r;
    }

    // ---- sponsored products (promotion API) ------------------------------------------------------

    /** The answer to each PRODUCT request, by its requestId: other products of the named product's department, or no fill. */
    private JsonObject promotions(JsonObject body, String base) {
        JsonArray responses = new JsonArray();
        Map<String, List<JsonObject>> all = products();
        JsonArray requests = body.has("requests") ? body.getAsJsonArray("requests") : new JsonArray();
        for (JsonElement e : requests) {
            JsonObject r = e.getAsJsonObject();
            JsonObject slot = r.has("slotDescriptor") ? r.getAsJsonObject("slotDescriptor") : new JsonObject();
            if (!slot.has("promotionType") || !"PRODUCT".equals(slot.get("promotionType").getAsString())) continue;
            List<String> named = r.has("productIds") && r.get("productIds").isJsonArray() ? ids(r.getAsJsonArray("productIds")) : new ArrayList<>();
            JsonArray cats = named.isEmpty() ? new JsonArray() : info(named.get(0)).getAsJsonArray("categories");
            JsonArray products = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> p : all.entrySet()) {
                if (cats.size() == 0 || products.size() >= 3) break;
                if (named.contains(p.getKey()) || !info(p.getKey()).getAsJsonArray("categories").contains(cats.get(0))) continue;
                products.add(promoted(p.getKey(), p.getValue(), base));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("requestId", r.get("requestId").getAsString());
            answer.add("errors", new JsonArray());
            answer.addProperty("providerId", "standin");
            answer.add("products", products);
            answer.addProperty("promotionType", "PRODUCT");
            answer.addProperty("empty", products.size() == 0);
            answer.addProperty("count", products.size());
            responses.add(answer);
        }
        return StandInServer.wrap("productResponses", responses);
    }

    /** A catalog product as the promotion API lists it (PromotionProduct with its ProductData). */
    private JsonObject promoted(String productId, List<JsonObject> skus, String base) {
        JsonObject data = new JsonObject();
        data.addProperty("webID", productId);
        data.addProperty("productTitle", title(skus));
        data.addProperty("imageUrl", base + IMAGES + productId + ".png");
        data.add("swatchImages", new JsonArray());
        JsonArray prices = new JsonArray();
        JsonObject list = new JsonObject();
        list.addProperty("priceType", "LIST");
        list.addProperty("min", minOf(skus, "price"));
        prices.add(list);
        if (minSale(skus) < minOf(skus, "price")) {
            JsonObject sale = new JsonObject();
            sale.addProperty("priceType", "SALE");
            sale.addProperty("min", minSale(skus));
            prices.add(sale);
        }
        data.add("prices", prices);
        double[] r = rating(productId);
        if (r[1] > 0) {
            JsonObject rating = new JsonObject();
            rating.addProperty("count", (int) r[1]);
            rating.addProperty("avgRating", r[0]);
            data.add("rating", rating);
        }
        JsonObject p = new JsonObject();
        p.addProperty("productId", productId);
        p.addProperty("campaignId", "standin-" + productId);
        p.add("product", data);
        return p;
    }

    // ---- reviews ---------------------------------------------------------------------------------

    private JsonObject reviews(Map<String, String> q) {
        String productId = q.getOrDefault("filter", "").replaceFirst("(?i)^productid:", "");
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = browse.getAsJsonArray("reviews");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (r.get("productId").getAsString().equals(productId)) found.add(r);
        }
        String sort = q.getOrDefault("sort", "");
        Comparator<JsonObject> byRating = Comparator.comparingInt(r -> r.get("rating").getAsInt());
        if (sort.equalsIgnoreCase("Rating:desc")) found.sort(byRating.reversed());
        if (sort.equalsIgnoreCase("Rating:asc")) found.sort(byRating);
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "6"));
        JsonArray results = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            JsonObject r = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("Id", productId + "-" + Integer.toHexString(r.hashCode()));
            o.addProperty("Title", r.get("title").getAsString());
            o.addProperty("ReviewText", r.get("text").getAsString());
            o.addProperty("Rating", r.get("rating").getAsInt());
            o.addProperty("UserNickname", r.get("nickname").getAsString());
            o.addProperty("SubmissionTime", r.has("time") ? r.get("time").getAsString() : "2026-12-01T10:00:00.000+00:00");
            JsonArray shown = new JsonArray();
            if (r.has("photos")) {
                for (JsonElement e : r.getAsJsonArray("photos")) {
                    JsonObject photo = e.getAsJsonObject();
                    JsonObject size = new JsonObject();
                    size.addProperty("Url", photo.get("url").getAsString());
                    JsonObject sizes = new JsonObject();
                    sizes.add("normal", size);
                    sizes.add("thumbnail", size);
                    JsonObject one = new JsonObject();
                    one.addProperty("Id", photo.get("url").getAsString().substring(photo.get("url").getAsString().indexOf(PHOTOS) + PHOTOS.length()));
                    one.add("Sizes", sizes);
                    if (photo.has("caption")) one.add("Caption", photo.get("caption"));
                    shown.add(one);
                }
            }
            o.add("Photos", shown);
            results.add(o);
        }
        double[] rating = rating(productId);
        JsonObject stats = new JsonObject();
        stats.addProperty("TotalReviewCount", (int) rating[1]);
        stats.addProperty("AverageOverallRating", rating[0]);
        int recommended = 0;
        for (JsonObject r : found) if (r.get("rating").getAsInt() >= 4) recommended++;
        stats.addProperty("RecommendedCount", recommended);
        stats.add("SecondaryRatingsAverages", new JsonObject());
        JsonObject products = new JsonObject();
        products.add(productId, StandInServer.wrap("ReviewStatistics", stats));
        JsonObject payload = new JsonObject();
        payload.addProperty("HasErrors", false);
        payload.addProperty("TotalResults", found.size());
        payload.add("Results", results);
        payload.add("Includes", StandInServer.wrap("Products", products));
        return payload;
    }

    // ---- writing: reviews, questions, answers, votes -------------------------------------------------

    private JsonObject writeReview(Map<String, String> f) {
        List<String[]> errors = new ArrayList<>();
        String productId = f.getOrDefault("ProductId", "");
        int rating = f.containsKey("Rating") ? Integer.parseInt(f.get("Rating").trim()) : 0;
        if (products().get(productId) == null) errors.add(new String[] {"productid", "ERROR_PARAM_INVALID_PRODUCTID", "Unknown product " + productId});
        if (rating < 1 || rating > 5) errors.add(new String[] {"rating", "ERROR_FORM_REQUIRED", "A rating of 1 to 5 stars is required"});
        String text = f.getOrDefault("ReviewText", "");
        if (text.length() <= 50 || text.length() >= 500) errors.add(new String[] {"reviewtext", "ERROR_FORM_TOO_SHORT", "The review must have 51 to 499 characters"});
        nickname(f, errors);
        // the photos uploaded for the review: PhotoUrl_1, PhotoUrl_2, ... each one the server holds
        JsonArray kept = new JsonArray();
        for (int n = 1; f.containsKey("PhotoUrl_" + n); n++) {
            String url = f.get("PhotoUrl_" + n);
            int at = url.indexOf(PHOTOS);
            if (at < 0 || !photos.containsKey(url.substring(at + PHOTOS.length()))) {
                errors.add(new String[] {"photourl_" + n, "ERROR_PARAM_INVALID_PHOTO", "No uploaded photo " + url});
                continue;
            }
            JsonObject photo = new JsonObject();
            photo.addProperty("url", url);
            if (f.containsKey("PhotoCaption_" + n)) photo.addProperty("caption", f.get("PhotoCaption_" + n));
            kept.add(photo);
        }
        if (errors.isEmpty() && isSubmit(f)) {
            JsonObject r = new JsonObject();
            r.addProperty("productId", productId);
            r.add("photos", kept);
            r.addProperty("rating", rating);
            r.addProperty("title", f.getOrDefault("Title", ""));
            r.addProperty("text", text);
            r.addProperty("nickname", f.get("UserNickname"));
            r.addProperty("time", java.time.Instant.now().toString());
            browse.getAsJsonArray("reviews").add(r);
        }
        return outcome(errors);
    }

    private JsonObject ask(Map<String, String> f) {
        List<String[]> errors = new ArrayList<>();
        String productId = f.getOrDefault("ProductId", "");
        String question = f.getOrDefault("QuestionSummary", "").trim();
        if (products().get(productId) == null) errors.add(new String[] {"productid", "ERROR_PARAM_INVALID_PRODUCTID", "Unknown product " + productId});
        if (question.isEmpty()) errors.add(new String[] {"questionsummary", "ERROR_FORM_REQUIRED", "A question is required"});
        nickname(f, errors);
        if (errors.isEmpty() && isSubmit(f)) {
            JsonObject added = new JsonObject();
            added.addProperty("productId", productId);
            added.addProperty("question", question);
            added.addProperty("nickname", f.get("UserNickname"));
            added.add("answers", new JsonArray());
            browse.getAsJsonArray("questions").add(added);
        }
        return outcome(errors);
    }

    private JsonObject answer(Map<String, String> f) {
        List<String[]> errors = new ArrayList<>();
        JsonObject question = questionById(f.getOrDefault("QuestionId", ""));
        String text = f.getOrDefault("AnswerText", "").trim();
        if (question == null) errors.add(new String[] {"questionid", "ERROR_PARAM_INVALID_QUESTIONID", "Unknown question"});
        if (text.isEmpty()) errors.add(new String[] {"answertext", "ERROR_FORM_REQUIRED", "An answer is required"});
        nickname(f, errors);
        if (errors.isEmpty() && isSubmit(f)) {
            JsonObject a = new JsonObject();
            a.addProperty("text", text);
            a.addProperty("nickname", f.get("UserNickname"));
            question.getAsJsonArray("answers").add(a);
        }
        return outcome(errors);
    }

    private JsonObject vote(Map<String, String> f) {
        List<String[]> errors = new ArrayList<>();
        String id = f.getOrDefault("contentId", f.getOrDefault("ContentId", ""));
        String[] parts = id.split("-a");
        JsonObject question = parts.length == 2 ? questionById(parts[0]) : null;
        JsonObject answer = null;
        if (question != null && parts[1].matches("\\d+") && Integer.parseInt(parts[1]) < question.getAsJsonArray("answers").size()) {
            answer = question.getAsJsonArray("answers").get(Integer.parseInt(parts[1])).getAsJsonObject();
        }
        String v = f.getOrDefault("vote", f.getOrDefault("Vote", ""));
        if (answer == null) errors.add(new String[] {"contentid", "ERROR_PARAM_INVALID_CONTENTID", "Unknown answer " + id});
        else if (!v.equalsIgnoreCase("positive") && !v.equalsIgnoreCase("negative")) errors.add(new String[] {"vote", "ERROR_PARAM_INVALID_VOTE", "Vote is Positive or Negative"});
        else {
            String key = v.equalsIgnoreCase("positive") ? "likes" : "dislikes";
            answer.addProperty(key, (answer.has(key) ? answer.get(key).getAsInt() : 0) + 1);
        }
        return outcome(errors);
    }

    private static void nickname(Map<String, String> f, List<String[]> errors) {
        String nick = f.getOrDefault("UserNickname", "");
        if (nick.length() < 4 || nick.contains(" ")) errors.add(new String[] {"usernickname", "ERROR_FORM_INVALID_NICKNAME", "The nickname needs 4 or more characters and no spaces"});
    }

    private static boolean isSubmit(Map<String, String> f) {
        return "submit".equalsIgnoreCase(f.getOrDefault("action", f.getOrDefault("Action", "")));
    }

    /** The answer of a write call: HasErrors, Errors and FormErrors (field -> Field, Code, Message). */
    private static JsonObject outcome(List<String[]> errors) {
        JsonObject payload = new JsonObject();
        payload.addProperty("HasErrors", !errors.isEmpty());
        JsonArray list = new JsonArray();
        JsonArray order = new JsonArray();
        JsonObject fields = new JsonObject();
        for (String[] e : errors) {
            JsonObject error = new JsonObject();
            error.addProperty("Code", e[1]);
            error.addProperty("Message", e[2]);
            list.add(error);
            JsonObject field = error.deepCopy();
            field.addProperty("Field", e[0]);
            fields.add(e[0], field);
            order.add(e[0]);
        }
        JsonObject formErrors = new JsonObject();
        formErrors.add("FieldErrorsOrder", order);
        formErrors.add("FieldErrors", fields);
        payload.add("Errors", list);
        payload.add("FormErrors", formErrors);
        return payload;
    }

    private JsonObject questionById(String qid) {
        JsonArray all = browse.getAsJsonArray("questions");
        for (int i = 0; i < all.size(); i++) {
            JsonObject question = all.get(i).getAsJsonObject();
            if (qid.equals("q" + question.get("productId").getAsString() + "-" + i)) return question;
        }
        return null;
    }

    // ---- questions and answers ---------------------------------------------------------------------

    private JsonObject questions(Map<String, String> q) {
        String filter = q.containsKey("Filter") ? q.get("Filter") : q.getOrDefault("filter", "");
        String productId = filter.replaceFirst("(?i)^productid:", "");
        JsonArray all = browse.getAsJsonArray("questions");
        List<JsonObject> found = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject question = all.get(i).getAsJsonObject();
            if (question.get("productId").getAsString().equals(productId)) found.add(question);
        }
        int offset = Integer.parseInt(q.getOrDefault("Offset", q.getOrDefault("offset", "0")));
        int limit = Integer.parseInt(q.getOrDefault("Limit", q.getOrDefault("limit", "5")));
        JsonArray results = new JsonArray();
        JsonObject answers = new JsonObject();
        JsonArray answersOrder = new JsonArray();
        int answerCount = 0;
        for (int i = 0; i < found.size(); i++) {
            JsonObject question = found.get(i);
            String qid = "q" + productId + "-" + indexOf(all, question);
            JsonArray ids = new JsonArray();
            JsonArray given = question.getAsJsonArray("answers");
            for (int a = 0; a < given.size(); a++) {
                JsonObject answer = given.get(a).getAsJsonObject();
                String aid = qid + "-a" + a;
                answerCount++;
                if (i < offset || i >= offset + limit) continue;
                ids.add(aid);
                answersOrder.add(aid);
                JsonObject o = new JsonObject();
                o.addProperty("Id", aid);
                o.addProperty("QuestionId", qid);
                o.addProperty("AnswerText", answer.get("text").getAsString());
                o.addProperty("UserNickname", answer.get("nickname").getAsString());
                o.addProperty("SubmissionTime", "2026-12-02T10:00:00.000+00:00");
                o.addProperty("TotalPositiveFeedbackCount", answer.has("likes") ? answer.get("likes").getAsInt() : 0);
                o.addProperty("TotalNegativeFeedbackCount", answer.has("dislikes") ? answer.get("dislikes").getAsInt() : 0);
                answers.add(aid, o);
            }
            if (i < offset || i >= offset + limit) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", qid);
            o.addProperty("ProductId", productId);
            o.addProperty("QuestionSummary", question.get("question").getAsString());
            o.addProperty("UserNickname", question.get("nickname").getAsString());
            o.addProperty("SubmissionTime", "2026-12-01T10:00:00.000+00:00");
            o.addProperty("TotalAnswerCount", ids.size());
            o.add("AnswerIds", ids);
            results.add(o);
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("TotalQuestionCount", found.size());
        counts.addProperty("TotalAnswerCount", answerCount);
        JsonObject products = new JsonObject();
        products.add(productId, counts);
        JsonObject includes = new JsonObject();
        includes.add("Answers", answers);
        includes.add("AnswersOrder", answersOrder);
        includes.add("Products", products);
        JsonObject payload = new JsonObject();
        payload.addProperty("HasErrors", false);
        payload.addProperty("Offset", offset);
        payload.addProperty("Limit", limit);
        payload.addProperty("TotalResults", found.size());
        payload.add("Results", results);
        payload.add("Includes", includes);
        return payload;
    }

    // ---- catalog -------------------------------------------------------------------------------

    /** The products (productId -> its SKUs, catalog order) that the request's filters keep. */
    private Map<String, List<JsonObject>> search(Map<String, String> q, List<String> dims) {
        String keyword = q.getOrDefault("keyword", "").toLowerCase(Locale.US).trim();
        String category = q.get("CN");
        Map<String, List<JsonObject>> found = new LinkedHashMap<>();
        for (Map.Entry<String, List<JsonObject>> p : products().entrySet()) {
            JsonObject info = info(p.getKey());
            String text = (title(p.getValue()) + " " + info.get("brand").getAsString() + " " + colors(p.getValue())
                    + " " + categoryNames(info)).toLowerCase(Locale.US);
            boolean keep = true;
            for (String word : keyword.split("\\s+")) if (!word.isEmpty() && !text.contains(word)) keep = false;
            if (category != null && !category.isEmpty() && !ids(info.getAsJsonArray("categories")).contains(category)) keep = false;
            for (String d : dims) {
                String[] kv = d.split(":", 2);
                if (kv.length < 2) continue;
                if (kv[0].equalsIgnoreCase("brand") && !info.get("brand").getAsString().equalsIgnoreCase(kv[1])) keep = false;
                if (kv[0].equalsIgnoreCase("color") && !colors(p.getValue()).toLowerCase(Locale.US).contains(kv[1].toLowerCase(Locale.US))) keep = false;
            }
            if (keep) found.put(p.getKey(), p.getValue());
        }
        return found;
    }

    private JsonObject catalog(Map<String, String> q, List<String> dims) {
        Map<String, List<JsonObject>> found = search(q, dims);
        List<String> ids = new ArrayList<>(found.keySet());
        String sort = q.getOrDefault("sortID", "1");
        Comparator<String> byPrice = Comparator.comparingDouble(id -> minSale(found.get(id)));
        if ("2".equals(sort)) ids.sort(byPrice);
        if ("3".equals(sort)) ids.sort(byPrice.reversed());
        if ("4".equals(sort)) ids.sort(Comparator.comparingDouble((String id) -> rating(id)[0]).reversed());
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "48"));
        JsonArray products = new JsonArray();
        for (int i = offset; i < ids.size() && i < offset + limit; i++) products.add(card(ids.get(i), found.get(ids.get(i))));
        JsonArray sorts = new JsonArray();
        String[] names = {"Featured", "Price Low-High", "Price High-Low", "Highest Rated"};
        for (int i = 0; i < names.length; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("name", names[i]);
            s.addProperty("ID", String.valueOf(i + 1));
            s.addProperty("active", sort.equals(String.valueOf(i + 1)));
            sorts.add(s);
        }
        JsonArray facets = new JsonArray();
        facets.add(facet("brand", "Brand", found, dims));
        facets.add(facet("color", "Color", found, dims));
        JsonObject payload = new JsonObject();
        payload.addProperty("searchTerm", q.get("keyword"));
        if (q.get("CN") != null) {
            JsonArray p = categoryPath(q.get("CN"));
            if (p != null) payload.addProperty("categoryName", p.get(p.size() - 1).getAsJsonObject().get("name").getAsString());
        }
        payload.add("products", products);
        payload.add("sorts", sorts);
        payload.add("dimensions", facets);
        JsonObject response = StandInServer.wrap("payload", payload);
        response.addProperty("count", String.valueOf(ids.size()));
        response.addProperty("offset", String.valueOf(offset));
        response.addProperty("limit", String.valueOf(limit));
        return response;
    }

    /** A product as the product matrix lists it (NewProduct). */
    private JsonObject card(String productId, List<JsonObject> skus) {
        JsonObject p = new JsonObject();
        p.addProperty("webID", productId);
        p.addProperty("skuCode", skus.get(0).get("skuId").getAsString());
        p.addProperty("productTitle", title(skus));
        p.addProperty("brand", info(productId).get("brand").getAsString());
        JsonObject regular = new JsonObject();
        regular.addProperty("minPrice", money(minOf(skus, "price")));
        regular.addProperty("maxPrice", money(maxOf(skus, "price")));
        JsonObject sale = new JsonObject();
        sale.addProperty("minPrice", money(minSale(skus)));
        JsonObject prices = new JsonObject();
        prices.add("regularPrice", regular);
        if (minSale(skus) < minOf(skus, "price")) prices.add("salePrice", sale);
        prices.addProperty("isCurrentPrice", true);
        JsonArray list = new JsonArray();
        list.add(prices);
        p.add("prices", list);
        double[] r = rating(productId);
        JsonObject rating = new JsonObject();
        rating.addProperty("average", r[0]);
        rating.addProperty("count", (int) r[1]);
        p.add("rating", rating);
        p.addProperty("ratingCount", (int) r[1]);
        return p;
    }

    private JsonObject facet(String name, String label, Map<String, List<JsonObject>> found, List<String> dims) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map.Entry<String, List<JsonObject>> p : found.entrySet()) {
            List<String> values = new ArrayList<>();
            if (name.equals("brand")) values.add(info(p.getKey()).get("brand").getAsString());
            else for (JsonObject s : p.getValue()) if (!values.contains(s.get("color").getAsString())) values.add(s.get("color").getAsString());
            for (String v : values) counts.merge(v, 1, Integer::sum);
        }
        JsonArray values = new JsonArray();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            JsonObject v = new JsonObject();
            String id = name + ":" + c.getKey();
            v.addProperty("name", c.getKey());
            v.addProperty("ID", id);
            v.addProperty("productCount", c.getValue());
            v.addProperty("active", dims.contains(id));
            values.add(v);
        }
        JsonObject d = new JsonObject();
        d.addProperty("name", name);
        d.addProperty("label", label);
        d.add("dimensionValues", values);
        return d;
    }

    /** The product titles and category names starting with the typed text, then those containing it; at most 10. */
    private JsonArray suggestions(String typed) {
        String t = typed.toLowerCase(Locale.US).trim();
        List<String> names = new ArrayList<>();
        for (List<JsonObject> skus : products().values()) if (!names.contains(title(skus))) names.add(title(skus));
        categoryNamesIn(browse.getAsJsonArray("categories"), names);
        List<String> starting = new ArrayList<>();
        List<String> containing = new ArrayList<>();
        for (String n : t.isEmpty() ? new ArrayList<String>() : names) {
            String l = n.toLowerCase(Locale.US);
            if (l.startsWith(t)) starting.add(n);
            else if (l.contains(t)) containing.add(n);
        }
        starting.addAll(containing);
        JsonArray out = new JsonArray();
        for (String n : starting.subList(0, Math.min(10, starting.size()))) out.add(n);
        return out;
    }

    private static void categoryNamesIn(JsonArray nodes, List<String> names) {
        if (nodes == null) return;
        for (JsonElement e : nodes) {
            String name = e.getAsJsonObject().get("name").getAsString();
            if (!names.contains(name)) names.add(name);
            categoryNamesIn(e.getAsJsonObject().getAsJsonArray("children"), names);
        }
    }

    // ---- catalog data ---------------------------------------------------------------------------

    /** productId -> its SKUs, in catalog order. */
    static Map<String, List<JsonObject>> products() {
        Map<String, List<JsonObject>> byProduct = new LinkedHashMap<>();
        for (JsonElement e : StandInServer.data.getAsJsonArray("catalog")) {
            JsonObject sku = e.getAsJsonObject();
            byProduct.computeIfAbsent(sku.get("productId").getAsString(), k -> new ArrayList<>()).add(sku);
        }
        return byProduct;
    }

    private JsonObject info(String productId) {
        JsonObject i = browse.getAsJsonObject("products").getAsJsonObject(productId);
        if (i != null) return i;
        JsonObject none = new JsonObject();
        none.addProperty("brand", "");
        none.addProperty("description", "");
        none.add("categories", new JsonArray());
        return none;
    }

    /** [average, count] of the product's reviews. */
    private double[] rating(String productId) {
        double sum = 0;
        int n = 0;
        for (JsonElement e : browse.getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("productId").getAsString().equals(productId)) {
                sum += r.get("rating").getAsInt();
                n++;
            }
        }
        return new double[] {n == 0 ? 0 : Math.round(sum / n * 10) / 10.0, n};
    }

    private static String title(List<JsonObject> skus) {
        return skus.get(0).get("title").getAsString();
    }

    private static String colors(List<JsonObject> skus) {
        StringBuilder b = new StringBuilder();
        for (JsonObject s : skus) b.append(s.get("color").getAsString()).append(' ');
        return b.toString().trim();
    }

    private String categoryNames(JsonObject info) {
        StringBuilder b = new StringBuilder();
        for (String id : ids(info.getAsJsonArray("categories"))) {
            JsonArray p = categoryPath(id);
            if (p != null) b.append(p.get(p.size() - 1).getAsJsonObject().get("name").getAsString()).append(' ');
        }
        return b.toString();
    }

    private static List<String> ids(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static double minSale(List<JsonObject> skus) {
        return minOf(skus, "salePrice");
    }

    private static double minOf(List<JsonObject> skus, String key) {
        double m = Double.MAX_VALUE;
        for (JsonObject s : skus) m = Math.min(m, s.get(key).getAsDouble());
        return m;
    }

    private static double maxOf(List<JsonObject> skus, String key) {
        double m = 0;
        for (JsonObject s : skus) m = Math.max(m, s.get(key).getAsDouble());
        return m;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ---- categories ------------------------------------------------------------------------------

    /** The tree nodes from a department down to the category id, or null when there is none. */
    private JsonArray categoryPath(String id) {
        return id == null ? null : pathIn(browse.getAsJsonArray("categories"), id, new JsonArray());
    }

    private static JsonArray pathIn(JsonArray nodes, String id, JsonArray above) {
        if (nodes == null) return null;
        for (JsonElement e : nodes) {
            JsonArray path = above.deepCopy();
            path.add(e);
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return path;
            JsonArray found = pathIn(e.getAsJsonObject().getAsJsonArray("children"), id, path);
            if (found != null) return found;
        }
        return null;
    }

    /** Menu entries (SubCategoryVO): a category with children has a "/category/" resource path, a leaf a catalog path. */
    private static JsonArray menuOf(JsonArray nodes) {
        JsonArray out = new JsonArray();
        if (nodes != null) for (JsonElement e : nodes) out.add(menuEntry(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject menuEntry(JsonObject node) {
        JsonObject m = new JsonObject();
        m.addProperty("name", node.get("name").getAsString());
        String id = node.get("id").getAsString();
        m.addProperty("resourcePath", node.has("children") ? "/api/browse/v2/browse/catalog/category/" + id : CATALOG + "/" + id);
        return m;
    }

    private static int indexOf(JsonArray all, JsonObject o) {
        for (int i = 0; i < all.size(); i++) if (all.get(i) == o) return i;
        return -1;
    }

    // ---- store pickup ----------------------------------------------------------------------------

    /** The units of the SKU the store holds for pickup (stores-data.json's pickupStock; none when not listed). */
    private int pickupStock(String storeNum, String skuId) {
        JsonObject all = stores.has("pickupStock") ? stores.getAsJsonObject("pickupStock") : new JsonObject();
        JsonObject at = all.has(storeNum) ? all.getAsJsonObject(storeNum) : new JsonObject();
        return at.has(skuId) ? at.get(skuId).getAsInt() : 0;
    }

    /** Whether some store lists the SKU for pickup. */
    private boolean pickedUp(String skuId) {
        JsonObject all = stores.has("pickupStock") ? stores.getAsJsonObject("pickupStock") : new JsonObject();
        for (Map.Entry<String, JsonElement> store : all.entrySet()) {
            if (store.getValue().getAsJsonObject().has(skuId)) return true;
        }
        return false;
    }

    /** The stores within the radius of the place asked for, nearest first, with the SKU's pickup stock in each. */
    private void pickup(HttpExchange ex, String skuId, Map<String, String> q) throws IOException {
        if (StandInServer.sku(skuId) == null) {
            StandInServer.send(ex, 404, StandInServer.error("SKU_NOT_FOUND", "No SKU " + skuId));
            return;
        }
        String zip = q.getOrDefault("zipcode", ""), city = q.getOrDefault("city", ""), state = q.getOrDefault("state", "");
        if (zip.isEmpty() && city.isEmpty()) {
            StandInServer.send(ex, 400, StandInServer.error("MISSING_LOCATION", "zipcode, or city and state, are required"));
            return;
        }
        // the place: where the store of the zip code (or of the city and state) stands
        JsonObject origin = null;
        for (JsonElement e : stores.getAsJsonArray("stores")) {
            JsonObject address = e.getAsJsonObject().getAsJsonObject("address");
            boolean here = !zip.isEmpty() ? address.get("postalCode").getAsString().equals(zip)
                : address.get("city").getAsString().equalsIgnoreCase(city) && address.get("state").getAsString().equalsIgnoreCase(state);
            if (here && origin == null) origin = address.getAsJsonObject("location");
        }
        double radius = q.getOrDefault("radiusMiles", "").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(q.get("radiusMiles")) : 50;
        boolean availableOnly = "true".equals(q.get("includeAvailStoresOnly"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : origin == null ? new JsonArray() : stores.getAsJsonArray("stores")) {
            JsonObject store = e.getAsJsonObject(), address = store.getAsJsonObject("address");
            JsonObject at = address.getAsJsonObject("location");
            double miles = StoreRoutes.miles(origin.get("latitude").getAsDouble(), origin.get("longitude").getAsDouble(),
                at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble());
            String num = store.get("storeNum").getAsString();
            int qty = pickupStock(num, skuId);
            boolean takesPickup = store.has("bopusEligibleStore") && store.get("bopusEligibleStore").getAsBoolean();
            if (miles > radius || (availableOnly && !(takesPickup && qty > 0))) continue;
            JsonObject s = new JsonObject();
            s.addProperty("storeID", num);
            s.add("storeName", store.get("storeName"));
            s.addProperty("storeBopusEligible", takesPickup);
            s.addProperty("bopusQty", qty);
            s.addProperty("bopusStockLevel", !takesPickup || qty == 0 ? "Out of Stock" : qty <= 2 ? "Limited Stock" : "In Stock");
            s.addProperty("storeBossEligible", false);
            s.addProperty("bossQty", 0);
            if (store.has("sephoraFlag")) s.add("sephoraFlag", store.get("sephoraFlag"));
            JsonObject details = new JsonObject();
            details.add("addressLine1", address.get("addr1"));
            details.add("city", address.get("city"));
            details.add("state", address.get("state"));
            details.add("zipCode", address.get("postalCode"));
            details.add("dayPhone", address.get("phoneNumber"));
            details.addProperty("distanceMiles", Math.round(miles * 10) / 10.0);
            details.add("location", at);
            JsonArray days = new JsonArray();
            for (JsonElement d : store.getAsJsonObject("storeHours").getAsJsonArray("days")) {
                JsonObject hours = new JsonObject();
                hours.add("open", d.getAsJsonObject().getAsJsonObject("hoursofOperation").get("openTimes"));
                hours.add("close", d.getAsJsonObject().getAsJsonObject("hoursofOperation").get("closeTimes"));
                JsonObject day = new JsonObject();
                day.add("name", d.getAsJsonObject().get("dayName"));
                day.add("hours", hours);
                days.add(day);
            }
            details.add("storeHours", StandInServer.wrap("days", days));
            s.add("storeDetails", details);
            found.add(s);
        }
        found.sort(Comparator.comparingDouble(s -> s.getAsJsonObject("storeDetails").get("distanceMiles").getAsDouble()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        StandInServer.send(ex, 200, StandInServer.wrap("payload", StandInServer.wrap("stores", list)));
    }

    // ---- review photos ---------------------------------------------------------------------------

    /** Keeps the multipart's "photo" (a JPEG or PNG) and answers where it now is. */
    private void uploadPhoto(HttpExchange ex) throws IOException {
        byte[] photo = part(ex, "photo");
        boolean jpeg = photo != null && photo.length > 3 && (photo[0] & 0xff) == 0xff && (photo[1] & 0xff) == 0xd8;
        boolean png = photo != null && photo.length > 8 && (photo[0] & 0xff) == 0x89 && photo[1] == 'P' && photo[2] == 'N' && photo[3] == 'G';
        if (!jpeg && !png) {
            List<String[]> errors = new ArrayList<>();
            errors.add(new String[] {"photo", "ERROR_PARAM_INVALID_PHOTO", "The photo must be a JPEG or PNG image"});
            StandInServer.send(ex, 400, StandInServer.wrap("payload", outcome(errors)));
            return;
        }
        String id = "p" + (photos.size() + 1);
        photos.put(id, photo);
        JsonObject size = new JsonObject();
        size.addProperty("id", id);
        size.addProperty("url", "http://127.0.0.1:" + ex.getLocalAddress().getPort() + PHOTOS + id);
        JsonObject sizes = new JsonObject();
        sizes.add("normal", size);
        sizes.add("thumbnail", size);
        JsonObject kept = new JsonObject();
        kept.addProperty("id", id);
        kept.add("sizes", sizes);
        StandInServer.send(ex, 200, StandInServer.wrap("payload", StandInServer.wrap("photo", kept)));
    }

    /** The bytes of the named part of a multipart/form-data request, null when it has none. */
    private static byte[] part(HttpExchange ex, String name) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + type.substring(b + "boundary=".length()).replace("\"", "").trim();
        byte[] body = ex.getRequestBody().readAllBytes();
        // one char a byte, so the indexes are the body's
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int at = text.indexOf(boundary); at >= 0; ) {
            int next = text.indexOf("\r\n" + boundary, at + boundary.length());
            int head = text.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0) return null;
            if (head < next && text.substring(at, head).contains("name=\"" + name + "\"")) return Arrays.copyOfRange(body, head + 4, next);
            at = next + 2;
        }
        return null;
    }

    // ---- requests --------------------------------------------------------------------------------

    /** The query parameters and, for a form post, the form's fields. */
    private static Map<String, String> form(HttpExchange ex, Map<String, String> query) throws IOException {
        Map<String, String> f = new HashMap<>(query);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            f.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        return f;
    }

    static Map<String, String> query(HttpExchange ex) {
        return parse(ex.getRequestURI().getRawQuery());
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }
}
