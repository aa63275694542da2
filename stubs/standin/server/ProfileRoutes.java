// Stand-in server part: the endpoints of the member's account: profile, addresses, payment methods, orders (see StandInServer).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Locale;

/**
 * The signed-in member's own data (the account AccountRoutes holds for the request's session); a guest gets 401.
 * Addresses are checked against the zip table of profile-data.json: a missing or malformed field is VALID1002
 * (the message names the fields), a zip the table lacks is VALID9284 (not found), a zip whose city or state
 * differs gets ADDRESS1006 with the table's address as suggestion, unless the member picked the suggestion.
 * An order is cancelable while its status is one of profile-data.json's orderStatuses.cancelable; a store-pickup
 * order (pickupStore) takes an alternate pickup person while its status is one of orderStatuses.alternatePickup.
 * Sales-alert subscribers are kept by email.
 */
public final class ProfileRoutes implements Routes {

    private static final String CANCEL_ORDER = "/cnc/upgrade/myaccount/cancel_order_submit.jsp";
    private static final String SALES_ALERTS = "/api/profile/v1/subscribe/saleAlerts";
    private static final String PROFILE = "/api/profile/v1/profile";
    private static final String FIND_ADDRESSES = "/addressy/find";
    private static final String RETRIEVE_ADDRESS = "/addressy/retrieve";
    private static final String ALT_PICKUP = "/cnc/myaccount/json/purchases/manage_order_alt_pickup_json.jsp";
    /** email (lower case) -> the sales-alert subscriber (email, and firstName, lastName, postalCode once given) */
    static final java.util.Map<String, JsonObject> salesAlerts = new java.util.concurrent.ConcurrentHashMap<>();
    private static JsonObject data;
    private static int nextId = 1;

    @Override
    public void reset() throws IOException {
        data = StandInServer.loadJson("stubs/standin/server/profile-data.json");
        nextId = 1;
        salesAlerts.clear();
    }

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        if ("GET".equals(method) && (path.equals(FIND_ADDRESSES) || path.equals(RETRIEVE_ADDRESS))) {
            addressLookup(path.equals(FIND_ADDRESSES), BrowseRoutes.query(ex), ex);
            return true;
        }
        if ("GET".equals(method) && path.equals(PROFILE)) {
            // the member's profile: name, email, ids and addresses (one marked billing also as the billing address)
            JsonObject member = AccountRoutes.member(session);
            if (member == null) {
                AccountRoutes.fail(ex, 401, "ACC_UNAUTHORIZED", "Please sign in.");
            } else {
                synchronized (member) {
                    StandInServer.send(ex, 200, StandInServer.wrap("payload", StandInServer.wrap("profile", profile(member))));
                }
            }
            return true;
        }
        if (!path.startsWith("/v1/profile/") && !path.startsWith("/v2/account/") && !path.startsWith("/v1/account/")
                && !path.startsWith("/v1/store/") && !path.equals("/api/lookup/v1/weborder") && !path.equals(CANCEL_ORDER)
                && !path.equals(SALES_ALERTS) && !path.equals(ALT_PICKUP)) return false;
        JsonObject a = AccountRoutes.member(session);
        String route = method + " " + path;
        if (path.startsWith("/v1/store/receipts/")) route = method + " /v1/store/receipts";
        switch (route) {
            case "GET /v1/profile/attributes":
            case "PUT /v1/account/update":
            case "POST /v1/account/addresses":
            case "PUT /v1/account/address/add":
            case "PUT /v1/account/address/edit":
            case "PUT /v1/account/address/delete":
            case "GET /v2/account/payments":
            case "PUT /v1/account/payment/add":
            case "PUT /v1/account/payment/delete":
            case "PUT /v1/account/payment/update":
            case "PUT /v1/account/delete":
            case "POST /v1/account/orders":
            case "POST /v1/account/orders/detail":
            case "GET /v1/store/transactions":
            case "GET /v1/store/receipts":
            case "POST " + CANCEL_ORDER:
            case "POST " + ALT_PICKUP:
                if (a == null) {
                    AccountRoutes.fail(ex, 401, "ACC_UNAUTHORIZED", "Please sign in.");
                    return true;
                }
                synchronized (a) {
                    answer(route, a, ex);
                }
                return true;
            case "POST /api/lookup/v1/weborder":
                webOrder(ex);
                return true;
            case "POST " + SALES_ALERTS:
                subscribeSalesAlerts(ex);
                return true;
            default:
                return false;
        }
    }

    // The address lookup over profile-data.json's lookupAddresses: find lists the addresses whose street starts with
    // the Text typed (at most Limit), retrieve gives the address of an Id in full (no item for an unknown id).
    private static void addressLookup(boolean find, java.util.Map<String, String> q, HttpExchange ex) throws IOException {
        String text = q.getOrDefault("Text", "").trim().toLowerCase(Locale.ROOT);
        int limit = q.getOrDefault("Limit", "").matches("\\d+") ? Integer.parseInt(q.get("Limit")) : 10;
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("lookupAddresses")) {
            JsonObject a = e.getAsJsonObject(), o = new JsonObject();
            String street = a.get("street").getAsString();
            if (find) {
                if (text.isEmpty() || items.size() >= limit || !street.toLowerCase(Locale.ROOT).startsWith(text)) continue;
                o.add("Id", a.get("id"));
                o.addProperty("Type", "Address");
                o.addProperty("Text", street);
                o.addProperty("Highlight", "0-" + text.length());
                o.addProperty("Description", a.get("city").getAsString() + " " + a.get("state").getAsString() + " " + a.get("postalCode").getAsString());
            } else {
                if (!a.get("id").getAsString().equals(q.get("Id"))) continue;
                o.add("Id", a.get("id"));
                o.addProperty("Field1", street);
                o.addProperty("Line1", street);
                o.add("City", a.get("city"));
                o.add("ProvinceCode", a.get("state"));
                o.add("PostalCode", a.get("postalCode"));
                o.addProperty("CountryIso2", "US");
            }
            items.add(o);
        }
        StandInServer.send(ex, 200, StandInServer.wrap("Items", items));
    }

    // The member's profile as the profile service gives it (GET /api/profile/v1/profile).
    private static JsonObject profile(JsonObject a) {
        JsonObject p = new JsonObject();
        JsonObject name = new JsonObject();
        name.add("firstName", a.get("firstName"));
        name.add("lastName", a.get("lastName"));
        p.add("customerName", name);
        p.add("id", a.get("profileId"));
        p.add("email", a.get("email"));
        p.add("loyaltyId", a.get("loyaltyId"));
        JsonArray ship = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("addresses")) {
            JsonObject s = e.getAsJsonObject(), o = new JsonObject();
            o.add("ID", s.get("id"));
            for (String k : new String[] {"firstName", "lastName", "addr1", "addr2", "city", "state", "postalCode", "phoneNumber"}) o.add(k, s.get(k));
            o.add("preferredAddr", s.get("preferred"));
            ship.add(o);
            if (s.has("billing") && s.get("billing").getAsBoolean()) p.add("billAddress", o);
        }
        p.add("shipAddress", ship);
        return p;
    }

    private static void answer(String route, JsonObject a, HttpExchange ex) throws IOException {
        switch (route) {
            case "GET /v1/profile/attributes": {
                JsonObject r = new JsonObject();
                for (String k : new String[] {"firstName", "lastName", "email", "loyaltyId", "profileId"}) r.add(k, a.get(k));
                StandInServer.send(ex, 200, r);
                break;
            }
            case "PUT /v1/account/update": updateAccount(a, ex); break;
            case "POST /v1/account/addresses": StandInServer.send(ex, 200, addresses(a)); break;
            case "PUT /v1/account/address/add":
            case "PUT /v1/account/address/edit": saveAddress(a, route.endsWith("add"), ex); break;
            case "PUT /v1/account/address/delete": {
                String id = AccountRoutes.str(StandInServer.readBody(ex), "addressId");
                JsonArray list = a.getAsJsonArray("addresses");
                for (int i = 0; i < list.size(); i++) {
                    if (id.equals(list.get(i).getAsJsonObject().get("id").getAsString())) {
                        list.remove(i);
                        StandInServer.send(ex, 200, message("Address successfully deleted."));
                        return;
                    }
                }
                AccountRoutes.fail(ex, 404, "ADDRESS1004", "We couldn't find this address.");
                break;
            }
            case "GET /v2/account/payments": StandInServer.send(ex, 200, payments(a)); break;
            case "PUT /v1/account/payment/add": addPayment(a, ex); break;
            case "PUT /v1/account/payment/delete": {
                String id = AccountRoutes.str(StandInServer.readBody(ex), "paymentId");
                JsonArray list = a.getAsJsonArray("payments");
                for (int i = 0; i < list.size(); i++) {
                    if (id.equals(list.get(i).getAsJsonObject().get("id").getAsString())) {
                        list.remove(i);
                        StandInServer.send(ex, 200, payments(a));
                        return;
                    }
                }
                AccountRoutes.fail(ex, 404, "PAYMENT1004", "We couldn't find this card.");
                break;
            }
            case "PUT /v1/account/payment/update": updatePayment(a, ex); break;
            case "PUT /v1/account/delete": {
                // the member confirms with the account's password (Base64, as the app sends it)
                if (!a.get("password").getAsString().equals(AccountRoutes.decode(AccountRoutes.str(StandInServer.readBody(ex), "password")))) {
                    AccountRoutes.fail(ex, 401, "PROF1001", "The password you entered is incorrect.");
                    break;
                }
                AccountRoutes.accounts.remove(a.get("email").getAsString().toLowerCase(Locale.ROOT));
                AccountRoutes.signedIn.values().removeIf(e -> e.equalsIgnoreCase(a.get("email").getAsString()));
                StandInServer.send(ex, 200, message("Your account deletion request has been received."));
                break;
            }
            case "POST /v1/account/orders": orders(a, ex); break;
            case "POST /v1/account/orders/detail": {
                JsonObject o = order(a, AccountRoutes.str(StandInServer.readBody(ex), "orderId"));
                if (o == null) AccountRoutes.fail(ex, 404, "ORDER1001", "We couldn't find this order.");
                else StandInServer.send(ex, 200, orderDetail(a, o));
                break;
            }
            case "GET /v1/store/transactions": storeTransactions(a, ex); break;
            case "POST " + CANCEL_ORDER: cancelOrder(a, ex); break;
            case "POST " + ALT_PICKUP: alternatePickup(a, ex); break;
            case "GET /v1/store/receipts": {
                String id = ex.getRequestURI().getPath().replaceFirst(".*/", "");
                for (JsonElement e : a.getAsJsonArray("storeTransactions")) {
                    if (id.equals(e.getAsJsonObject().get("transactionId").getAsString())) {
                        // the e-receipt: the transaction's store, date, lines and total as HTML, Base64-encoded
                        JsonObject t = e.getAsJsonObject(), store = storeOrder(t).getAsJsonObject("store");
                        StringBuilder html = new StringBuilder("<html><body><h3>").append(AccountRoutes.str(store, "name"))
                                .append(" #").append(AccountRoutes.str(store, "code")).append("</h3><p>").append(t.get("date").getAsString()).append("</p>");
                        if (t.has("items")) for (JsonElement i : t.getAsJsonArray("items")) {
                            html.append("<p>").append(i.getAsJsonObject().get("title").getAsString()).append(" ")
                                    .append(String.format(Locale.US, "%.2f", i.getAsJsonObject().get("price").getAsDouble())).append("</p>");
                        }
                        html.append("<p>TOTAL ").append(String.format(Locale.US, "%.2f", t.get("total").getAsDouble())).append("</p></body></html>");
                        JsonObject r = new JsonObject();
                        r.addProperty("receiptId", id);
                        r.addProperty("receiptDataEncoded", java.util.Base64.getEncoder().encodeToString(html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                        StandInServer.send(ex, 200, r);
                        return;
                    }
                }
                AccountRoutes.fail(ex, 404, "RECEIPT1001", "We couldn't find this receipt.");
                break;
            }
            default: throw new IllegalStateException(route);
        }
    }

    // Name changes need both names; an email change needs the account's password (Base64, as sign-in sends it).
    private static void updateAccount(JsonObject a, HttpExchange ex) throws IOException {
        JsonObject body = StandInServer.readBody(ex);
        String first = AccountRoutes.str(body, "firstName").trim(), last = AccountRoutes.str(body, "lastName").trim();
        String email = AccountRoutes.str(body, "email").trim();
        if (body.has("firstName") && (first.isEmpty() || last.isEmpty())) {
            AccountRoutes.fail(ex, 400, "VALID1002", "Please enter your first and last name.");
            return;
        }
        if (!email.isEmpty() && !email.equalsIgnoreCase(a.get("email").getAsString())) {
            if (!a.get("password").getAsString().equals(AccountRoutes.decode(AccountRoutes.str(body, "password")))) {
                AccountRoutes.fail(ex, 401, "PROF1001", "The password you entered is incorrect.");
                return;
            }
            if (AccountRoutes.account(email) != null) {
                AccountRoutes.fail(ex, 409, "ACCOUNT1002", "An account already exists for this email.");
                return;
            }
            String old = a.get("email").getAsString().toLowerCase(Locale.ROOT);
            a.addProperty("email", email);
            AccountRoutes.accounts.remove(old);
            AccountRoutes.accounts.put(email.toLowerCase(Locale.ROOT), a);
            AccountRoutes.signedIn.replaceAll((s, e) -> e.equals(old) ? email.toLowerCase(Locale.ROOT) : e);
        }
        if (body.has("firstName")) {
            a.addProperty("firstName", first);
            a.addProperty("lastName", last);
        }
        JsonObject r = new JsonObject();
        for (String k : new String[] {"profileId", "email", "firstName", "lastName"}) r.add(k, a.get(k));
        StandInServer.send(ex, 200, r);
    }

    private static JsonObject addresses(JsonObject a) {
        JsonArray shipping = new JsonArray();
        JsonObject billing = null;
        for (JsonElement e : a.getAsJsonArray("addresses")) {
            JsonObject s = e.getAsJsonObject(), o = new JsonObject();
            o.add("addressId", s.get("id"));
            for (String[] k : new String[][] {{"firstName", "firstName"}, {"lastName", "lastName"}, {"address1", "addr1"},
                    {"address2", "addr2"}, {"city", "city"}, {"state", "state"}, {"zipCode", "postalCode"}, {"phone", "phoneNumber"}}) {
                o.add(k[0], s.get(k[1]));
            }
            if (s.has("billing") && s.get("billing").getAsBoolean()) {
                billing = o;
                continue;
            }
            o.addProperty("isDefault", s.get("preferred").getAsBoolean());
            shipping.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("shippingAddresses", shipping);
        if (billing != null) r.add("billingAddress", billing);
        return r;
    }

    private static void saveAddress(JsonObject a, boolean add, HttpExchange ex) throws IOException {
        JsonObject b = StandInServer.readBody(ex);
        StringBuilder bad = new StringBuilder();
        for (String k : new String[] {"firstName", "lastName", "address1", "city", "state", "zipCode"}) {
            if (AccountRoutes.str(b, k).trim().isEmpty()) bad.append(bad.length() == 0 ? "" : ", ").append(k);
        }
        String zip = AccountRoutes.str(b, "zipCode").trim(), state = AccountRoutes.str(b, "state").trim().toUpperCase(Locale.ROOT);
        if (!zip.isEmpty() && !zip.matches("\\d{5}(-?\\d{4})?")) bad.append(bad.length() == 0 ? "" : ", ").append("zipCode");
        if (!state.isEmpty() && !state.matches("[A-Z]{2}")) bad.append(bad.length() == 0 ? "" : ", ").append("state");
        if (bad.length() > 0) {
            AccountRoutes.fail(ex, 400, "VALID1002", "Please check these fields: " + bad + ".");
            return;
        }
        JsonObject target = null;
        if (!add) {
            for (JsonElement e : a.getAsJsonArray("addresses")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(AccountRoutes.str(b, "addressId"))) target = e.getAsJsonObject();
            }
            if (target == null) {
                AccountRoutes.fail(ex, 404, "ADDRESS1004", "We couldn't find this address.");
                return;
            }
        }
        JsonObject known = data.getAsJsonObject("zipCodes").getAsJsonObject(zip.substring(0, 5));
        boolean picked = b.has("isUSPSSelected") && b.get("isUSPSSelected").getAsBoolean();
        if (known == null && !picked) {
            AccountRoutes.fail(ex, 400, "VALID9284", "We couldn't find this address.");
            return;
        }
        if (known != null && !picked && (!known.get("city").getAsString().equalsIgnoreCase(AccountRoutes.str(b, "city").trim())
                || !known.get("state").getAsString().equals(state))) {
            JsonObject s = new JsonObject();
            s.addProperty("address1", AccountRoutes.str(b, "address1").trim().toUpperCase(Locale.ROOT));
            s.addProperty("address2", AccountRoutes.str(b, "address2").trim().toUpperCase(Locale.ROOT));
            s.addProperty("city", known.get("city").getAsString().toUpperCase(Locale.ROOT));
            s.add("state", known.get("state"));
            s.addProperty("zipCode", zip.substring(0, 5));
            JsonObject e = new JsonObject();
            e.addProperty("code", "ADDRESS1006");
            e.addProperty("message", "We suggest a corrected address.");
            e.add("suggestion", s);
            StandInServer.send(ex, 400, e);
            return;
        }
        if (target == null) {
            target = new JsonObject();
            target.addProperty("id", "a" + (100 + nextId++));
            a.getAsJsonArray("addresses").add(target);
        }
        String type = AccountRoutes.str(b, "type");
        boolean preferred = "true".equals(AccountRoutes.str(b, "preferredAddress")) || a.getAsJsonArray("addresses").size() == 1;
        if (preferred) for (JsonElement e : a.getAsJsonArray("addresses")) e.getAsJsonObject().addProperty("preferred", false);
        for (String[] k : new String[][] {{"firstName", "firstName"}, {"lastName", "lastName"}, {"address1", "addr1"},
                {"address2", "addr2"}, {"city", "city"}, {"zipCode", "postalCode"}, {"phone", "phoneNumber"}}) {
            target.addProperty(k[1], AccountRoutes.str(b, k[0]).trim());
        }
        target.addProperty("state", state);
        target.addProperty("preferred", preferred || (target.has("preferred") && target.get("preferred").getAsBoolean()));
        if (add) target.addProperty("billing", "BILLING".equals(type));
        StandInServer.send(ex, 200, message(add ? "Address successfully added." : "Address successfully updated."));
    }

    private static JsonObject payments(JsonObject a) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("payments")) {
            JsonObject p = e.getAsJsonObject(), c = new JsonObject();
            String num = p.get("cardNum").getAsString(), exp = p.get("expDate").getAsString();
            c.add("paymentId", p.get("id"));
            c.add("name", p.get("nameOnCard"));
            c.add("type", p.get("type"));
            c.addProperty("cardNum", num);
            c.addProperty("displayCardNumber", num);
            c.addProperty("panLast4", num.substring(num.length() - 4));
            c.addProperty("expiryMonth", exp.substring(0, 2));
            c.addProperty("expiryYear", exp.substring(3));
            c.add("preferredPayment", p.get("preferred"));
            c.add("loyaltyId", a.get("loyaltyId"));
            cards.add(c);
        }
        JsonObject r = new JsonObject();
        r.add("profileId", a.get("profileId"));
        r.add("payments", cards);
        return r;
    }

    // A card number passes the Luhn check and the card has not expired (month/year).
    private static void addPayment(JsonObject a, HttpExchange ex) throws IOException {
        JsonObject b = StandInServer.readBody(ex);
        String num = AccountRoutes.str(b, "cardNumber").replaceAll("[\\s-]", "");
        String month = AccountRoutes.str(b, "expiryMonth"), year = AccountRoutes.str(b, "expiryYear");
        if (!luhn(num)) {
            AccountRoutes.fail(ex, 400, "PAYMENT1001", "Please enter a valid card number.");
            return;
        }
        java.time.YearMonth now = java.time.YearMonth.now(), exp;
        try {
            exp = java.time.YearMonth.of(Integer.parseInt(year.length() == 2 ? "20" + year : year), Integer.parseInt(month));
        } catch (RuntimeException e) {
            exp = null;
        }
        if (exp == null || exp.isBefore(now)) {
            AccountRoutes.fail(ex, 400, "PAYMENT1002", "Please enter a valid expiration date.");
            return;
        }
        boolean preferred = "true".equals(AccountRoutes.str(b, "preferredPayment")) || a.getAsJsonArray("payments").size() == 0;
        if (preferred) for (JsonElement e : a.getAsJsonArray("payments")) e.getAsJsonObject().addProperty("preferred", false);
        JsonObject p = new JsonObject();
        p.addProperty("id", "p" + (100 + nextId++));
        p.addProperty("type", AccountRoutes.str(b, "type").isEmpty() ? "VISA" : AccountRoutes.str(b, "type"));
        p.addProperty("cardNum", "************" + num.substring(num.length() - 4));
        p.addProperty("expDate", String.format(Locale.US, "%02d/%d", exp.getMonthValue(), exp.getYear()));
        p.addProperty("nameOnCard", AccountRoutes.str(b, "nameOnCard"));
        p.addProperty("preferred", preferred);
        a.getAsJsonArray("payments").add(p);
        StandInServer.send(ex, 200, payments(a));
    }

    // A saved card's name, expiry (month/year, not past; none for the store's own card) and preference.
    private static void updatePayment(JsonObject a, HttpExchange ex) throws IOException {
        JsonObject b = StandInServer.readBody(ex), card = null;
        for (JsonElement e : a.getAsJsonArray("payments")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(AccountRoutes.str(b, "paymentId"))) card = e.getAsJsonObject();
        }
        if (card == null) {
            AccountRoutes.fail(ex, 404, "PAYMENT1004", "We couldn't find this card.");
            return;
        }
        String name = AccountRoutes.str(b, "nameOnCard").trim(), month = AccountRoutes.str(b, "expiryMonth"), year = AccountRoutes.str(b, "expiryYear");
        if (name.isEmpty()) {
            AccountRoutes.fail(ex, 400, "VALID1002", "Please enter the name on the card.");
            return;
        }
        if (!month.isEmpty() || !year.isEmpty()) {
            java.time.YearMonth exp;
            try {
                exp = java.time.YearMonth.of(Integer.parseInt(year.length() == 2 ? "20" + year : year), Integer.parseInt(month));
            } catch (RuntimeException e) {
                exp = null;
            }
            if (exp == null || exp.isBefore(java.time.YearMonth.now())) {
                AccountRoutes.fail(ex, 400, "PAYMENT1002", "Please enter a valid expiration date.");
                return;
            }
            card.addProperty("expDate", String.format(Locale.US, "%02d/%d", exp.getMonthValue(), exp.getYear()));
        }
        card.addProperty("nameOnCard", name);
        if ("true".equals(AccountRoutes.str(b, "preferredPayment"))) {
            for (JsonElement e : a.getAsJsonArray("payments")) e.getAsJsonObject().addProperty("preferred", e.getAsJsonObject() == card);
        }
        StandInServer.send(ex, 200, payments(a));
    }

    static boolean luhn(String num) {
        if (!num.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < num.length(); i++) {
            int d = num.charAt(num.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    // Newest first, 10 a page.
    private static void orders(JsonObject a, HttpExchange ex) throws IOException {
        StandInServer.readBody(ex);
        int page = Math.max(1, query(ex, "pageNumber", 1)), per = 10;
        JsonArray all = a.getAsJsonArray("orders"), list = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * per; i >= 0 && list.size() < per; i--) {
            JsonObject o = all.get(i).getAsJsonObject(), r = new JsonObject();
            r.add("orderId", o.get("orderNumber"));
            r.add("submittedDate", o.get("orderDate"));
            r.addProperty("orderTotal", String.format(Locale.US, "%.2f", o.get("total").getAsDouble()));
            r.add("status", o.get("status"));
            r.addProperty("isCancelable", cancelable(o));
            list.add(r);
        }
        JsonObject r = new JsonObject();
        r.add("orderHistoryInfo", list);
        r.addProperty("totalOrdersCount", String.valueOf(all.size()));
        r.addProperty("ordersCountPerPage", per);
        r.addProperty("currentPageNumber", page);
        StandInServer.send(ex, 200, r);
    }

    private static JsonObject orderDetail(JsonObject a, JsonObject o) {
        JsonObject r = new JsonObject();
        r.add("orderId", o.get("orderNumber"));
        r.add("orderState", o.get("status"));
        r.addProperty("paymentType", "CREDIT_CARD");
        r.add("submittedDate", o.get("orderDate"));
        r.add("profileId", a.get("profileId"));
        r.addProperty("isOrderCancelable", cancelable(o));
        r.addProperty("version", 1);
        JsonArray lines = new JsonArray();
        int qty = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject(), l = new JsonObject();
            l.add("itemStatus", o.get("status"));
            l.add("displayName", i.get("title"));
            l.add("skuNumber", i.get("skuId"));
            l.add("quantity", i.get("quantity"));
            l.addProperty("regularUnitPrice", String.format(Locale.US, "%.2f", i.get("price").getAsDouble()));
            l.addProperty("saleUnitPrice", String.format(Locale.US, "%.2f", i.get("price").getAsDouble()));
            // a shipped package's carrier number and its tracking page
            if (i.has("trackingNumber")) {
                l.add("trackingNumber", i.get("trackingNumber"));
                l.addProperty("trackingLink", StandInServer.baseUrl() + "/track/" + i.get("trackingNumber").getAsString());
            }
            qty += i.get("quantity").getAsInt();
            lines.add(l);
        }
        JsonObject items = new JsonObject();
        items.add("status", o.get("status"));
        items.add("itemList", lines);
        JsonObject shipment = new JsonObject();
        boolean pickup = o.has("pickupStore");
        shipment.addProperty("shipmentType", pickup ? "BOPUS" : "SHIP_TO_HOME");
        shipment.addProperty("areBopusItemsEligibleForAltPickupModification", pickup && hasStatus(o, "alternatePickup"));
        if (o.has("altPickup")) {
            JsonObject p = o.getAsJsonObject("altPickup");
            shipment.add("altPickUpFirstName", p.get("firstName"));
            shipment.add("altPickUpLastName", p.get("lastName"));
            shipment.add("altPickUpEmail", p.get("email"));
        }
        shipment.addProperty("totalQty", qty);
        JsonArray itemsList = new JsonArray();
        itemsList.add(items);
        shipment.add("items", itemsList);
        JsonArray shipments = new JsonArray();
        shipments.add(shipment);
        r.add("shippingDetails", shipments);
        JsonObject summary = new JsonObject();
        summary.addProperty("total", String.format(Locale.US, "%.2f", o.get("total").getAsDouble()));
        summary.addProperty("subtotal", String.format(Locale.US, "%.2f", o.get("total").getAsDouble()));
        summary.addProperty("shippingCost", "0.00");
        summary.addProperty("totalQuantity", qty);
        r.add("summary", summary);
        return r;
    }

    private static void storeTransactions(JsonObject a, HttpExchange ex) throws IOException {
        JsonArray all = a.getAsJsonArray("storeTransactions"), list = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) list.add(storeOrder(all.get(i).getAsJsonObject()));
        JsonObject r = new JsonObject();
        r.addProperty("hasMorePages", false);
        r.add("loyaltyId", a.get("loyaltyId"));
        r.addProperty("orderPerPage", 10);
        r.add("orders", list);
        r.addProperty("pageNumber", query(ex, "pageNumber", 1));
        r.addProperty("totalCount", all.size());
        StandInServer.send(ex, 200, r);
    }

    private static JsonObject storeOrder(JsonObject t) {
        JsonObject o = new JsonObject(), store = new JsonObject();
        o.add("receiptId", t.get("transactionId"));
        o.add("purchaseDate", t.get("date"));
        o.add("total", t.get("total"));
        JsonObject known = data.getAsJsonObject("stores").getAsJsonObject(t.get("storeNum").getAsString());
        store.add("code", t.get("storeNum"));
        if (known != null) for (String k : new String[] {"name", "city", "state"}) store.add(k, known.get(k));
        o.add("store", store);
        return o;
    }

    // A guest looks an order up by its number (and the email it was placed with, when the app sends it).
    private static void webOrder(HttpExchange ex) throws IOException {
        String id = AccountRoutes.str(StandInServer.readBody(ex), "orderId").trim();
        String email = ex.getRequestHeaders().getFirst("email");
        for (JsonObject a : AccountRoutes.accounts.values()) {
            JsonObject o = order(a, id);
            if (o != null && (email == null || email.equalsIgnoreCase(o.get("email").getAsString()))) {
                JsonObject r = new JsonObject();
                r.addProperty("orderId", id);
                JsonArray items = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject i = new JsonObject();
                    i.add("status", o.get("status"));
                    i.add("productName", e.getAsJsonObject().get("title"));
                    items.add(i);
                }
                r.add("navarItemResponses", items);
                StandInServer.send(ex, 200, r);
                return;
            }
        }
        AccountRoutes.fail(ex, 404, "ORDER1001", "We couldn't find an order with this number and email.");
    }

    // The member's own order, while its status is still a cancelable one: it becomes Canceled. The answer is the
    // checkout's status body: SUCCESS with the order and date, or FAILURE with the reason (HTTP 200 either way).
    private static void cancelOrder(JsonObject a, HttpExchange ex) throws IOException {
        String id = AccountRoutes.str(StandInServer.readBody(ex), "orderId");
        JsonObject o = order(a, id), r = new JsonObject();
        if (o == null || !cancelable(o)) {
            r.addProperty("status", "FAILURE");
            r.addProperty("statusMessage", o == null ? "We couldn't find this order." : "This order can no longer be canceled.");
        } else {
            o.addProperty("status", "Canceled");
            o.addProperty("cancelledDate", java.time.LocalDate.now().toString());
            r.addProperty("status", "SUCCESS");
            r.addProperty("orderId", Long.parseLong(id));
            r.add("cancelledDate", o.get("cancelledDate"));
        }
        StandInServer.send(ex, 200, r);
    }

    // The member names another person to collect a store-pickup order (no details: the person is removed) while the
    // order's status allows it. The answer is manageOrderOptions: SUCCESS, or FAILURE with the reason (HTTP 200).
    private static void alternatePickup(JsonObject a, HttpExchange ex) throws IOException {
        JsonObject body = StandInServer.readBody(ex), opts = new JsonObject(), r = new JsonObject();
        JsonObject o = order(a, AccountRoutes.str(body, "orderId"));
        JsonObject d = body.has("alternatePickupDetails") && body.get("alternatePickupDetails").isJsonObject()
                ? body.getAsJsonObject("alternatePickupDetails") : null;
        String failure = o == null ? "We couldn't find this order."
                : !o.has("pickupStore") || !hasStatus(o, "alternatePickup") ? "This order's pickup person can no longer be changed."
                : d != null && (AccountRoutes.str(d, "firstName").isBlank() || AccountRoutes.str(d, "lastName").isBlank())
                        ? "Please enter the pickup person's first and last name." : null;
        if (failure != null) {
            opts.addProperty("status", "FAILURE");
            opts.addProperty("statusMessage", failure);
        } else {
            if (d == null) o.remove("altPickup");
            else {
                JsonObject p = new JsonObject();
                for (String k : new String[] {"firstName", "lastName", "email"}) p.addProperty(k, AccountRoutes.str(d, k).trim());
                o.add("altPickup", p);
            }
            opts.addProperty("status", "SUCCESS");
        }
        r.add("manageOrderOptions", opts);
        StandInServer.send(ex, 200, r);
    }

    /** The sales-alert subscriber of an email, as the server now holds it (for tests); null when there is none. */
    public static JsonObject salesAlertSubscriber(String email) {
        return salesAlerts.get(email.trim().toLowerCase(Locale.ROOT));
    }

    // Anyone (no session needed) subscribes an email; a later call for the same email adds the name and ZIP code
    // (blank fields keep what the server has). A malformed email or ZIP code is refused (VALID1002).
    private static void subscribeSalesAlerts(HttpExchange ex) throws IOException {
        JsonObject body = StandInServer.readBody(ex);
        JsonObject payload = body.has("payload") ? body.getAsJsonObject("payload") : new JsonObject();
        JsonObject sub = payload.has("subscriber") ? payload.getAsJsonObject("subscriber") : new JsonObject();
        JsonObject address = sub.has("address") ? sub.getAsJsonObject("address") : new JsonObject();
        String email = AccountRoutes.str(sub, "email").trim(), zip = AccountRoutes.str(address, "postalCode").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            AccountRoutes.fail(ex, 400, "VALID1002", "Please enter a valid email address.");
            return;
        }
        if (!zip.isEmpty() && !zip.matches("\\d{5}")) {
            AccountRoutes.fail(ex, 400, "VALID1002", "Please enter a valid ZIP code.");
            return;
        }
        JsonObject s = salesAlerts.computeIfAbsent(email.toLowerCase(Locale.ROOT), k -> new JsonObject());
        synchronized (s) {
            s.addProperty("email", email);
            for (String k : new String[] {"firstName", "lastName", "postalCode"}) {
                String v = AccountRoutes.str(address, k).trim();
                if (!v.isEmpty()) s.addProperty(k, v);
            }
        }
        JsonObject r = new JsonObject();
        r.add("payload", message("You're signed up for sales alerts."));
        StandInServer.send(ex, 200, r);
    }

    private static JsonObject order(JsonObject a, String orderId) {
        for (JsonElement e : a.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("orderNumber").getAsString().equals(orderId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean cancelable(JsonObject o) {
        return hasStatus(o, "cancelable");
    }

    /** Whether the order's status is one of profile-data.json's orderStatuses of this kind. */
    private static boolean hasStatus(JsonObject o, String kind) {
        for (JsonElement s : data.getAsJsonObject("orderStatuses").getAsJsonArray(kind)) {
            if (s.getAsString().equals(o.get("status").getAsString())) return true;
        }
        return false;
    }

    private static JsonObject message(String text) {
        JsonObject r = new JsonObject();
        r.addProperty("message", text);
        return r;
    }

    private static int query(HttpExchange ex, String key, int otherwise) {
        String q = ex.getRequestURI().getQuery();
        if (q != null) for (String p : q.split("&")) {
            if (p.startsWith(key + "=")) try { return Integer.parseInt(p.substring(key.length() + 1)); } catch (NumberFormatException e) { return otherwise; }
        }
        return otherwise;
    }
}
