// Stand-in server part: in-store mobile pay — its pay server (the client config's braleRioBaseURL, here this server) and the
// backend's list of the member's cards for it (see StandInServer).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The member is the one signed in on the request's X-SESSIONID (AccountRoutes); a guest is answered 401.
 * <ul>
 * <li>POST /payment/v1/devicetag {deviceId, profileId, walletId}: tags the member's device and answers its
 * {deviceTag} (the same tag again for the same device); no device id, or another member's profile id, answers 400.</li>
 * <li>POST /v1/account/payments {paymentFeature}: the member's cards for mobile pay, {profileId, payments} (each
 * with its kpProvisionStatus: ELIGIBLE, NOTELIGIBLE, PROVISIONED); a member with none, an empty list.</li>
 * <li>POST /payment/bralerio/v2/provision {paymentId, status} with the x-device-tag header: provisions the member's
 * card (status PROVISIONED) on the device the server tagged for the member, and answers {kpStatus, last4, deviceTag};
 * a tag the server never gave the member answers 400 (1024), a card not the member's or not eligible 400 (1001), a cvv
 * sent (the security-code step) that is not the card's 400 (1025).
 * With status "de-provisioned": takes the member's provisioned card off pay (ELIGIBLE again), answering {kpStatus
 * de-provisioned, last4}; a card that isn't provisioned answers 400 (1001).</li>
 * <li>POST /payment/bralerio/v2/sessions {loyaltyId, walletId, walletItems} with the x-device-tag header: opens a
 * register session for a member with a provisioned card on a tagged device, holding the wallet items picked, and
 * answers {sessionId, currentStatus CREATED, qrCode (base64 of the code the register scans), qrCodeExpiryTime (epoch
 * ms, 5 minutes on)}; no provisioned card answers 400 (1001), an untagged device 400 (1024).
 * GET /payment/bralerio/v2/sessions/{id}/status: the member's session's {sessionId, currentStatus}; 404 (1004) for another's
 * (so for each session route below: v1 and v2 alike, another member's session or one the server never opened answers 404
 * (1004), a closed or cancelled one 410). The approval and authorization calls carry the pay wallet's token only, not
 * the sign-in session (the app holds no wallet token here): such a request acts on the session it names, as its member.</li>
 * <li>The register ({@link #registerCharges}, for tests): scans a session's code (CREATED, not expired: LINKED) and sets the
 * amount to charge (CART_FINALIZED); it may ring again until the member approves.</li>
 * <li>GET /payment/bralerio/v1/sessions/{id}/amounts: {sessionId, currentStatus, loyaltyId, amounts {requestedAmount,
 * totalAmount, appliedWalletItemsTotal}, walletItems}; before the register has set an amount, 400 (1006, the app asks
 * again). DELETE the same path: drops the amount (the member went back to the offers): the session is LINKED again.</li>
 * <li>PUT /payment/bralerio/v1/sessions/{id}/walletitems {walletItems}: replaces the session's wallet items before the
 * approval; afterwards 400 (1005).</li>
 * <li>PUT /payment/bralerio/v1/sessions/{id}/tenders {tenders [{type, paymentId, amount}]}: the member approves the charge
 * with a provisioned card of theirs (else 400 (1001)) for the amount the register set (else 400 (1005), the charge
 * changed; also when no amount is set or the session is already approved): the charge is authorized on the card, answered
 * {sessionId, currentStatus CUSTOMER_APPROVED}; the register then completes the sale: the session's receipt (its
 * authorizations, store, amount) is issued, added to the receipts of the wallet the session was opened with (without one,
 * the member's wallet), and the session is RECEIPT_RECEIVED.</li>
 * <li>GET /payment/bralerio/v1/sessions/{id}/authorizations: {sessionId, currentStatus, authorizations [{status authorized,
 * authorizedAmount, requestedAmount, totalAmount, eligibleChargeAmount, last4, cardType}]}; GET .../receipts: {sessionId,
 * currentStatus, receipts [the session's receipt]}; before the approval both answer 400 (1006).</li>
 * <li>PUT /payment/bralerio/v1/sessions/{id}/status {status SESSION_CLOSED or SESSION_CANCELLED}: closes the session (a paid
 * one keeps its receipt; it can't be cancelled, 400 (1005)), answering {sessionId, currentStatus}; another status 400.</li>
 * <li>POST /payment/v1/wallets/{walletId}/receipts/lookup: the past in-store pay receipts of the member's own wallet,
 * {receipts}, newest first; another member's wallet answers 404.</li>
 * <li>GET /api/browse/v1/browse/content/flex/existingusers.jsp?channel=: the pay education page of that channel (no
 * session needed), 404 for a channel that has none.</li>
 * </ul>
 * Cards: instore-data.json ("payments": profile id -> cards); receipts ("receipts": wallet id -> {profileId, receipts});
 * receipt numbers go on from "nextReceiptId".
 * The cards' security codes: "securityCodes" (payment id -> cvv).
 * Education pages: "educationPages" (channel -> HTML).
 */
public final class InStoreRoutes implements Routes {

    static final String DATA_FILE = "stubs/standin/server/instore-data.json";
    private JsonObject data;
    /** profile id + device id -> the device's tag */
    static final Map<String, String> deviceTags = new ConcurrentHashMap<>();
    private final AtomicInteger nextTag = new AtomicInteger();
    /** session id -> {sessionId, profileId, walletId, loyaltyId, currentStatus, walletItems, qrCode, qrCodeExpiryTime; then
     * storeName, amounts, authorizations, receipt} */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger nextSession = new AtomicInteger();

    private static InStoreRoutes current;

    @Override
    public void reset() throws IOException {
        current = this;
        data = StandInServer.loadJson(DATA_FILE);
        deviceTags.clear();
        nextTag.set(5000);
        sessions.clear();
        nextSession.set(7000);
    }

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        // the pay server's base URL ends with "/" and the app adds paths that start with one: "//payment/..." reads
        // as a host and a path, which are put back together
        java.net.URI uri = ex.getRequestURI();
        String p = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() + path : path;
        boolean devicetag = "POST".equals(method) && p.equals("/payment/v1/devicetag");
        boolean payments = "POST".equals(method) && p.equals("/v1/account/payments");
        boolean provision = "POST".equals(method) && p.equals("/payment/bralerio/v2/provision");
        java.util.regex.Matcher receipts = java.util.regex.Pattern.compile("/payment/v1/wallets/([^/]+)/receipts/lookup").matcher(p);
        boolean lookup = "POST".equals(method) && receipts.matches();
        boolean open = "POST".equals(method) && p.equals("/payment/bralerio/v2/sessions");
        java.util.regex.Matcher statusOf = java.util.regex.Pattern.compile("/payment/bralerio/v2/sessions/([^/]+)/status").matcher(p);
        boolean poll = "GET".equals(method) && statusOf.matches();
        java.util.regex.Matcher of = java.util.regex.Pattern.compile("/payment/bralerio/v[12]/sessions/([^/]+)/(amounts|walletitems|tenders|authorizations|receipts|status)").matcher(p);
        boolean step = !poll && of.matches();
        if ("GET".equals(method) && p.equals("/api/browse/v1/browse/content/flex/existingusers.jsp")) {
            educationPage(ex);
            return true;
        }
        if (!devicetag && !payments && !provision && !lookup && !open && !poll && !step) return false;
        JsonObject member = AccountRoutes.member(session);
        JsonObject body = StandInServer.readBody(ex);
        if (member == null && step) {
            // the approval and its authorizations come with the pay wallet's token only, not the sign-in session: the
            // session they name is the one they act on
            JsonObject held = sessions.get(of.group(1));
            if (held == null) StandInServer.send(ex, 404, StandInServer.error("1004", "No such session"));
            else sessionStep(ex, method, of.group(2), held, held.get("profileId").getAsString(), body);
            return true;
        }
        if (member == null) {
            StandInServer.send(ex, 401, StandInServer.error("ACC_UNAUTHORIZED", "Please sign in."));
            return true;
        }
        String profileId = member.get("profileId").getAsString();
        if (devicetag) {
            String deviceId = AccountRoutes.str(body, "deviceId");
            if (deviceId == null || deviceId.isEmpty() || !profileId.equals(AccountRoutes.str(body, "profileId"))) {
                StandInServer.send(ex, 400, StandInServer.error("INVALID_DEVICE", "A device id and the member's own profile id are required"));
                return true;
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("deviceTag", deviceTags.computeIfAbsent(profileId + "|" + deviceId, k -> "dt-" + nextTag.incrementAndGet()));
            StandInServer.send(ex, 200, tag);
        } else if (open) {
            String tag = ex.getRequestHeaders().getFirst("x-device-tag");
            if (!tagged(profileId, tag)) {
                StandInServer.send(ex, 400, StandInServer.error("1024", "This device is not verified for the member"));
                return true;
            }
            JsonArray cards = data.getAsJsonObject("payments").getAsJsonArray(profileId);
            boolean provisioned = false;
            if (cards != null) for (com.google.gson.JsonElement c : cards) provisioned |= "PROVISIONED".equals(c.getAsJsonObject().get("kpProvisionStatus").getAsString());
            if (!provisioned) {
                StandInServer.send(ex, 400, StandInServer.error("1001", "No card is set up to pay in store"));
                return true;
            }
            String id = "ks-" + nextSession.incrementAndGet();
            JsonObject held = new JsonObject();
            held.addProperty("sessionId", id);
            held.addProperty("profileId", profileId);
            held.addProperty("currentStatus", "CREATED");
            held.add("walletItems", body.has("walletItems") ? body.get("walletItems") : new JsonArray());
            held.addProperty("walletId", AccountRoutes.str(body, "walletId"));
            held.addProperty("loyaltyId", AccountRoutes.str(body, "loyaltyId"));
            String qrCode = java.util.Base64.getEncoder().encodeToString(("KP:" + id).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            long expiry = System.currentTimeMillis() + 5 * 60_000;
            held.addProperty("qrCode", qrCode);
            held.addProperty("qrCodeExpiryTime", expiry);
            sessions.put(id, held);
            JsonObject answer = new JsonObject();
            answer.addProperty("sessionId", id);
            answer.addProperty("currentStatus", "CREATED");
            answer.addProperty("autoapproval", false);
            answer.addProperty("qrCode", qrCode);
            answer.addProperty("qrCodeExpiryTime", String.valueOf(expiry));
            StandInServer.send(ex, 200, answer);
        } else if (poll) {
            JsonObject held = sessions.get(statusOf.group(1));
            if (held == null || !profileId.equals(held.get("profileId").getAsString())) {
                StandInServer.send(ex, 404, StandInServer.error("1004", "No such session"));
                return true;
            }
            JsonObject answer = new JsonObject();
            answer.add("sessionId", held.get("sessionId"));
            answer.add("currentStatus", held.get("currentStatus"));
            StandInServer.send(ex, 200, answer);
        } else if (step) {
            sessionStep(ex, method, of.group(2), sessions.get(of.group(1)), profileId, body);
        } else if (provision) {
            String tag = ex.getRequestHeaders().getFirst("x-device-tag");
            if (!tagged(profileId, tag)) {
                StandInServer.send(ex, 400, StandInServer.error("1024", "This device is not verified for the member"));
                return true;
            }
            JsonObject card = card(profileId, AccountRoutes.str(body, "paymentId"));
            String status = card == null ? null : card.get("kpProvisionStatus").getAsString();
            if ("de-provisioned".equals(AccountRoutes.str(body, "status"))) {
                if (!"PROVISIONED".equals(status)) {
                    StandInServer.send(ex, 400, StandInServer.error("1001", "The card isn't set up to pay in store"));
                    return true;
                }
                card.addProperty("kpProvisionStatus", "ELIGIBLE");
                String number = card.get("displayCardNumber").getAsString();
                JsonObject answer = new JsonObject();
                answer.addProperty("kpStatus", "de-provisioned");
                answer.addProperty("last4", number.substring(number.length() - 4));
                StandInServer.send(ex, 200, answer);
                return true;
            }
            if (card == null || !("ELIGIBLE".equals(status) || "PROVISIONED".equals(status))) {
                StandInServer.send(ex, 400, StandInServer.error("1001", "The card can't be used to pay in store"));
                return true;
            }
            String cvv = AccountRoutes.str(body, "cvv");
            if (!cvv.isEmpty() && !cvv.equals(AccountRoutes.str(data.getAsJsonObject("securityCodes"), AccountRoutes.str(body, "paymentId")))) {
                StandInServer.send(ex, 400, StandInServer.error("1025", "The security code doesn't match the card"));
                return true;
            }
            card.addProperty("kpProvisionStatus", "PROVISIONED");
            String number = card.get("displayCardNumber").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("kpStatus", "PROVISIONED");
            answer.addProperty("last4", number.substring(number.length() - 4));
            answer.addProperty("deviceTag", tag);
            StandInServer.send(ex, 200, answer);
        } else if (lookup) {
            JsonObject wallet = data.getAsJsonObject("receipts").getAsJsonObject(receipts.group(1));
            if (wallet == null || !profileId.equals(wallet.get("profileId").getAsString())) {
                StandInServer.send(ex, 404, StandInServer.error("WALLET_NOT_FOUND", "No such wallet"));
                return true;
            }
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            wallet.getAsJsonArray("receipts").forEach(r -> list.add(r.getAsJsonObject()));
            list.sort((a, b) -> b.get("receiptDate").getAsString().compareTo(a.get("receiptDate").getAsString()));
            JsonArray out = new JsonArray();
            list.forEach(out::add);
            StandInServer.send(ex, 200, StandInServer.wrap("receipts", out));
        } else {
            JsonObject all = data.getAsJsonObject("payments");
            JsonObject answer = new JsonObject();
            answer.addProperty("profileId", profileId);
            answer.add("payments", all.has(profileId) ? all.getAsJsonArray(profileId) : new JsonArray());
            StandInServer.send(ex, 200, answer);
        }
        return true;
    }

    /** A route on one of the member's sessions (amounts, walletitems, tenders, authorizations, receipts, status). */
    private synchronized void sessionStep(HttpExchange ex, String method, String what, JsonObject held, String profileId, JsonObject body) throws IOException {
        if (held == null || !profileId.equals(held.get("profileId").getAsString())) {
            StandInServer.send(ex, 404, StandInServer.error("1004", "No such session"));
            return;
        }
        String status = held.get("currentStatus").getAsString();
        if (status.startsWith("SESSION_")) {
            StandInServer.send(ex, 410, StandInServer.error("410", "The session is closed"));
            return;
        }
        boolean approved = held.has("authorizations");
        JsonObject answer = new JsonObject();
        answer.add("sessionId", held.get("sessionId"));
        if ("amounts".equals(what) && "GET".equals(method)) {
            if (!held.has("amounts")) {
                StandInServer.send(ex, 400, StandInServer.error("1006", "The register has not set the amount yet"));
                return;
            }
            answer.add("loyaltyId", held.get("loyaltyId"));
            answer.add("amounts", held.get("amounts"));
            answer.add("walletItems", held.get("walletItems"));
        } else if ("amounts".equals(what) && "DELETE".equals(method) && !approved) {
            held.remove("amounts");
            if (!"CREATED".equals(status)) held.addProperty("currentStatus", "LINKED");
        } else if ("walletitems".equals(what) && "PUT".equals(method)) {
            if (approved) {
                StandInServer.send(ex, 400, StandInServer.error("1005", "The charge is already approved"));
                return;
            }
            held.add("walletItems", body.has("walletItems") ? body.get("walletItems") : new JsonArray());
        } else if ("tenders".equals(what) && "PUT".equals(method)) {
            JsonArray tenders = body.has("tenders") ? body.getAsJsonArray("tenders") : new JsonArray();
            JsonObject tender = tenders.size() == 1 ? tenders.get(0).getAsJsonObject() : new JsonObject();
            JsonObject card = card(profileId, AccountRoutes.str(tender, "paymentId"));
            if (card == null || !"PROVISIONED".equals(card.get("kpProvisionStatus").getAsString())) {
                StandInServer.send(ex, 400, StandInServer.error("1001", "The card can't be used to pay in store"));
                return;
            }
            JsonObject amounts = held.getAsJsonObject("amounts");
            if (approved || amounts == null || !sameAmount(AccountRoutes.str(tender, "amount"), amounts.get("requestedAmount").getAsString())) {
                StandInServer.send(ex, 400, StandInServer.error("1005", "The charge has changed"));
                return;
            }
            String number = card.get("displayCardNumber").getAsString();
            JsonObject auth = new JsonObject();
            auth.addProperty("status", "authorized");
            auth.add("authorizedAmount", amounts.get("requestedAmount"));
            auth.add("requestedAmount", amounts.get("requestedAmount"));
            auth.add("totalAmount", amounts.get("totalAmount"));
            auth.add("eligibleChargeAmount", amounts.get("requestedAmount"));
            auth.addProperty("last4", number.substring(number.length() - 4));
            auth.add("cardType", card.get("type"));
            JsonArray auths = new JsonArray();
            auths.add(auth);
            held.add("authorizations", auths);
            held.addProperty("currentStatus", "CUSTOMER_APPROVED");
            answer.addProperty("currentStatus", "CUSTOMER_APPROVED");
            StandInServer.send(ex, 200, answer);
            completeSale(held);
            return;
        } else if (("authorizations".equals(what) || "receipts".equals(what)) && "GET".equals(method)) {
            if (!approved) {
                StandInServer.send(ex, 400, StandInServer.error("1006", "The charge is not approved yet"));
                return;
            }
            if ("authorizations".equals(what)) answer.add("authorizations", held.get("authorizations"));
            else answer.add("receipts", single(held.get("receipt")));
        } else if ("status".equals(what) && "PUT".equals(method)) {
            String to = AccountRoutes.str(body, "status");
            if (!"SESSION_CLOSED".equals(to) && !"SESSION_CANCELLED".equals(to) || "SESSION_CANCELLED".equals(to) && approved) {
                StandInServer.send(ex, 400, StandInServer.error("1005", "The session can't be set to " + to));
                return;
            }
            held.addProperty("currentStatus", to);
        } else {
            StandInServer.send(ex, 405, StandInServer.error("METHOD_NOT_ALLOWED", method + " is not allowed here"));
            return;
        }
        answer.add("currentStatus", held.get("currentStatus"));
        StandInServer.send(ex, 200, answer);
    }

    /** The register completes an approved sale: the session's receipt, also in the member's wallet's receipts. */
    private void completeSale(JsonObject held) {
        JsonObject amounts = held.getAsJsonObject("amounts");
        JsonObject receipt = new JsonObject();
        receipt.addProperty("receiptId", String.valueOf(data.get("nextReceiptId").getAsLong()));
        data.addProperty("nextReceiptId", data.get("nextReceiptId").getAsLong() + 1);
        receipt.addProperty("receiptDate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        receipt.add("storeName", held.get("storeName"));
        JsonObject summary = new JsonObject();
        summary.add("totalAmount", amounts.get("totalAmount"));
        summary.add("totalSavings", amounts.get("appliedWalletItemsTotal"));
        receipt.add("orderSummary", summary);
        receipt.add("authorizations", held.get("authorizations"));
        held.add("receipt", receipt);
        String walletId = held.get("walletId").getAsString();
        JsonObject all = data.getAsJsonObject("receipts");
        // a session opened without the wallet's id: the member's own wallet
        if (walletId.isEmpty()) for (Map.Entry<String, com.google.gson.JsonElement> w : all.entrySet())
            if (held.get("profileId").getAsString().equals(w.getValue().getAsJsonObject().get("profileId").getAsString())) walletId = w.getKey();
        if (walletId.isEmpty()) walletId = "w-" + held.get("profileId").getAsString();
        JsonObject wallet = all.getAsJsonObject(walletId);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("profileId", held.get("profileId").getAsString());
            wallet.add("receipts", new JsonArray());
            all.add(walletId, wallet);
        }
        if (held.get("profileId").getAsString().equals(wallet.get("profileId").getAsString())) wallet.getAsJsonArray("receipts").add(receipt);
        held.addProperty("currentStatus", "RECEIPT_RECEIVED");
    }

    private static JsonArray single(com.google.gson.JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static boolean sameAmount(String a, String b) {
        try {
            return new java.math.BigDecimal(a).compareTo(new java.math.BigDecimal(b)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The register (for tests): scans the code a session shows (its qrCode) and sets the amount to charge: the session is
     * LINKED, then CART_FINALIZED with the amounts. It can ring again until the member approves. Answers the session id;
     * a code the server never gave, an expired, approved or closed session is refused (IllegalStateException).
     */
    public static String registerCharges(String qrCode, String storeName, String amount) {
        synchronized (current) {
            return current.ring(qrCode, storeName, amount);
        }
    }

    private String ring(String qrCode, String storeName, String amount) {
        JsonObject held = sessions.values().stream().filter(s -> qrCode.equals(s.get("qrCode").getAsString())).findFirst().orElse(null);
        if (held == null) throw new IllegalStateException("Not a pay session's code");
        String status = held.get("currentStatus").getAsString();
        if (held.has("authorizations") || status.startsWith("SESSION_")) throw new IllegalStateException("The session is " + status);
        if ("CREATED".equals(status) && System.currentTimeMillis() > held.get("qrCodeExpiryTime").getAsLong())
            throw new IllegalStateException("The code has expired");
        held.addProperty("currentStatus", "LINKED");
        String total = new java.math.BigDecimal(amount).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        JsonObject amounts = new JsonObject();
        amounts.addProperty("requestedAmount", total);
        amounts.addProperty("totalAmount", total);
        amounts.addProperty("appliedWalletItemsTotal", "0.00");
        held.add("amounts", amounts);
        held.addProperty("storeName", storeName);
        held.addProperty("currentStatus", "CART_FINALIZED");
        return held.get("sessionId").getAsString();
    }

    /** Whether the server gave this tag to one of the member's devices. */
    private static boolean tagged(String profileId, String tag) {
        return tag != null && deviceTags.entrySet().stream().anyMatch(e -> e.getKey().startsWith(profileId + "|") && e.getValue().equals(tag));
    }

    /** A register session the server opened (for tests), or null. */
    public static JsonObject session(String id) {
        return current.sessions.get(id);
    }

    /** A wallet's in-store pay receipts on the server, as held (for tests); null for a wallet without any. */
    public static JsonArray receipts(String walletId) {
        JsonObject wallet = current.data.getAsJsonObject("receipts").getAsJsonObject(walletId);
        return wallet == null ? null : wallet.getAsJsonArray("receipts");
    }

    // The education page of the asked channel, 404 for a channel that has none.
    private void educationPage(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String channel = query == null ? "" : query.replaceAll("^(?:.*&)?channel=([^&]*).*$|.*", "$1");
        JsonObject pages = data.getAsJsonObject("educationPages");
        if (!pages.has(channel)) {
            StandInServer.send(ex, 404, StandInServer.error("CONTENT_NOT_FOUND", "There is no education page for this channel."));
            return;
        }
        byte[] page = pages.get(channel).getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, page.length);
        try (java.io.OutputStream out = ex.getResponseBody()) {
            out.write(page);
        }
    }

    /** The member's card of that payment id, or null. */
    private JsonObject card(String profileId, String paymentId) {
        JsonArray cards = data.getAsJsonObject("payments").getAsJsonArray(profileId);
        if (cards == null || paymentId == null) return null;
        for (com.google.gson.JsonElement c : cards) {
            if (paymentId.equals(c.getAsJsonObject().get("paymentId").getAsString())) return c.getAsJsonObject();
        }
        return null;
    }

    /** A member's card's mobile-pay status on the server (for tests). */
    public static String cardStatus(String profileId, String paymentId) {
        JsonObject card = current.card(profileId, paymentId);
        return card == null ? null : card.get("kpProvisionStatus").getAsString();
    }

    /** The tag the server gave a member's device, or null (for tests). */
    public static String deviceTag(String profileId, String deviceId) {
        return deviceTags.get(profileId + "|" + deviceId);
    }
}
