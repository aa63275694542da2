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
 * a tag the server never gave the member answers 400 (1024), a card not the member's or not eligible 400 (1001).</li>
 * <li>POST /payment/bralerio/v2/sessions {loyaltyId, walletId, walletItems} with the x-device-tag header: opens a
 * register session for a member with a provisioned card on a tagged device, holding the wallet items picked, and
 * answers {sessionId, currentStatus CREATED, qrCode (base64 of the code the register scans), qrCodeExpiryTime (epoch
 * ms, 5 minutes on)}; no provisioned card answers 400 (1001), an untagged device 400 (1024).
 * GET /payment/bralerio/v2/sessions/{id}/status: the member's session's {sessionId, currentStatus}; 404 for another's.</li>
 * <li>POST /payment/v1/wallets/{walletId}/receipts/lookup: the past in-store pay receipts of the member's own wallet,
 * {receipts}, newest first; another member's wallet answers 404.</li>
 * </ul>
 * Cards: instore-data.json ("payments": profile id -> cards); receipts ("receipts": wallet id -> {profileId, receipts}).
 */
public final class InStoreRoutes implements Routes {

    static final String DATA_FILE = "stubs/standin/server/instore-data.json";
    private JsonObject data;
    /** profile id + device id -> the device's tag */
    static final Map<String, String> deviceTags = new ConcurrentHashMap<>();
    private final AtomicInteger nextTag = new AtomicInteger();
    /** session id -> {sessionId, profileId, currentStatus, walletItems} */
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
        if (!devicetag && !payments && !provision && !lookup && !open && !poll) return false;
        JsonObject member = AccountRoutes.member(session);
        JsonObject body = StandInServer.readBody(ex);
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
            sessions.put(id, held);
            JsonObject answer = new JsonObject();
            answer.addProperty("sessionId", id);
            answer.addProperty("currentStatus", "CREATED");
            answer.addProperty("autoapproval", false);
            answer.addProperty("qrCode", java.util.Base64.getEncoder().encodeToString(("KP:" + id).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            answer.addProperty("qrCodeExpiryTime", String.valueOf(System.currentTimeMillis() + 5 * 60_000));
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
        } else if (provision) {
            String tag = ex.getRequestHeaders().getFirst("x-device-tag");
            if (!tagged(profileId, tag)) {
                StandInServer.send(ex, 400, StandInServer.error("1024", "This device is not verified for the member"));
                return true;
            }
            JsonObject card = card(profileId, AccountRoutes.str(body, "paymentId"));
            String status = card == null ? null : card.get("kpProvisionStatus").getAsString();
            if (card == null || !("ELIGIBLE".equals(status) || "PROVISIONED".equals(status))) {
                StandInServer.send(ex, 400, StandInServer.error("1001", "The card can't be used to pay in store"));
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

    /** Whether the server gave this tag to one of the member's devices. */
    private static boolean tagged(String profileId, String tag) {
        return tag != null && deviceTags.entrySet().stream().anyMatch(e -> e.getKey().startsWith(profileId + "|") && e.getValue().equals(tag));
    }

    /** A register session the server opened (for tests), or null. */
    public static JsonObject session(String id) {
        return current.sessions.get(id);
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
