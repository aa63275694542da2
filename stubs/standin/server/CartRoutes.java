// Stand-in server part: the endpoints of cart and checkout (see StandInServer).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The session's cart (lines in {@link StandInServer#carts}), priced from the catalog, with the coupons
 * of cart-data.json, shipping (free over a threshold) and tax; sold-out lines apart (cartOOSItems, a catalog sku with
 * "inStock": false); saved-for-later items (a member's); the checkout's
 * address and card; placed orders. Failures answer 200 with status FAILURE and a statusMessage, as the
 * app's cart calls expect.
 * <ul>
 * <li>POST cnc/applyCoupons, a "kohlscash" item with melvivexCashNum and pin: store cash of cart-data.json's
 * "storeCash" (number, PIN, value, startDate..expDate) is added to the session's wallet, applied; a wrong PIN or
 * an unknown number, a card out of its dates or with nothing left is refused (status failure, errors[0].message,
 * what the coupons screen shows). With melvivexCashItemKey, a card already added is applied again; cnc/removeCoupons
 * with its paymentId (or item key) takes it off. Applied store cash comes off the merchandise after coupons,
 * card by card up to each one's value and never past the merchandise (orderSummary.totalMelvivexCashDiscount,
 * also in totalMelvivexCashAndPromoDiscounts); the free-shipping threshold is reached without it. The wallet's
 * kcItems list the session's cards (APPLIED with the amount used, or QUALIFIED). A placed order spends the
 * amounts used from the cards' values.</li>
 * <li>Ship or pick up, per line: GET cnc/v1/carts/pickup/search?storeId answers, for each of the cart's lines in
 * order, whether that store (StoreRoutes) holds enough of it for pickup (a BOPUS method with the store's stock, else
 * none: "undefined"); an unknown store is refused. POST checkout/v3/cartItemUpdateQuantity with an item's shipMethod
 * BOPUS (or BOSS) and storeId puts the line to pickup at that store, refused without a known store or with less
 * stock there than the line's quantity; STD (or another ship method) ships it again; any other shipMethod keeps
 * it as it is (a quantity change of a pickup line is checked against the store's stock too). The cart answers
 * each line's shippingInfo (its shipment, its methods), a PICKUP package and shipment per store with the store in
 * addressDetails.storeAddress, and the ship-to-home package for the rest; shipping is charged only while a line
 * ships.</li>
 * <li>Ship it faster: a line picked up at a store whose sku can ship to home (in stock, its quantity within the sku's
 * maxQuantity) is offered cart-data.json's "shipItFaster" method (methodCode, delivered "days" from today: its minDate
 * and maxDate) among its availableShippingMethods, with eligibility.shipItFaster true. POST cnc/v3/shipitFaster
 * ({shipMethod}) with that method puts every line offered it back to shipping (the ship-to-home package, as STD
 * does); refused (status FAILURE, statusMessage, the cart unchanged) for another method or while no line is offered
 * it.</li>
 * <li>POST cnc/updateV3shipment ({alternatePickupDetails: {firstName, lastName, email}, textNotification:
 * {phoneNumber}}): who else may pick up the order's store items, and the phone their pickup texts go to; refused
 * while no line is picked up in a store, or with a name under two letters, an e-mail address that isn't one or a
 * phone number not of ten digits (status FAILURE, errors[0].message). Details or phone left out are cleared. The
 * checkout answers them (alternatePickupDetails, textNotification).</li>
 * <li>Pickup perk (cart-data.json's "pickupPerk": amount, threshold): the member's store is the one the app last named
 * in its K_favstore header ("postalCode|storeNum|name") on the session's cart requests. With a known store the cart
 * answers incentiveDetails: incentiveEligible when every in-stock line is picked up there already or the store holds
 * its quantity; minCartThresholdMet when the merchandise reaches the threshold; showModule when both; toggleItems the
 * shipped lines the store holds; incentiveQualified when eligible, at the threshold and none of them is left.
 * POST cnc/switchToTogglePickup ({preferredStore, enabled}): on, the toggleItems go to pickup at that store; off, the
 * lines it moved there ship again; refused (status FAILURE, the cart unchanged) for an unknown store or, switched
 * on, a cart not offered the perk (under the threshold, or a line the store can't take).</li>
 * <li>Saved cart (melvivex_cart): each answer of a cnc/ or checkout/ endpoint here sets the cookie melvivex_cart, an
 * opaque token of the session's cart, which a guest's app keeps and sends back as the melvivex_cart request header.
 * A request of a session whose cart is empty, naming another session's token, moves that cart's lines to this
 * session (the token names this session's cart from then on); an unknown token changes nothing. GET cnc/v1/cart and
 * the add to cart (StandInServer) neither set nor read it.</li>
 * <li>Birthday gift (cart-data.json's "birthdayGift": members, gifts): the cart of a signed-in member it names is
 * cartEligibleForSephoraGift while it holds none of the gifts. GET cnc/checkout/sephoraGiftList lists the gifts to
 * such a cart (none to another); POST cnc/checkout/cartItems/addItemToCartV3 ({items: [{skuId, productId}]}) adds
 * one in-stock gift, free (status Success with the cart), refused otherwise (status Failure, statusMessage).</li>
 * <li>GET cnc/v1/kohlscardsaving: what the store card would save on the session's cart ("cardSavings" percent off the
 * merchandise after coupons and store cash): totalWithoutCard (that merchandise and shipping, tax left out),
 * totalSavings (also itemSavings), totalWithCard.</li>
 * <li>Rewards: the cart of a signed-in rewards pilot answers purchaseEarnings (its loyaltyId; everyDayKc: everydayEarnNonKcc,
 * its wallet tracker's everydayNonKccPercentage of the merchandise after discounts, and updatedEarnTrackerBal, the
 * tracker's existingEarnTrackerBal with it), what the order confirmation's rewards badge shows.</li>
 * </ul>
 */
final class CartRoutes implements Routes {

    static final String DATA_FILE = "stubs/standin/server/cart-data.json";
    private static final AtomicInteger IDS = new AtomicInteger();
    private static JsonObject rules;
    /** session id -> what the session set beside its cart lines: sfl, coupons, gift, address, card */
    private static final Map<String, JsonObject> extras = new ConcurrentHashMap<>();
    /** order id -> the placed order (its session, lines, address, card, totals) */
    static final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** the sponsored-products conversions posted after orders (txnid, user, customer, items), oldest first */
    static final List<JsonObject> conversions = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** store cash number -> the amount placed orders spent of it */
    private static final Map<String, Double> storeCashSpent = new ConcurrentHashMap<>();

    static int nextId() {
        return IDS.incrementAndGet();
    }

    @Override
    public void reset() throws IOException {
        rules = StandInServer.loadJson(DATA_FILE);
        extras.clear();
        orders.clear();
        conversions.clear();
        storeCashSpent.clear();
        cartTokens.clear();
        tokenSessions.clear();
    }

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        String key = method + " " + path.replaceFirst("^/", "");
        if (key.matches("[A-Z]+ (cnc|checkout)/.*")) {
            // the member's store the app names (K_favstore "postalCode|storeNum|name"), kept for the session's pickup perk
            String[] fav = String.valueOf(ex.getRequestHeaders().getFirst("K_favstore")).split("\\|");
            if (fav.length > 1 && StoreRoutes.store(fav[1]) != null) extras(session).addProperty("favStore", fav[1]);
            // a guest's saved cart (melvivex_cart): the cart it names comes back to this session while this one is empty
            restoreCart(session, ex.getRequestHeaders().getFirst("melvivex_cart"));
            ex.getResponseHeaders().add("Set-Cookie", "melvivex_cart=" + cartToken(session) + "; Path=/");
        }
        switch (key) {
            case "GET cnc/checkUserSession": {
                JsonObject o = new JsonObject();
                o.addProperty("sessionStatus", "ACTIVE");
                o.addProperty("isGuestSessionExpired", false);
                StandInServer.send(ex, 200, o);
                return true;
            }
            case "POST checkout/v3/cartItemUpdateQuantity":
                updateQuantity(ex, session, StandInServer.readBody(ex));
                return true;
            case "POST checkout/v3/cartItemDelete":
                remove(session, StandInServer.readBody(ex));
                StandInServer.send(ex, 200, StandInServer.wrap("cartJsonData", cartJson(session)));
                return true;
            case "GET cnc/getCoupons": {
                JsonObject o = new JsonObject();
                o.addProperty("status", "success");
                o.add("walletItems", wallet(session));
                StandInServer.send(ex, 200, o);
                return true;
            }
            case "POST cnc/applyCoupons":
            case "POST cnc/removeCoupons":
                coupons(ex, session, key.endsWith("applyCoupons"), StandInServer.GSON.fromJson(
                        new java.io.InputStreamReader(ex.getRequestBody(), java.nio.charset.StandardCharsets.UTF_8), JsonArray.class));
                return true;
            case "POST cnc/v1/checkout":
                StandInServer.send(ex, 200, StandInServer.wrap("cartJsonData", checkoutJson(session)));
                return true;
            case "POST cnc/v3/saveAddress":
                saveAddress(ex, session, StandInServer.readBody(ex));
                return true;
            case "POST cnc/v3/addPaymentCard":
                addCard(ex, session, StandInServer.readBody(ex));
                return true;
            case "POST cnc/v3/order/placeorder":
                placeOrder(ex, session);
                return true;
            case "POST cnc/v1/orderconfirm": {
                JsonObject order = orders.get(String.valueOf(str(StandInServer.readBody(ex), "orderId")));
                if (order == null) {
                    JsonObject o = StandInServer.error("ORDER_NOT_FOUND", "No such order.");
                    o.addProperty("status", "FAILURE");
                    StandInServer.send(ex, 200, o);
                } else {
                    StandInServer.send(ex, 200, order.getAsJsonObject("confirmation"));
                }
                return true;
            }
            case "POST cnc/updateGiftOptions": {
                // the order goes as a gift (message and sender) or, switched off, as a plain order
                JsonObject req = StandInServer.readBody(ex);
                JsonObject gift = new JsonObject();
                boolean on = req.has("sendAsGift") && req.get("sendAsGift").getAsBoolean();
                gift.addProperty("giftFlag", on);
                gift.addProperty("giftMessage", on ? str(req, "giftMessage") : "");
                gift.addProperty("giftFrom", on ? str(req, "recipientName") : "");
                extras(session).add("gift", gift);
                StandInServer.send(ex, 200, StandInServer.wrap("cartJsonData", cartJson(session)));
                return true;
            }
            case "POST conversion":
                // the sponsored-products conversion after an order (its base URL points here): kept, reported nowhere
                conversions.add(StandInServer.readBody(ex));
                ex.sendResponseHeaders(204, -1);
                ex.close();
                return true;
            case "POST cnc/v1/lists/s4l":
                saveForLater(ex, session, StandInServer.readBody(ex));
                return true;
            case "GET cnc/v1/lists/s4l":
                StandInServer.send(ex, 200, sflJson(session, "SUCCESS"));
                return true;
            case "GET cnc/v1/lists/s4l/item": {
                // the saved item leaves the list (moved to the cart, or removed); the answer is the cart
                String q = ex.getRequestURI().getQuery(), id = q == null ? "" : q.replaceFirst("^.*itemId=([^&]*).*$", "$1");
                JsonArray sfl = extras(session).getAsJsonArray("sfl");
                boolean removed = false;
                synchronized (sfl) {
                    for (int i = 0; i < sfl.size() && !removed; i++) {
                        if (sfl.get(i).getAsJsonObject().get("listItemId").getAsString().equals(id)) {
                            sfl.remove(i);
                            removed = true;
                        }
                    }
                }
                JsonObject cart = cartJson(session);
                if (!removed) {
                    cart.addProperty("status", "FAILURE");
                    cart.addProperty("statusMessage", "This item is no longer saved for later.");
                }
                StandInServer.send(ex, 200, StandInServer.wrap("cartJsonData", cart));
                return true;
            }
            case "POST checkout/v3/outOfStockDelete": {
                // the cart's sold-out lines leave it (the cart must be the session's own)
                String cartId = str(StandInServer.readBody(ex), "cartId");
                JsonObject cart = cartJson(session);
                if (!cart.get("cartId").getAsString().equals(cartId)) {
                    StandInServer.send(ex, 200, failure(session, "This cart is not yours."));
                    return true;
                }
                List<JsonObject> lines = lines(session);
                synchronized (lines) {
                    lines.removeIf(l -> !inStock(StandInServer.sku(l.get("skuId").getAsString())));
                }
                StandInServer.send(ex, 200, StandInServer.wrap("cartJsonData", cartJson(session)));
                return true;
            }
            case "POST cnc/applyGiftcard":
            case "POST cnc/unApplyGiftcard":
                giftCards(ex, session, key.endsWith("applyGiftcard") && !key.contains("unApply"), StandInServer.GSON.fromJson(
                        new java.io.InputStreamReader(ex.getRequestBody(), java.nio.charset.StandardCharsets.UTF_8), JsonArray.class));
                return true;
            case "GET cnc/v3/paypalGetToken": {
                // the client token the session's PayPal and Venmo clients are authorised with (one per session)
                JsonObject payload = new JsonObject();
                payload.addProperty("status", "SUCCESS");
                payload.addProperty("clientToken", java.util.Base64.getEncoder().encodeToString(
                        ("standin-client-token:" + session).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                StandInServer.send(ex, 200, StandInServer.wrap("payload", payload));
                return true;
            }
            case "POST cnc/updateV3shipment":
                alternatePickup(ex, session, StandInServer.readBody(ex));
                return true;
            case "POST checkout/v3/postSignupFormData":
                guestInfo(ex, session, StandInServer.readBody(ex));
                return true;
            case "GET cnc/v1/carts/pickup/search": {
                String q = ex.getRequestURI().getQuery();
                pickupSearch(ex, session, q == null || !q.matches(".*(^|&)storeId=[^&]*.*") ? "" : q.replaceFirst("^.*(?:^|&)storeId=([^&]*).*$", "$1"));
                return true;
            }
            case "POST cnc/v3/shipitFaster":
                shipItFaster(ex, session, StandInServer.readBody(ex));
                return true;
            case "POST cnc/switchToTogglePickup":
                switchPickupPerk(ex, session, StandInServer.readBody(ex));
                return true;
            case "GET cnc/v1/kohlscardsaving":
                StandInServer.send(ex, 200, cardSavings(session));
                return true;
            case "GET cnc/checkout/sephoraGiftList": {
                JsonArray gifts = new JsonArray();
                if (birthdayEligible(session)) {
                    for (JsonElement e : rules.getAsJsonObject("birthdayGift").getAsJsonArray("gifts")) {
                        JsonObject g = e.getAsJsonObject(), item = new JsonObject();
                        item.add("skuId", g.get("skuId"));
                        item.add("productId", g.get("productId"));
                        item.add("displayName", g.get("title"));
                        item.addProperty("inStock", inStock(g));
                        gifts.add(item);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("status", "Success");
                o.add("giftItems", gifts);
                StandInServer.send(ex, 200, o);
                return true;
            }
            case "POST cnc/checkout/cartItems/addItemToCartV3":
                redeemBirthdayGift(ex, session, StandInServer.readBody(ex));
                return true;
            default:
                return false;
        }
    }

    /** A birthday gift of cart-data.json by its sku (priced as a catalog sku, at 0), or null. */
    static JsonObject giftSku(String skuId) {
        for (JsonElement e : rules.getAsJsonObject("birthdayGift").getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("skuId").getAsString().equals(skuId)) return e.getAsJsonObject();
        }
        return null;
    }

    // The session's cart may take a birthday gift: a signed-in member the data names, no gift in the cart yet.
    private static boolean birthdayEligible(String session) {
        JsonObject member = AccountRoutes.member(session);
        if (member == null || !rules.getAsJsonObject("birthdayGift").getAsJsonArray("members").contains(member.get("email"))) return false;
        List<JsonObject> lines = lines(session);
        synchronized (lines) {
            return lines.stream().noneMatch(l -> giftSku(l.get("skuId").getAsString()) != null);
        }
    }

    private static void redeemBirthdayGift(HttpExchange ex, String session, JsonObject req) throws IOException {
        JsonArray items = req.getAsJsonArray("items");
        JsonObject gift = items == null || items.size() != 1 ? null : giftSku(str(items.get(0).getAsJsonObject(), "skuId"));
        String refused = !birthdayEligible(session) ? "This cart can't take a birthday gift."
                : gift == null || !inStock(gift) ? "This gift is not available." : null;
        if (refused == null) {
            JsonObject line = new JsonObject();
            line.addProperty("cartItemId", "ci-" + nextId());
            line.add("skuId", gift.get("skuId"));
            line.add("productId", gift.get("productId"));
            line.addProperty("quantity", 1);
            List<JsonObject> lines = lines(session);
            synchronized (lines) {
                lines.add(line);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", refused == null ? "Success" : "Failure");
        if (refused != null) o.addProperty("statusMessage", refused);
        o.add("cartJsonData", cartJson(session));
        StandInServer.send(ex, 200, o);
    }

    // The store card's savings on the session's cart: its percent off the merchandise left after coupons and store cash.
    private static JsonObject cardSavings(String session) {
        JsonObject summary = cartJson(session).getAsJsonObject("orderSummary");
        double merchandise = summary.get("merchandisePromoAmount").getAsDouble() - summary.get("totalMelvivexCashAndPromoDiscounts").getAsDouble();
        double without = round(merchandise + summary.get("discountedShippingAmount").getAsDouble());
        double savings = round(merchandise * rules.getAsJsonObject("cardSavings").get("percent").getAsDouble() / 100);
        JsonObject o = new JsonObject();
        o.addProperty("totalWithoutCard", without);
        o.addProperty("itemSavings", savings);
        o.addProperty("taxSavings", 0);
        o.addProperty("totalSavings", savings);
        o.addProperty("totalWithCard", round(without - savings));
        return o;
    }

    // Promo codes: a known code whose minimum the cart's merchandise reaches is applied once; removal takes it off.
    private static void coupons(HttpExchange ex, String session, boolean apply, JsonArray request) throws IOException {
        JsonArray applied = extras(session).getAsJsonArray("coupons");
        double merchandise = 0;
        for (JsonObject l : lines(session)) {
            merchandise += StandInServer.sku(l.get("skuId").getAsString()).get("salePrice").getAsDouble() * l.get("quantity").getAsInt();
        }
        List<String> codes = new ArrayList<>();
        List<JsonObject> cash = new ArrayList<>();
        for (JsonElement e : request != null ? request : new JsonArray()) {
            if ("kohlscash".equalsIgnoreCase(str(e.getAsJsonObject(), "couponType"))) {
                JsonObject card = storeCash(ex, session, apply, e.getAsJsonObject());
                if (card == null) return;
                cash.add(card);
                continue;
            }
            String code = str(e.getAsJsonObject(), "promoCode");
            JsonObject c = code == null ? null : coupon(code);
            if (apply && c == null) {
                couponFailure(ex, "INVALID_PROMO_CODE", "The code " + (code == null ? "" : code) + " is not valid.");
                return;
            }
            if (apply && merchandise < c.get("minimum").getAsDouble()) {
                couponFailure(ex, "PROMO_MINIMUM_NOT_MET", c.get("description").getAsString() + ": your cart does not reach the minimum.");
                return;
            }
            if (c != null) codes.add(c.get("code").getAsString());
        }
        synchronized (applied) {
            for (String code : codes) {
                JsonElement el = new com.google.gson.JsonPrimitive(code);
                if (apply && !applied.contains(el)) applied.add(el);
                if (!apply) applied.remove(el);
            }
        }
        JsonArray cards = extras(session).getAsJsonArray("storeCash");
        synchronized (cards) {
            for (JsonObject card : cash) {
                if (!cards.contains(card)) cards.add(card);
                card.addProperty("applied", apply);
                codes.add("Melvivex Cash " + card.get("number").getAsString());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("success", (apply ? "Applied " : "Removed ") + String.join(", ", codes));
        o.add("walletItems", wallet(session));
        o.add("cartJsonData", cartJson(session));
        StandInServer.send(ex, 200, o);
    }

    // Gift cards: a number and PIN of cart-data.json's cards adds the card to the checkout, applied; a card already
    // added is applied again by its item key, or taken off by its payment id. A wrong number or PIN is refused.
    private static void giftCards(HttpExchange ex, String session, boolean apply, JsonArray request) throws IOException {
        JsonArray cards = extras(session).getAsJsonArray("giftCards");
        synchronized (cards) {
            for (JsonElement e : request != null ? request : new JsonArray()) {
                JsonObject r = e.getAsJsonObject();
                String num = str(r, "giftCardNum"), key = str(r, "giftCardItemKey"), payment = str(r, "paymentId");
                JsonObject card = null;
                for (JsonElement c : cards) {
                    JsonObject o = c.getAsJsonObject();
                    if (o.get("giftCardNum").getAsString().equals(num) || o.get("giftCardItemKey").getAsString().equals(key)
                            || o.get("paymentId").getAsString().equals(payment)) card = o;
                }
                if (apply && card == null && num != null) {
                    JsonObject known = null;
                    for (JsonElement g : rules.getAsJsonArray("giftCards")) {
                        if (g.getAsJsonObject().get("number").getAsString().equals(num.replaceAll("\\s", ""))) known = g.getAsJsonObject();
                    }
                    if (known == null || !known.get("pin").getAsString().equals(String.valueOf(str(r, "pin")).trim())) {
                        StandInServer.send(ex, 200, failure(session, "The gift card number or PIN is not valid."));
                        return;
                    }
                    card = new JsonObject();
                    card.addProperty("paymentId", "gc-" + nextId());
                    card.addProperty("giftCardItemKey", "gck-" + nextId());
                    card.addProperty("giftCardNum", known.get("number").getAsString());
                    card.addProperty("remainingBalance", known.get("balance").getAsDouble());
                    cards.add(card);
                }
                if (card == null) {
                    StandInServer.send(ex, 200, failure(session, "This gift card is not on your order."));
                    return;
                }
                card.addProperty("applied", apply);
            }
        }
        StandInServer.send(ex, 200, StandInServer.wrap("cartJsonData", checkoutJson(session)));
    }

    // A guest's contact details for the order: names, a ten-digit phone and an e-mail address; else refused, saying
    // which field is wrong. The order's confirmation goes to the e-mail.
    private static void guestInfo(HttpExchange ex, String session, JsonObject req) throws IOException {
        JsonObject u = req.has("userData") && req.get("userData").isJsonObject() ? req.getAsJsonObject("userData") : new JsonObject();
        String[][] rulesOf = {{"firstName", ".{2,}", "first name"}, {"lastName", ".{2,}", "last name"},
            {"phoneNumber", "\\d{10}", "phone number"}, {"emailAddress", "[^@\\s]+@[^@\\s]+\\.[^@\\s]+", "e-mail address"}};
        for (String[] r : rulesOf) {
            String v = str(u, r[0]);
            if (v == null || !v.trim().matches(r[1])) {
                JsonObject o = StandInServer.error("INVALID_" + r[0].toUpperCase(), "Enter a valid " + r[2] + ".");
                o.addProperty("status", "FAILURE");
                o.addProperty("statusMessage", "Enter a valid " + r[2] + ".");
                StandInServer.send(ex, 200, o);
                return;
            }
        }
        JsonObject guest = new JsonObject();
        guest.addProperty("firstName", str(u, "firstName").trim());
        guest.addProperty("lastName", str(u, "lastName").trim());
        guest.addProperty("phoneNumber", str(u, "phoneNumber").trim());
        guest.addProperty("emailId", str(u, "emailAddress").trim());
        guest.addProperty("enrollLoyaltyAndSalesAlert", u.has("isSubscribed") && u.get("isSubscribed").getAsBoolean());
        extras(session).add("guest", guest);
        extras(session).addProperty("email", str(u, "emailAddress").trim());
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.add("cartJsonData", checkoutJson(session));
        StandInServer.send(ex, 200, o);
    }

    // The store cash card a "kohlscash" request names: by number and PIN (a card of cart-data.json, valid today, with
    // value left), else by the item key or payment id of one the session added. Refused (and null) when none is.
    private static JsonObject storeCash(HttpExchange ex, String session, boolean apply, JsonObject r) throws IOException {
        String num = str(r, "melvivexCashNum"), key = str(r, "melvivexCashItemKey"), payment = str(r, "paymentId");
        JsonObject known = null;
        if (apply && num != null) {
            known = storeCashCard(num.trim());
            if (known == null || !known.get("pin").getAsString().equals(String.valueOf(str(r, "pin")).trim())) {
                couponFailure(ex, "INVALID_KC", "The Melvivex Cash number or PIN is not valid.");
                return null;
            }
        }
        JsonArray cards = extras(session).getAsJsonArray("storeCash");
        synchronized (cards) {
            for (JsonElement c : cards) {
                JsonObject o = c.getAsJsonObject();
                if (o.get("number").getAsString().equals(known == null ? null : known.get("number").getAsString())
                        || o.get("itemKey").getAsString().equals(key) || o.get("id").getAsString().equals(payment)) return o;
            }
        }
        if (known == null) {
            couponFailure(ex, "KC_NOT_FOUND", "This Melvivex Cash is not on your order.");
            return null;
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        if (today.isBefore(java.time.LocalDate.parse(known.get("startDate").getAsString()))
                || today.isAfter(java.time.LocalDate.parse(known.get("expDate").getAsString()))) {
            couponFailure(ex, "KC_NOT_ACTIVE", "This Melvivex Cash can be used from " + known.get("startDate").getAsString()
                    + " to " + known.get("expDate").getAsString() + ".");
            return null;
        }
        if (storeCashBalance(known) <= 0) {
            couponFailure(ex, "KC_SPENT", "This Melvivex Cash has been used up.");
            return null;
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", "kc-" + nextId());
        card.addProperty("itemKey", "kck-" + nextId());
        card.addProperty("number", known.get("number").getAsString());
        card.addProperty("applied", false);
        return card;
    }

    private static JsonObject storeCashCard(String number) {
        for (JsonElement e : rules.getAsJsonArray("storeCash")) {
            if (e.getAsJsonObject().get("number").getAsString().equals(number)) return e.getAsJsonObject();
        }
        return null;
    }

    private static double storeCashBalance(JsonObject known) {
        return round(known.get("value").getAsDouble() - storeCashSpent.getOrDefault(known.get("number").getAsString(), 0.0));
    }

    /** The amount each applied store cash card of the session takes off [available], in the order added (by id). */
    private static Map<String, Double> storeCashUsed(String session, double available) {
        Map<String, Double> used = new java.util.LinkedHashMap<>();
        JsonArray cards = extras(session).getAsJsonArray("storeCash");
        synchronized (cards) {
            for (JsonElement e : cards) {
                JsonObject c = e.getAsJsonObject();
                double amount = c.get("applied").getAsBoolean()
                        ? round(Math.max(0, Math.min(available, storeCashBalance(storeCashCard(c.get("number").getAsString()))))) : 0;
                available = round(available - amount);
                used.put(c.get("id").getAsString(), amount);
            }
        }
        return used;
    }

    /** The session's in-stock merchandise at sale prices. */
    private static double merchandise(String session) {
        double m = 0;
        List<JsonObject> cart = lines(session);
        synchronized (cart) {
            for (JsonObject l : cart) {
                JsonObject sku = StandInServer.sku(l.get("skuId").getAsString());
                if (inStock(sku)) m += sku.get("salePrice").getAsDouble() * l.get("quantity").getAsInt();
            }
        }
        return round(m);
    }

    // The alternate pickup person and the pickup texts' phone, for an order with a line picked up in a store.
    private static void alternatePickup(HttpExchange ex, String session, JsonObject req) throws IOException {
        boolean pickup = false;
        for (JsonObject l : lines(session)) pickup |= l.has("storeId");
        JsonObject person = req.has("alternatePickupDetails") && req.get("alternatePickupDetails").isJsonObject()
                ? req.getAsJsonObject("alternatePickupDetails") : null;
        JsonObject text = req.has("textNotification") && req.get("textNotification").isJsonObject()
                ? req.getAsJsonObject("textNotification") : null;
        String email = person == null ? "" : String.valueOf(str(person, "email") == null ? "" : str(person, "email")).trim();
        String problem = !pickup ? "No item in your order is picked up in a store."
                : person != null && !String.valueOf(str(person, "firstName")).trim().matches("\\p{L}.+") ? "Enter a valid first name."
                : person != null && !String.valueOf(str(person, "lastName")).trim().matches("\\p{L}.+") ? "Enter a valid last name."
                : !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Enter a valid e-mail address."
                : text != null && !String.valueOf(str(text, "phoneNumber")).matches("\\d{10}") ? "Enter a valid phone number." : null;
        if (problem != null) {
            JsonObject o = StandInServer.error("INVALID_PICKUP_CONTACT", problem);
            o.addProperty("status", "FAILURE");
            o.addProperty("statusMessage", problem);
            o.add("cartJsonData", checkoutJson(session));
            StandInServer.send(ex, 200, o);
            return;
        }
        JsonObject extra = extras(session);
        if (person == null) {
            extra.remove("alternatePickup");
        } else {
            JsonObject kept = new JsonObject();
            kept.addProperty("isAlternatePickup", true);
            kept.addProperty("firstName", str(person, "firstName").trim());
            kept.addProperty("lastName", str(person, "lastName").trim());
            kept.addProperty("email", email);
            extra.add("alternatePickup", kept);
        }
        if (text == null) {
            extra.remove("pickupText");
        } else {
            JsonObject kept = new JsonObject();
            kept.addProperty("phoneNumber", str(text, "phoneNumber"));
            extra.add("pickupText", kept);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.add("cartJsonData", checkoutJson(session));
        StandInServer.send(ex, 200, o);
    }

    private static void couponFailure(HttpExchange ex, String code, String message) throws IOException {
        JsonObject o = StandInServer.error(code, message);
        o.addProperty("status", "failure");
        StandInServer.send(ex, 200, o);
    }

    // The session's coupons as the app's WalletItems: the applied promo codes as offers, the added store cash as kcItems.
    private static JsonObject wallet(String session) {
        JsonArray offers = new JsonArray();
        for (JsonElement code : extras(session).getAsJsonArray("coupons")) {
            JsonObject c = coupon(code.getAsString());
            JsonObject offer = new JsonObject();
            offer.addProperty("code", c.get("code").getAsString());
            offer.addProperty("name", c.get("code").getAsString());
            offer.addProperty("description", c.get("description").getAsString());
            offer.addProperty("offerType", "PROMO");
            offer.addProperty("state", "APPLIED");
            offers.add(offer);
        }
        JsonArray kcItems = new JsonArray();
        double merchandise = merchandise(session);
        Map<String, Double> used = storeCashUsed(session, round(merchandise - couponDiscount(session, merchandise)));
        JsonArray cards = extras(session).getAsJsonArray("storeCash");
        synchronized (cards) {
            for (JsonElement e : cards) {
                JsonObject c = e.getAsJsonObject(), known = storeCashCard(c.get("number").getAsString()), kc = new JsonObject();
                String num = c.get("number").getAsString();
                double amount = used.getOrDefault(c.get("id").getAsString(), 0.0), balance = storeCashBalance(known);
                kc.addProperty("id", c.get("id").getAsString());
                kc.addProperty("itemKey", c.get("itemKey").getAsString());
                kc.addProperty("cardNumber", "***********" + num.substring(num.length() - 4));
                kc.addProperty("originalBalance", balance);
                kc.addProperty("remainingBalance", round(balance - amount));
                kc.addProperty("amount", amount);
                kc.addProperty("startDate", known.get("startDate").getAsString() + " 00:00:00.000");
                kc.addProperty("expDate", known.get("expDate").getAsString() + " 23:59:59.999");
                kc.addProperty("formattedStartDate", known.get("startDate").getAsString());
                kc.addProperty("formattedEndDate", known.get("expDate").getAsString());
                kc.addProperty("state", c.get("applied").getAsBoolean() ? "APPLIED" : "QUALIFIED");
                kc.addProperty("subTypeCode", "KC");
                kcItems.add(kc);
            }
        }
        JsonObject max = new JsonObject();
        max.addProperty("appliedPromoCodeCount", offers.size());
        max.addProperty("maxPromoCodeCount", 5);
        max.addProperty("cartEligibleForKC", merchandise > 0);
        JsonObject wallet = new JsonObject();
        wallet.add("kcItems", kcItems);
        wallet.add("offerItems", offers);
        wallet.add("maxCoupons", max);
        return wallet;
    }

    // A shipping (and billing) address: each field the form has must be there, the state two letters, the ZIP five
    // digits, the phone ten digits; else the address is not kept and the answer says which field is wrong.
    private static void saveAddress(HttpExchange ex, String session, JsonObject a) throws IOException {
        String[][] rulesOf = {{"firstName", ".+", "first name"}, {"lastName", ".+", "last name"}, {"addr1", ".+", "street address"},
            {"city", ".+", "city"}, {"state", "[A-Za-z]{2}", "state"}, {"postalCode", "\\d{5}", "ZIP code"}, {"phoneNumber", "\\d{10}", "phone number"}};
        for (String[] r : rulesOf) {
            String v = str(a, r[0]);
            if (v == null || !v.trim().matches(r[1])) {
                JsonObject o = StandInServer.error("INVALID_ADDRESS_" + r[0].toUpperCase(), "Enter a valid " + r[2] + ".");
                o.addProperty("status", "FAILURE");
                o.addProperty("statusMessage", "Enter a valid " + r[2] + ".");
                StandInServer.send(ex, 200, o);
                return;
            }
        }
        JsonObject address = a.deepCopy();
        address.addProperty("id", "addr-" + nextId());
        address.addProperty("countryCode", "US");
        address.addProperty("preferredAddress", true);
        extras(session).add("address", address);
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.add("cartJsonData", checkoutJson(session));
        o.add("address", address);
        StandInServer.send(ex, 200, o);
    }

    // A card: a 13 to 19 digit number passing the Luhn check, a 3 or 4 digit CVV and an expiry not past.
    private static void addCard(HttpExchange ex, String session, JsonObject c) throws IOException {
        String num = String.valueOf(str(c, "cardNum")).replaceAll("\\s", "");
        String problem = !num.matches("\\d{13,19}") || !luhn(num) ? "Enter a valid card number."
                : !String.valueOf(str(c, "cvv")).matches("\\d{3,4}") ? "Enter a valid security code."
                : expired(str(c, "expMonth"), str(c, "expYear")) ? "The card has expired." : null;
        if (problem != null) {
            JsonObject o = StandInServer.error("INVALID_CARD", problem);
            o.addProperty("status", "FAILURE");
            o.addProperty("statusMessage", problem);
            StandInServer.send(ex, 200, o);
            return;
        }
        JsonObject card = new JsonObject();
        card.addProperty("paymentId", "pay-" + nextId());
        card.addProperty("type", str(c, "type"));
        card.addProperty("cardNum", "************" + num.substring(num.length() - 4));
        card.addProperty("panLast4", num.substring(num.length() - 4));
        card.addProperty("nameOnCard", str(c, "nameOnCard"));
        card.addProperty("expMonth", str(c, "expMonth"));
        card.addProperty("expYear", str(c, "expYear"));
        card.addProperty("cvvRequired", false);
        card.addProperty("isSelected", true);
        extras(session).add("card", card);
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.add("cartJsonData", checkoutJson(session));
        StandInServer.send(ex, 200, o);
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static boolean expired(String month, String year) {
        try {
            int y = Integer.parseInt(year.trim()), m = Integer.parseInt(month.trim());
            java.time.YearMonth now = java.time.YearMonth.now();
            return m < 1 || m > 12 || java.time.YearMonth.of(y < 100 ? 2000 + y : y, m).isBefore(now);
        } catch (RuntimeException e) {
            return true;
        }
    }

    // The order: refused while the cart is empty or has no address or card; else recorded, and the cart emptied.
    private static void placeOrder(HttpExchange ex, String session) throws IOException {
        // the order's fraud signals (device profile session, device payload, reCAPTCHA token) go on to the fraud services
        JsonObject body = StandInServer.readBody(ex);
        CollectorRoutes.passOn("tmx", "/order", body, "lexisNexisSessionId");
        CollectorRoutes.passOn("nudetect", "/order", body, "nuData");
        CollectorRoutes.passOn("recaptcha", "/assess", body, "recaptchaV3ExecuteToken", "recaptchaV3ExpectedAction");
        JsonObject extra = extras(session);
        String problem = lines(session).isEmpty() ? "Your cart is empty."
                : !extra.has("address") ? "Add a shipping address." : !extra.has("card") ? "Add a payment method." : null;
        if (problem != null) {
            JsonObject o = StandInServer.error("ORDER_INCOMPLETE", problem);
            o.addProperty("status", "FAILURE");
            o.addProperty("statusMessage", problem);
            o.add("cartJsonData", checkoutJson(session));
            StandInServer.send(ex, 200, o);
            return;
        }
        String orderId = String.valueOf(1000000000L + nextId());
        JsonObject cart = checkoutJson(session);
        JsonObject confirmation = new JsonObject();
        confirmation.addProperty("status", "SUCCESS");
        confirmation.addProperty("orderId", orderId);
        confirmation.addProperty("orderState", "SUBMITTED");
        confirmation.addProperty("submittedDate", java.time.LocalDate.now().toString());
        confirmation.addProperty("email", extra.has("email") ? extra.get("email").getAsString() : "");
        confirmation.addProperty("isOrderCancelable", true);
        confirmation.add("orderSummary", cart.get("orderSummary"));
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("session", session);
        order.add("cart", cart);
        order.add("confirmation", confirmation);
        orders.put(orderId, order);
        // the store cash used is spent from its cards, which leave the session's wallet
        double merchandise = merchandise(session);
        Map<String, Double> used = storeCashUsed(session, round(merchandise - couponDiscount(session, merchandise)));
        JsonArray cards = extra.getAsJsonArray("storeCash");
        synchronized (cards) {
            for (JsonElement e : cards) {
                double amount = used.getOrDefault(e.getAsJsonObject().get("id").getAsString(), 0.0);
                storeCashSpent.merge(e.getAsJsonObject().get("number").getAsString(), amount, Double::sum);
            }
            extra.add("storeCash", new JsonArray());
        }
        List<JsonObject> cartLines = lines(session);
        synchronized (cartLines) {
            cartLines.clear();
        }
        extra.add("coupons", new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.addProperty("orderId", orderId);
        o.addProperty("postalCode", extra.getAsJsonObject("address").get("postalCode").getAsString());
        o.add("cartJsonData", cart);
        StandInServer.send(ex, 200, o);
    }

    // The cart with what checkout shows beside it: the address for shipping and billing, the card.
    static JsonObject checkoutJson(String session) {
        JsonObject cart = cartJson(session);
        JsonObject extra = extras(session);
        JsonObject details = new JsonObject();
        JsonArray ship = new JsonArray();
        if (extra.has("address")) ship.add(extra.get("address"));
        details.add("shipAddress", ship);
        details.add("billingAddress", ship.deepCopy());
        details.addProperty("isBillAddressEqualtoShipAddress", true);
        if (cart.has("addressDetails")) details.add("storeAddress", cart.getAsJsonObject("addressDetails").get("storeAddress"));
        cart.add("addressDetails", details);
        JsonObject payments = new JsonObject();
        JsonArray cards = new JsonArray();
        if (extra.has("card")) cards.add(extra.get("card"));
        payments.add("creditCards", cards);
        // the applied gift cards pay from the order's total, in the order they were added, each up to its balance
        JsonArray giftCards = new JsonArray();
        double due = cart.getAsJsonObject("orderSummary").get("total").getAsDouble();
        JsonArray added = extra.getAsJsonArray("giftCards");
        synchronized (added) {
            for (JsonElement e : added) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                double amount = g.get("applied").getAsBoolean() ? round(Math.min(due, g.get("remainingBalance").getAsDouble())) : 0;
                due = round(due - amount);
                g.addProperty("appliedAmount", amount);
                giftCards.add(g);
            }
        }
        payments.add("giftCards", giftCards);
        cart.add("paymentTypes", payments);
        if (extra.has("guest")) cart.add("userData", extra.get("guest"));
        if (extra.has("alternatePickup")) cart.add("alternatePickupDetails", extra.get("alternatePickup"));
        if (extra.has("pickupText")) cart.add("textNotification", extra.get("pickupText"));
        cart.addProperty("isCartEligibleForPlaceOrder", extra.has("address") && extra.has("card") && !lines(session).isEmpty());
        return cart;
    }

    // Saved for later is a member's list: a guest is refused; each item must be a known sku with a quantity within its
    // limit; an item saved again adds to the saved quantity.
    private static void saveForLater(HttpExchange ex, String session, JsonObject req) throws IOException {
        if (AccountRoutes.member(session) == null) {
            StandInServer.send(ex, 200, sflFailure(session, "SIGN_IN_REQUIRED", "Sign in to save items for later."));
            return;
        }
        JsonArray sfl = extras(session).getAsJsonArray("sfl");
        JsonArray asked = req.has("listItems") ? req.getAsJsonArray("listItems") : new JsonArray();
        synchronized (sfl) {
            for (JsonElement e : asked) {
                JsonObject sku = StandInServer.sku(String.valueOf(str(e.getAsJsonObject(), "skuId")));
                int qty;
                try {
                    qty = Integer.parseInt(String.valueOf(str(e.getAsJsonObject(), "quantity")).trim());
                } catch (NumberFormatException nfe) {
                    qty = 0;
                }
                if (sku == null || qty < 1 || qty > sku.get("maxQuantity").getAsInt()) {
                    StandInServer.send(ex, 200, sflFailure(session, "INVALID_ITEM", "This item can't be saved for later."));
                    return;
                }
            }
            for (JsonElement e : asked) {
                String skuId = str(e.getAsJsonObject(), "skuId");
                int qty = Integer.parseInt(str(e.getAsJsonObject(), "quantity").trim());
                JsonObject saved = null;
                for (JsonElement x : sfl) if (x.getAsJsonObject().get("skuId").getAsString().equals(skuId)) saved = x.getAsJsonObject();
                if (saved == null) {
                    saved = new JsonObject();
                    saved.addProperty("listItemId", "sfl-" + nextId());
                    saved.addProperty("skuId", skuId);
                    saved.addProperty("productId", StandInServer.sku(skuId).get("productId").getAsString());
                    saved.addProperty("quantity", 0);
                    sfl.add(saved);
                }
                int max = StandInServer.sku(skuId).get("maxQuantity").getAsInt();
                saved.addProperty("quantity", Math.min(max, saved.get("quantity").getAsInt() + qty));
            }
        }
        StandInServer.send(ex, 200, sflJson(session, "SUCCESS"));
    }

    private static JsonObject sflFailure(String session, String code, String message) {
        JsonObject o = sflJson(session, "FAILURE");
        o.addProperty("statusMessage", message);
        o.add("errors", StandInServer.error(code, message).get("errors"));
        return o;
    }

    // The session's saved-for-later list as the app's SFLResponse: each item priced and described from the catalog.
    private static JsonObject sflJson(String session, String status) {
        JsonArray items = new JsonArray(), sfl = extras(session).getAsJsonArray("sfl");
        synchronized (sfl) {
            for (JsonElement e : sfl) {
                JsonObject saved = e.getAsJsonObject(), sku = StandInServer.sku(saved.get("skuId").getAsString()), item = saved.deepCopy();
                JsonObject props = new JsonObject(), price = new JsonObject(), inventory = new JsonObject();
                props.addProperty("productTitle", sku.get("title").getAsString());
                props.addProperty("size", sku.get("size").getAsString());
                props.addProperty("color", sku.get("color").getAsString());
                price.addProperty("regularUnitPrice", sku.get("price").getAsDouble());
                price.addProperty("saleUnitprice", sku.get("salePrice").getAsDouble());
                inventory.addProperty("shipAvailable", true);
                item.addProperty("active", true);
                item.addProperty("fulfillmentType", "SHP");
                item.addProperty("maximumAllowedQuantity", sku.get("maxQuantity").getAsInt());
                item.add("itemProperties", props);
                item.add("itemPriceInfo", price);
                item.add("inventoryInfo", inventory);
                items.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("listItemCount", items.size());
        o.add("listItems", items);
        return o;
    }

    /** The skus a session has saved for later (for tests). */
    static List<String> savedForLater(String session) {
        List<String> skus = new ArrayList<>();
        JsonArray sfl = extras(session).getAsJsonArray("sfl");
        synchronized (sfl) {
            for (JsonElement e : sfl) skus.add(e.getAsJsonObject().get("skuId").getAsString());
        }
        return skus;
    }

    private static JsonObject extras(String session) {
        return extras.computeIfAbsent(session, k -> {
            JsonObject o = new JsonObject();
            o.add("sfl", new JsonArray());
            o.add("coupons", new JsonArray());
            o.add("giftCards", new JsonArray());
            o.add("storeCash", new JsonArray());
            return o;
        });
    }

    private static List<JsonObject> lines(String session) {
        return StandInServer.carts.computeIfAbsent(session, k -> new ArrayList<>());
    }

    // The line a request names: by cartItemId, else by the sku of its first item.
    private static JsonObject line(String session, JsonObject req) {
        String id = str(req, "cartItemId");
        JsonArray items = req.has("cartItems") ? req.getAsJsonArray("cartItems") : new JsonArray();
        String sku = items.size() > 0 ? str(items.get(0).getAsJsonObject(), "skuId") : null;
        for (JsonObject l : lines(session)) {
            if (l.get("cartItemId").getAsString().equals(id) || l.get("skuId").getAsString().equals(sku)) return l;
        }
        return null;
    }

    // Pickup at a store, line by line as the cart lists them: the store's stock of each, and BOPUS where it covers the
    // line's quantity.
    private static void pickupSearch(HttpExchange ex, String session, String storeId) throws IOException {
        JsonObject store = StoreRoutes.store(storeId);
        JsonObject o = new JsonObject();
        if (store == null) {
            o = StandInServer.error("STORE_NOT_FOUND", "No such store.");
            o.addProperty("status", "FAILURE");
            o.addProperty("statusMessage", "No such store.");
            StandInServer.send(ex, 200, o);
            return;
        }
        JsonArray items = new JsonArray(), addresses = new JsonArray();
        addresses.add(storeAddress(store));
        List<JsonObject> cart = lines(session);
        synchronized (cart) {
            for (JsonObject line : cart) {
                JsonObject sku = StandInServer.sku(line.get("skuId").getAsString());
                if (!inStock(sku)) continue;
                int qty = line.get("quantity").getAsInt(), stock = StoreRoutes.pickupStock(storeId, line.get("skuId").getAsString());
                JsonObject inventory = new JsonObject(), method = new JsonObject(), item = new JsonObject();
                JsonArray methods = new JsonArray();
                method.addProperty("methodCode", stock >= qty ? "BOPUS" : "undefined");
                methods.add(method);
                inventory.addProperty("shipAvailable", true);
                inventory.addProperty("invOnHandQtyShip", sku.get("maxQuantity").getAsInt());
                inventory.addProperty("bopusAvailable", stock >= qty);
                inventory.addProperty("invOnHandQtyBopus", stock);
                inventory.addProperty("invOnHandQtyBoss", 0);
                inventory.add("availableShippingMethods", methods);
                item.addProperty("cartItemId", line.get("cartItemId").getAsString());
                item.addProperty("storeId", storeId);
                item.add("inventoryInfo", inventory);
                item.add("storeAddress", addresses);
                items.add(item);
            }
        }
        o.addProperty("status", "SUCCESS");
        o.add("cartItems", items);
        StandInServer.send(ex, 200, o);
    }

    // The pickup perk of the session's cart at the member's store (the store the app last named): every in-stock line
    // can be picked up there (already, or the store holds its quantity) and the merchandise reaches cart-data.json's
    // "pickupPerk" threshold. The shipped lines the store holds are the ones the perk's switch moves (toggleItems);
    // with none left, the perk is earned (incentiveQualified). Null when the session named no store.
    private static JsonObject incentiveDetails(String session, double merchandise) {
        JsonObject extra = extras(session);
        JsonObject store = extra.has("favStore") ? StoreRoutes.store(extra.get("favStore").getAsString()) : null;
        if (store == null) return null;
        String storeNum = store.get("storeNum").getAsString();
        JsonObject perk = rules.getAsJsonObject("pickupPerk");
        JsonArray toggle = new JsonArray();
        boolean eligible = !store.has("bopusEligibleStore") || store.get("bopusEligibleStore").getAsBoolean();
        int lines = 0;
        List<JsonObject> cart = lines(session);
        synchronized (cart) {
            for (JsonObject l : cart) {
                if (!inStock(StandInServer.sku(l.get("skuId").getAsString()))) continue;
                lines++;
                if (storeNum.equals(str(l, "storeId"))) continue;
                if (StoreRoutes.pickupStock(storeNum, l.get("skuId").getAsString()) >= l.get("quantity").getAsInt()) {
                    toggle.add(l.get("cartItemId").getAsString());
                } else {
                    eligible = false;
                }
            }
        }
        eligible &= lines > 0;
        boolean thresholdMet = merchandise >= perk.get("threshold").getAsDouble();
        JsonObject o = new JsonObject();
        o.addProperty("incentiveType", "PICKUP_PERK");
        o.addProperty("incentiveAmount", perk.get("amount").getAsInt());
        o.addProperty("incentiveThreshold", perk.get("threshold").getAsInt());
        o.addProperty("incentiveEligible", eligible);
        o.addProperty("minCartThresholdMet", thresholdMet);
        o.addProperty("showModule", eligible && thresholdMet);
        o.addProperty("showPopUp", false);
        o.addProperty("incentiveQualified", eligible && thresholdMet && toggle.size() == 0);
        o.addProperty("toggleItemsCount", toggle.size());
        o.add("toggleItems", toggle);
        return o;
    }

    // The pickup perk's switch: on, the lines the perk offers go to pickup at the preferred store; off, the lines it
    // moved there ship again. Refused (the cart unchanged) for an unknown store, or, switched on, for a cart the perk
    // isn't offered to.
    private static void switchPickupPerk(HttpExchange ex, String session, JsonObject req) throws IOException {
        String storeNum = String.valueOf(str(req, "preferredStore"));
        boolean on = req.has("enabled") && req.get("enabled").getAsBoolean();
        if (StoreRoutes.store(storeNum) == null) {
            StandInServer.send(ex, 200, failure(session, "Choose a store for pickup."));
            return;
        }
        extras(session).addProperty("favStore", storeNum);
        List<JsonObject> cart = lines(session);
        synchronized (cart) {
            JsonObject perk = incentiveDetails(session, merchandise(session));
            if (on && !perk.get("showModule").getAsBoolean()) {
                StandInServer.send(ex, 200, failure(session, perk.get("minCartThresholdMet").getAsBoolean()
                        ? "Your items can't all be picked up at this store."
                        : "Add $" + perk.get("incentiveThreshold").getAsInt() + " or more to your cart for the pickup perk."));
                return;
            }
            for (JsonObject l : cart) {
                if (on && perk.getAsJsonArray("toggleItems").contains(l.get("cartItemId"))) {
                    l.addProperty("storeId", storeNum);
                    l.addProperty("pickupPerk", true);
                } else if (!on && l.has("pickupPerk") && storeNum.equals(str(l, "storeId"))) {
                    l.remove("storeId");
                    l.remove("pickupPerk");
                }
            }
        }
        StandInServer.send(ex, 200, StandInServer.wrap("cartJsonData", cartJson(session)));
    }

    // A picked-up line can ship faster when its sku can ship to home: in stock, its quantity within the sku's maxQuantity.
    private static boolean shipsFaster(JsonObject line) {
        JsonObject sku = StandInServer.sku(line.get("skuId").getAsString());
        return str(line, "storeId") != null && inStock(sku) && line.get("quantity").getAsInt() <= sku.get("maxQuantity").getAsInt();
    }

    // The faster method cart-data.json offers (its "shipItFaster"), delivered its "days" from today.
    private static JsonObject fasterMethod() {
        JsonObject rule = rules.getAsJsonObject("shipItFaster"), m = new JsonObject();
        String by = java.time.LocalDate.now().plusDays(rule.get("days").getAsInt()) + " 00:00:00.000";
        m.addProperty("methodCode", rule.get("methodCode").getAsString());
        m.addProperty("minDate", by);
        m.addProperty("maxDate", by);
        return m;
    }

    // Ship it faster: the lines offered the faster method leave their store and ship again. Refused (the cart unchanged)
    // for another method, or while no line is offered it.
    private static void shipItFaster(HttpExchange ex, String session, JsonObject req) throws IOException {
        String method = rules.getAsJsonObject("shipItFaster").get("methodCode").getAsString();
        List<JsonObject> cart = lines(session);
        synchronized (cart) {
            List<JsonObject> faster = new ArrayList<>();
            for (JsonObject l : cart) {
                if (shipsFaster(l)) faster.add(l);
            }
            if (!method.equalsIgnoreCase(String.valueOf(str(req, "shipMethod"))) || faster.isEmpty()) {
                StandInServer.send(ex, 200, failure(session, "No item in your cart can ship faster this way."));
                return;
            }
            for (JsonObject l : faster) {
                l.remove("storeId");
                l.remove("pickupPerk");
            }
        }
        StandInServer.send(ex, 200, StandInServer.wrap("cartJsonData", cartJson(session)));
    }

    /** session id -> the token of its saved cart (melvivex_cart), and back */
    private static final Map<String, String> cartTokens = new ConcurrentHashMap<>();
    private static final Map<String, String> tokenSessions = new ConcurrentHashMap<>();

    // The opaque token a guest's app saves for the session's cart (the melvivex_cart cookie of the cart's answers).
    private static String cartToken(String session) {
        return cartTokens.computeIfAbsent(session, k -> {
            String t = java.util.UUID.randomUUID().toString().replace("-", "");
            tokenSessions.put(t, k);
            return t;
        });
    }

    // A saved cart's token on a request of a session whose cart is empty: the lines of the cart it names move to this
    // session, and the token names this session's cart from now on. An unknown token, or a session with lines, changes
    // nothing.
    private static void restoreCart(String session, String token) {
        String from = token == null ? null : tokenSessions.get(token.trim());
        if (from == null || from.equals(session)) return;
        List<JsonObject> to = lines(session), old = lines(from);
        synchronized (to) {
            if (!to.isEmpty()) return;
            synchronized (old) {
                to.addAll(old);
                old.clear();
            }
        }
        cartTokens.remove(from);
        cartTokens.put(session, token.trim());
        tokenSessions.put(token.trim(), session);
    }

    // A store as the cart's storeAddress (its id is the one packages and shipments refer to).
    private static JsonObject storeAddress(JsonObject store) {
        JsonObject a = store.getAsJsonObject("address"), o = new JsonObject();
        String num = store.get("storeNum").getAsString();
        o.addProperty("id", "store-" + num);
        o.addProperty("storeId", num);
        o.addProperty("storeNum", num);
        o.addProperty("storeName", store.get("storeName").getAsString());
        for (String k : new String[] {"addr1", "city", "state", "postalCode", "phoneNumber"}) {
            if (a.has(k)) o.addProperty(k, a.get(k).getAsString());
        }
        if (a.has("location")) {
            o.addProperty("latitude", a.getAsJsonObject("location").get("latitude").getAsDouble());
            o.addProperty("longitude", a.getAsJsonObject("location").get("longitude").getAsDouble());
        }
        return o;
    }

    // A quantity from 1 to the sku's limit replaces the line's; else the cart stays and says why.
    private static void updateQuantity(HttpExchange ex, String session, JsonObject req) throws IOException {
        List<JsonObject> cart = lines(session);
        synchronized (cart) {
            JsonObject l = line(session, req);
            JsonObject item = req.getAsJsonArray("cartItems").get(0).getAsJsonObject();
            int qty = item.has("quantity") && !item.get("quantity").isJsonNull() ? item.get("quantity").getAsInt() : 0;
            if (l == null) {
                StandInServer.send(ex, 200, failure(session, "The item is no longer in your cart."));
                return;
            }
            int max = StandInServer.sku(l.get("skuId").getAsString()).get("maxQuantity").getAsInt();
            if (qty < 1 || qty > max) {
                StandInServer.send(ex, 200, failure(session, "Quantity must be between 1 and " + max + "."));
                return;
            }
            // the line's fulfilment: pickup at a store (which must hold the quantity), shipped, or kept as it is
            String method = String.valueOf(str(item, "shipMethod")).toUpperCase(java.util.Locale.ROOT);
            boolean pickup = method.equals("BOPUS") || method.equals("BOSS");
            boolean ship = java.util.Arrays.asList("STD", "AKH", "TDD", "SDD", "ODD", "SHP").contains(method);
            String storeId = pickup ? String.valueOf(str(item, "storeId")) : ship ? null : str(l, "storeId");
            if (storeId != null) {
                JsonObject store = StoreRoutes.store(storeId);
                if (store == null) {
                    StandInServer.send(ex, 200, failure(session, "Choose a store for pickup."));
                    return;
                }
                int stock = StoreRoutes.pickupStock(storeId, l.get("skuId").getAsString());
                if (stock < qty) {
                    StandInServer.send(ex, 200, failure(session, (stock == 0 ? "None" : "Only " + stock) + " left for pickup at "
                            + store.get("storeName").getAsString() + "."));
                    return;
                }
                l.addProperty("storeId", storeId);
            } else {
                l.remove("storeId");
            }
            l.addProperty("quantity", qty);
        }
        StandInServer.send(ex, 200, StandInServer.wrap("cartJsonData", cartJson(session)));
    }

    private static void remove(String session, JsonObject req) {
        List<JsonObject> cart = lines(session);
        synchronized (cart) {
            cart.remove(line(session, req));
        }
    }

    private static JsonObject failure(String session, String message) {
        JsonObject cart = cartJson(session);
        cart.addProperty("status", "FAILURE");
        cart.addProperty("statusMessage", message);
        return StandInServer.wrap("cartJsonData", cart);
    }

    /** A sku sells unless the catalog marks it "inStock": false. */
    static boolean inStock(JsonObject sku) {
        return !sku.has("inStock") || sku.get("inStock").getAsBoolean();
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The discount of the session's coupons on a merchandise amount (never more than the amount). */
    private static double couponDiscount(String session, double merchandise) {
        double off = 0;
        for (JsonElement code : extras(session).getAsJsonArray("coupons")) {
            JsonObject c = coupon(code.getAsString());
            if (c == null || merchandise < c.get("minimum").getAsDouble()) continue;
            off += "percent".equals(c.get("type").getAsString())
                    ? merchandise * c.get("value").getAsDouble() / 100 : c.get("value").getAsDouble();
        }
        return round(Math.min(off, merchandise));
    }

    static JsonObject coupon(String code) {
        for (JsonElement e : rules.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return null;
    }

    // What a rewards pilot's purchase earns: its tracker's everyday percent (everydayNonKccPercentage) of the
    // merchandise after discounts, and the tracker's balance with it (WalletRoutes); null for a guest or another member.
    private static JsonObject purchaseEarnings(String session, double spend) {
        JsonObject member = AccountRoutes.member(session);
        JsonObject tracker = member == null ? null : WalletRoutes.tracker(member.get("email").getAsString());
        if (tracker == null || !member.getAsJsonObject("segments").get("rewardsPilot").getAsBoolean()) return null;
        double earn = round(spend * tracker.get("everydayNonKccPercentage").getAsDouble() / 100);
        JsonObject everyDay = new JsonObject(), cash = new JsonObject(), rewards = new JsonObject(), o = new JsonObject();
        everyDay.addProperty("everydayEarnNonKcc", earn);
        everyDay.addProperty("updatedEarnTrackerBal", round(tracker.get("existingEarnTrackerBal").getAsDouble() + earn));
        cash.addProperty("loyaltySystem", true);
        cash.add("everyDayKc", everyDay);
        rewards.add("loyaltyId", member.get("loyaltyId"));
        o.addProperty("loyaltyPilotUser", true);
        o.add("rewards", rewards);
        o.add("melvivexCashEarnings", cash);
        return o;
    }

    // The cart as the app's CartJsonData: lines in one ship-to-home package, the order summary.
    static JsonObject cartJson(String session) {
        List<JsonObject> cart = lines(session);
        JsonArray items = new JsonArray();
        JsonArray packageItems = new JsonArray();
        double original = 0, merchandise = 0;
        JsonArray outOfStock = new JsonArray();
        // store number -> the lines picked up there
        Map<String, JsonArray> pickups = new java.util.LinkedHashMap<>();
        synchronized (cart) {
            for (JsonObject line : cart) {
                JsonObject sku = StandInServer.sku(line.get("skuId").getAsString());
                int qty = line.get("quantity").getAsInt();
                if (!inStock(sku)) {
                    // sold out since it was added: listed apart, out of the packages and totals
                    JsonObject oos = line.deepCopy(), oosProps = new JsonObject();
                    oosProps.addProperty("productTitle", sku.get("title").getAsString());
                    oosProps.addProperty("size", sku.get("size").getAsString());
                    oosProps.addProperty("color", sku.get("color").getAsString());
                    oos.add("itemProperties", oosProps);
                    outOfStock.add(oos);
                    continue;
                }
                double price = sku.get("price").getAsDouble(), sale = sku.get("salePrice").getAsDouble();
                JsonObject props = new JsonObject();
                props.addProperty("productTitle", sku.get("title").getAsString());
                props.addProperty("size", sku.get("size").getAsString());
                props.addProperty("color", sku.get("color").getAsString());
                JsonObject priceInfo = new JsonObject();
                priceInfo.addProperty("regularUnitPrice", price);
                priceInfo.addProperty("saleUnitprice", sale);
                priceInfo.addProperty("regularPriceLabel", "regular");
                if (sale < price) priceInfo.addProperty("salePriceLabel", "sale");
                priceInfo.addProperty("regularExtendedPrice", round(price * qty));
                priceInfo.addProperty("saleExtendedPrice", round(sale * qty));
                priceInfo.addProperty("promoAdjustedExtendedPrice", round(sale * qty));
                priceInfo.addProperty("grossPrice", round(sale * qty));
                JsonObject item = new JsonObject();
                String id = line.get("cartItemId").getAsString();
                item.addProperty("cartItemId", id);
                item.addProperty("skuId", line.get("skuId").getAsString());
                item.addProperty("productId", line.get("productId").getAsString());
                item.addProperty("quantity", qty);
                item.addProperty("active", true);
                item.addProperty("maximumAllowedQuantity", sku.get("maxQuantity").getAsInt());
                item.addProperty("minimumAllowedQuantity", 1);
                String store = str(line, "storeId");
                item.addProperty("fulfillmentType", store == null ? "ship" : "pickup");
                item.addProperty("itemType", "Normal");
                JsonObject shippingInfo = new JsonObject(), std = new JsonObject();
                JsonArray methods = new JsonArray();
                std.addProperty("methodCode", "STD");
                methods.add(std);
                if (store != null) {
                    JsonObject bopus = new JsonObject();
                    bopus.addProperty("methodCode", "BOPUS");
                    methods.add(bopus);
                }
                boolean faster = shipsFaster(line);
                if (faster) methods.add(fasterMethod());
                JsonObject eligibility = new JsonObject();
                eligibility.addProperty("shipItFaster", faster);
                item.add("eligibility", eligibility);
                shippingInfo.addProperty("shipmentRefId", store == null ? "shp-1" : "shp-store-" + store);
                shippingInfo.add("availableShippingMethods", methods);
                item.add("shippingInfo", shippingInfo);
                JsonObject inventory = new JsonObject();
                inventory.addProperty("shipAvailable", true);
                if (store != null) {
                    int stock = StoreRoutes.pickupStock(store, line.get("skuId").getAsString());
                    inventory.addProperty("bopusAvailable", stock >= qty);
                    inventory.addProperty("invOnHandQtyBopus", stock);
                }
                inventory.addProperty("quantityIncAllowed", qty < sku.get("maxQuantity").getAsInt());
                inventory.addProperty("invOnHandQtyShip", sku.get("maxQuantity").getAsInt());
                item.add("inventoryInfo", inventory);
                item.add("itemProperties", props);
                item.add("itemPriceInfo", priceInfo);
                items.add(item);
                if (store == null) packageItems.add(id);
                else pickups.computeIfAbsent(store, k -> new JsonArray()).add(id);
                original += price * qty;
                merchandise += sale * qty;
            }
        }
        JsonObject shippingRules = rules.getAsJsonObject("shipping");
        double couponOff = couponDiscount(session, merchandise);
        double shipping = packageItems.size() == 0 || merchandise - couponOff >= shippingRules.get("freeOver").getAsDouble()
                ? 0 : shippingRules.get("standard").getAsDouble();
        double cashOff = 0;
        for (double used : storeCashUsed(session, round(merchandise - couponOff)).values()) cashOff += used;
        double discount = round(couponOff + cashOff);
        double taxRate = rules.get("taxRate").getAsDouble();
        double tax = round((merchandise - discount + shipping) * taxRate);
        JsonObject taxJson = new JsonObject();
        taxJson.addProperty("estimated", true);
        taxJson.addProperty("taxRate", taxRate);
        taxJson.addProperty("tax", tax);
        JsonObject summary = new JsonObject();
        summary.addProperty("merchandiseOriginalAmount", round(original));
        summary.addProperty("merchandisePromoAmount", round(merchandise));
        summary.addProperty("totalMelvivexCashAndPromoDiscounts", discount);
        summary.addProperty("totalMelvivexCashDiscount", round(cashOff));
        summary.addProperty("savings", round(original - merchandise + discount));
        summary.addProperty("originalShippingAmount", shippingRules.get("standard").getAsDouble());
        summary.addProperty("discountedShippingAmount", shipping);
        summary.add("tax", taxJson);
        summary.addProperty("totalTax", tax);
        summary.addProperty("total", round(merchandise - discount + shipping + tax));
        JsonArray packages = new JsonArray();
        JsonArray shipments = new JsonArray();
        if (packageItems.size() > 0) {
            JsonObject shipPrice = new JsonObject();
            shipPrice.addProperty("originalShippingCharges", shippingRules.get("standard").getAsDouble());
            shipPrice.addProperty("shippingChargesAfterDiscount", shipping);
            shipPrice.addProperty("freeShipQualificationDelta",
                    round(Math.max(0, shippingRules.get("freeOver").getAsDouble() - (merchandise - couponOff))));
            shipPrice.addProperty("shipmentItemsTotal", round(merchandise));
            JsonObject shipment = new JsonObject();
            shipment.addProperty("shipmentId", "shp-1");
            shipment.addProperty("shippingMethod", "STD");
            shipment.addProperty("shippingMethodDescription", "Standard");
            shipment.addProperty("shipmentItemsCount", packageItems.size());
            shipment.addProperty("freeShippingThreshold", shippingRules.get("freeOver").getAsDouble());
            shipment.add("shipmentPriceInfo", shipPrice);
            shipments.add(shipment);
            JsonObject pkg = new JsonObject();
            pkg.addProperty("fulfillmentType", "HARDGOOD");
            pkg.addProperty("deliveryMethod", "STD");
            pkg.add("packageItems", packageItems);
            packages.add(pkg);
        }
        JsonArray storeAddresses = new JsonArray();
        for (Map.Entry<String, JsonArray> at : pickups.entrySet()) {
            JsonObject address = storeAddress(StoreRoutes.store(at.getKey())), shipPrice = new JsonObject();
            storeAddresses.add(address);
            shipPrice.addProperty("originalShippingCharges", 0);
            shipPrice.addProperty("shippingChargesAfterDiscount", 0);
            JsonObject shipment = new JsonObject();
            shipment.addProperty("shipmentId", "shp-store-" + at.getKey());
            shipment.addProperty("shippingMethod", "BOPUS");
            shipment.addProperty("shippingMethodDescription", "Pick up in store");
            shipment.addProperty("fulfillmentType", "PICKUP");
            shipment.addProperty("shippingAddressRefId", address.get("id").getAsString());
            shipment.addProperty("shipmentItemsCount", at.getValue().size());
            shipment.add("shipmentPriceInfo", shipPrice);
            shipments.add(shipment);
            JsonObject pkg = new JsonObject();
            pkg.addProperty("fulfillmentType", "PICKUP");
            pkg.addProperty("deliveryMethod", "BOPUS");
            pkg.addProperty("storeId", address.get("id").getAsString());
            pkg.add("packageItems", at.getValue());
            packages.add(pkg);
        }
        JsonObject addressDetails = new JsonObject();
        addressDetails.add("storeAddress", storeAddresses);
        JsonObject json = new JsonObject();
        json.addProperty("status", "SUCCESS");
        json.addProperty("cartId", "cart-" + Integer.toHexString(session.hashCode()));
        json.addProperty("sessionID", session);
        json.addProperty("promoApplied", couponOff > 0);
        json.add("cartItems", items);
        json.add("cartOOSItems", outOfStock);
        if (extras(session).has("gift")) json.add("giftOption", extras(session).get("gift"));
        json.addProperty("cartEligibleForSephoraGift", birthdayEligible(session));
        json.add("packages", packages);
        json.add("shipmentInfo", shipments);
        if (storeAddresses.size() > 0) json.add("addressDetails", addressDetails);
        json.add("orderSummary", summary);
        JsonObject perk = incentiveDetails(session, round(merchandise));
        if (perk != null) json.add("incentiveDetails", perk);
        JsonObject earnings = purchaseEarnings(session, round(merchandise - discount));
        if (earnings != null) json.add("purchaseEarnings", earnings);
        return json;
    }
}
