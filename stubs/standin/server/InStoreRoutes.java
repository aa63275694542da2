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
 * </ul>
 * Cards: instore-data.json ("payments": profile id -> cards).
 */
public final class InStoreRoutes implements Routes {

    static final String DATA_FILE = "stubs/standin/server/instore-data.json";
    private JsonObject data;
    /** profile id + device id -> the device's tag */
    static final Map<String, String> deviceTags = new ConcurrentHashMap<>();
    private final AtomicInteger nextTag = new AtomicInteger();

    @Override
    public void reset() throws IOException {
        data = StandInServer.loadJson(DATA_FILE);
        deviceTags.clear();
        nextTag.set(5000);
    }

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        // the pay server's base URL ends with "/" and the app adds paths that start with one: "//payment/..." reads
        // as a host and a path, which are put back together
        java.net.URI uri = ex.getRequestURI();
        String p = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() + path : path;
        boolean devicetag = "POST".equals(method) && p.equals("/payment/v1/devicetag");
        boolean payments = "POST".equals(method) && p.equals("/v1/account/payments");
        if (!devicetag && !payments) return false;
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
        } else {
            JsonObject all = data.getAsJsonObject("payments");
            JsonObject answer = new JsonObject();
            answer.addProperty("profileId", profileId);
            answer.add("payments", all.has(profileId) ? all.getAsJsonArray(profileId) : new JsonArray());
            StandInServer.send(ex, 200, answer);
        }
        return true;
    }

    /** The tag the server gave a member's device, or null (for tests). */
    public static String deviceTag(String profileId, String deviceId) {
        return deviceTags.get(profileId + "|" + deviceId);
    }
}
