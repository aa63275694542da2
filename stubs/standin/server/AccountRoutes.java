// Stand-in server part: the endpoints of sign-in, accounts and passwords (see StandInServer).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Accounts of account-data.json beside this file, kept by email, and the sessions signed in to
 * them. Sign-in and create answer the gateway headers of a member session (x-sessionid,
 * x-profileid, x-sessionid_expires_in, privacy_jwt). Errors are the guided sign-in's flat
 * {"code","message"} body: ACCOUNT1008 no such account, PROF9100 locked (after maxFailedSignIns
 * wrong passwords in a row; a password reset unlocks), OTP1001 a code is needed, OTP1002 wrong code,
 * PROF1001 wrong password, ACCOUNT1002 the email has an account already, PROF1003 password rules. An account
 * with otpRequired needs its code (account-data.json "otp") at lookup or sign-in; a code that passed at lookup
 * stands for the next sign-in. A password change (signed in) needs the current password and a new one that keeps the
 * rules and differs from it; it ends the account's sessions. A forgotten password is reset by a link to the
 * account's email, or, for an account with instantLinkReset, by a link texted to the account's phone: the reset
 * answers 428 with requiresOTPValidation and the phone, and instantlink/send texts the link to that number only
 * (PROF4011 for another). A member session ends sessionSeconds after its sign-in; session/extend (a member's
 * session only, else 401 ACC_UNAUTHORIZED) moves its end to sessionSeconds from now and answers its headers without
 * a body; sign-out ends it. The session answer carries the member's segments and paymentSegments (account-data.json);
 * flex/overlay.jsp?channel= answers the welcome overlay page of that channel (the one a rewards pilot is shown).
 */
public final class AccountRoutes implements Routes {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /** email (lower case) -> account */
    static final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** session id -> email of the member signed in on it */
    static final Map<String, String> signedIn = new ConcurrentHashMap<>();
    /** session id -> when the member session ends (epoch ms) */
    static final Map<String, Long> sessionEnds = new ConcurrentHashMap<>();
    private static JsonObject settings;

    @Override
    public void reset() throws IOException {
        settings = StandInServer.loadJson("stubs/standin/server/account-data.json");
        accounts.clear();
        signedIn.clear();
        sessionEnds.clear();
        for (JsonElement e : settings.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("failedSignIns", 0);
            a.addProperty("locked", false);
            accounts.put(a.get("email").getAsString().toLowerCase(), a);
        }
    }

    /** The account of an email, as the server now holds it (for tests); null when there is none. */
    public static JsonObject account(String email) {
        return email == null ? null : accounts.get(email.trim().toLowerCase());
    }

    /** The email of the member signed in on a session, null for a guest (for tests). */
    public static String signedInEmail(String session) {
        return session == null ? null : signedIn.get(session);
    }

    /** When a member session ends (epoch ms), as the server now holds it (for tests); null when it has no end. */
    public static Long sessionEnd(String session) {
        return sessionEnds.get(session);
    }

    /** The account signed in on a session; null for a guest. */
    static JsonObject member(String session) {
        String email = signedIn.get(session);
        return email == null ? null : account(email);
    }

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        if (path.startsWith("/v1/account/") || path.startsWith("/api/otp/")) pause();
        switch (method + " " + path) {
            case "POST /v1/account/lookup": lookup(ex); return true;
            case "POST /v1/account/signin": signIn(ex, session); return true;
            case "PUT /v1/account/create": create(ex, session); return true;
            case "DELETE /v1/account/signout":
                signedIn.remove(session);
                sessionEnds.remove(session);
                StandInServer.send(ex, 200, new JsonObject());
                return true;
            case "GET /v1/account/session": accountSession(ex, session); return true;
            case "GET /v1/account/session/extend":
                if (member(session) == null) fail(ex, 401, "ACC_UNAUTHORIZED", "Please sign in.");
                else extend(ex, session);
                return true;
            case "POST /v1/account/forgotpassword": forgotPassword(ex); return true;
            case "POST /v1/account/resetpassword/instantlink/send": sendInstantLink(ex); return true;
            case "POST /api/otp/resend": StandInServer.send(ex, 200, new JsonObject()); return true;
            case "PUT /v2/account/password/update": updatePassword(ex, session); return true;
            case "GET /api/browse/v1/browse/content/flex/overlay.jsp": welcomeOverlay(ex); return true;
            default: return false;
        }
    }

    // An answer takes a moment, as over a network: the screens show their loading state in between.
    private static void pause() {
        try {
            Thread.sleep(settings.get("answerDelayMs").getAsLong());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void lookup(HttpExchange ex) throws IOException {
        JsonObject body = StandInServer.readBody(ex);
        String email = str(body, "email");
        if (!EMAIL.matcher(email).matches()) {
            fail(ex, 400, "ACCOUNT1001", "Please enter a valid email address.");
            return;
        }
        JsonObject a = account(email);
        if (a == null) fail(ex, 404, "ACCOUNT1008", "We couldn't find an account with this email.");
        else if (a.get("locked").getAsBoolean()) fail(ex, 423, "PROF9100", "Your account is locked.");
        else if (!otpPassed(a, str(body, "otp"))) otpNeeded(ex, a, str(body, "otp"));
        else {
            // a code checked at lookup lets the next sign-in of this account through without it
            if (a.get("otpRequired").getAsBoolean()) a.addProperty("otpVerified", true);
            JsonObject r = new JsonObject();
            r.add("profileId", a.get("profileId"));
            r.add("loyaltyId", a.get("loyaltyId"));
            r.addProperty("ecomAccountExists", true);
            r.addProperty("piiDataTokenized", false);
            StandInServer.send(ex, 200, r);
        }
    }

    private static void signIn(HttpExchange ex, String session) throws IOException {
        JsonObject body = StandInServer.readBody(ex);
        // the device payload and the reCAPTCHA token of the request go on to the fraud services, as the backend's would
        CollectorRoutes.passOn("nudetect", "/signin", body, "nudata");
        CollectorRoutes.passOn("recaptcha", "/assess", body, "captchaV3Token", "captchaV3Action", "captchaExecuteErrorMessage");
        JsonObject a = account(str(body, "email"));
        if (a == null) {
            fail(ex, 404, "ACCOUNT1008", "We couldn't find an account with this email.");
            return;
        }
        synchronized (a) {
            if (a.get("locked").getAsBoolean()) {
                fail(ex, 423, "PROF9100", "Your account is locked.");
            } else if (!otpPassed(a, str(body, "otp")) && !(a.has("otpVerified") && a.get("otpVerified").getAsBoolean())) {
                otpNeeded(ex, a, str(body, "otp"));
            } else if (!a.get("password").getAsString().equals(decode(str(body, "password")))) {
                int failed = a.get("failedSignIns").getAsInt() + 1;
                a.addProperty("failedSignIns", failed);
                if (failed >= settings.get("maxFailedSignIns").getAsInt()) {
                    a.addProperty("locked", true);
                    fail(ex, 423, "PROF9100", "Your account is locked.");
                } else {
                    fail(ex, 401, "PROF1001", "The email or password you entered is incorrect.");
                }
            } else {
                a.addProperty("failedSignIns", 0);
                a.addProperty("otpVerified", false);
                startSession(ex, session, a);
                StandInServer.send(ex, 200, new JsonObject());
            }
        }
    }

    private static void create(HttpExchange ex, String session) throws IOException {
        JsonObject body = StandInServer.readBody(ex);
        CollectorRoutes.passOn("recaptcha", "/assess", body, "captchaV3Token", "captchaV3Action", "captchaExecuteErrorMessage");
        String email = str(body, "email"), password = decode(str(body, "password"));
        if (!EMAIL.matcher(email).matches()) {
            fail(ex, 400, "ACCOUNT1001", "Please enter a valid email address.");
        } else if (str(body, "firstName").trim().isEmpty() || str(body, "lastName").trim().isEmpty()) {
            fail(ex, 400, "ACCOUNT1003", "Please enter your first and last name.");
        } else if (!passwordValid(password)) {
            fail(ex, 400, "PROF1003", "Passwords need 8 or more characters with an upper case letter, a lower case letter and a number.");
        } else {
            JsonObject a = new JsonObject();
            a.addProperty("email", email);
            a.addProperty("password", password);
            for (String k : new String[] {"firstName", "lastName", "phone", "birthMonth", "birthDate"}) a.addProperty(k, str(body, k));
            a.addProperty("profileId", String.valueOf(31000000 + accounts.size() + 100));
            a.addProperty("loyaltyId", String.valueOf(81000000 + accounts.size() + 100));
            a.addProperty("otpRequired", false);
            a.addProperty("otp", "");
            a.addProperty("failedSignIns", 0);
            a.addProperty("locked", false);
            for (String k : new String[] {"addresses", "payments", "orders", "storeTransactions"}) a.add(k, new com.google.gson.JsonArray());
            if (accounts.putIfAbsent(email.toLowerCase(), a) != null) {
                fail(ex, 409, "ACCOUNT1002", "An account already exists for this email.");
                return;
            }
            startSession(ex, session, a);
            JsonObject r = new JsonObject();
            r.addProperty("message", "Account created");
            r.add("profileId", a.get("profileId"));
            r.add("loyaltyId", a.get("loyaltyId"));
            StandInServer.send(ex, 200, r);
        }
    }

    private static void accountSession(HttpExchange ex, String session) throws IOException {
        JsonObject a = member(session), r = new JsonObject();
        r.addProperty("sessionStatus", a == null ? "GUEST" : "SIGNED_IN");
        if (a != null) {
            r.addProperty("accountStatus", "ACTIVE");
            for (String k : new String[] {"profileId", "email", "firstName", "lastName", "loyaltyId"}) r.add(k, a.get(k));
            // the member's customer and payment segments (rewards pilot, store card…), as account-data.json gives them
            for (String k : new String[] {"segments", "paymentSegments"}) if (a.has(k)) r.add(k, a.get(k));
        }
        r.addProperty("sessionGUId", session);
        StandInServer.send(ex, 200, r);
    }

    // The welcome overlay page of the asked channel (account-data.json welcomeOverlays; the app asks for it only for
    // a rewards pilot, with no session), 404 for a channel that has none.
    private static void welcomeOverlay(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String channel = query == null ? "" : query.replaceAll("^(?:.*&)?channel=([^&]*).*$|.*", "$1");
        JsonObject overlays = settings.getAsJsonObject("welcomeOverlays");
        if (!overlays.has(channel)) {
            fail(ex, 404, "CONTENT_NOT_FOUND", "There is no welcome overlay for this channel.");
            return;
        }
        byte[] page = overlays.get(channel).getAsString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, page.length);
        try (java.io.OutputStream out = ex.getResponseBody()) {
            out.write(page);
        }
    }

    // A reset link goes to the account's email: the server notes the request (resetRequested).
    private static void forgotPassword(HttpExchange ex) throws IOException {
        JsonObject body = StandInServer.readBody(ex);
        JsonObject a = account(str(body, "email"));
        if (a == null) {
            fail(ex, 404, "ACCOUNT1008", "We couldn't find an account with this email.");
            return;
        }
        if (a.has("instantLinkReset") && a.get("instantLinkReset").getAsBoolean()) {
            JsonObject e = new JsonObject();
            e.addProperty("code", "PROF4028");
            e.addProperty("message", "We need to verify it's you: we'll text you a link to reset your password.");
            e.add("email", a.get("email"));
            e.add("phoneNumber", a.get("phone"));
            e.addProperty("requiresOTPValidation", true);
            StandInServer.send(ex, 428, e);
            return;
        }
        a.addProperty("resetRequested", true);
        JsonObject r = new JsonObject();
        r.add("email", a.get("email"));
        r.addProperty("message", "We sent a link to reset your password.");
        r.addProperty("requiresOTPValidation", false);
        StandInServer.send(ex, 200, r);
    }

    // The reset link goes by text to the account's own phone (formatting aside); the server notes the number and the
    // transaction (instantLinkSentTo, instantLinkTransaction).
    private static void sendInstantLink(HttpExchange ex) throws IOException {
        JsonObject body = StandInServer.readBody(ex);
        JsonObject a = account(str(body, "email"));
        String phone = str(body, "phoneNumber").replaceAll("\\D", "");
        if (a == null) {
            fail(ex, 404, "ACCOUNT1008", "We couldn't find an account with this email.");
        } else if (!phone.equals(str(a, "phone"))) {
            fail(ex, 400, "PROF4011", "We don't recognize this mobile number.");
        } else {
            String id = UUID.randomUUID().toString();
            a.addProperty("instantLinkSentTo", phone);
            a.addProperty("instantLinkTransaction", id);
            JsonObject r = new JsonObject();
            r.addProperty("transactionId", id);
            r.addProperty("phoneNumber", phone);
            StandInServer.send(ex, 200, r);
        }
    }

    // The member's new password (plain text, as the change form sends it): the current one must match; the account's
    // sessions end, so the member signs in again with the new one.
    private static void updatePassword(HttpExchange ex, String session) throws IOException {
        JsonObject a = member(session);
        if (a == null) {
            fail(ex, 401, "ACC_UNAUTHORIZED", "Please sign in.");
            return;
        }
        JsonObject body = StandInServer.readBody(ex);
        String current = str(body, "currentPassword"), next = str(body, "newPassword");
        synchronized (a) {
            if (!a.get("password").getAsString().equals(current)) {
                fail(ex, 401, "PROF1001", "The current password you entered is incorrect.");
            } else if (!passwordValid(next)) {
                fail(ex, 400, "PROF1003", "Passwords need 8 or more characters with an upper case letter, a lower case letter and a number.");
            } else if (next.equals(current)) {
                fail(ex, 400, "PROF1004", "Your new password must be different from your current password.");
            } else {
                a.addProperty("password", next);
                String email = a.get("email").getAsString().toLowerCase();
                signedIn.values().removeIf(email::equals);
                JsonObject r = new JsonObject();
                r.addProperty("message", "Your password has been updated.");
                StandInServer.send(ex, 200, r);
            }
        }
    }

    // The app counts an extend as done only when the answer has no body; the session's headers carry the news.
    private static void extend(HttpExchange ex, String session) throws IOException {
        sessionEnds.put(session, System.currentTimeMillis() + settings.get("sessionSeconds").getAsLong() * 1000);
        ex.getResponseHeaders().set("x-sessionid", session);
        ex.getResponseHeaders().set("x-profileid", member(session).get("profileId").getAsString());
        ex.getResponseHeaders().set("x-sessionid_expires_in", settings.get("sessionSeconds").getAsString());
        ex.sendResponseHeaders(200, -1);
        ex.close();
    }

    private static void startSession(HttpExchange ex, String session, JsonObject a) {
        signedIn.put(session, a.get("email").getAsString().toLowerCase());
        sessionEnds.put(session, System.currentTimeMillis() + settings.get("sessionSeconds").getAsLong() * 1000);
        ex.getResponseHeaders().set("x-profileid", a.get("profileId").getAsString());
        ex.getResponseHeaders().set("x-sessionid_expires_in", settings.get("sessionSeconds").getAsString());
        ex.getResponseHeaders().set("privacy_jwt", UUID.randomUUID().toString());
    }

    private static boolean otpPassed(JsonObject a, String otp) {
        return !a.get("otpRequired").getAsBoolean() || a.get("otp").getAsString().equals(otp);
    }

    // 428 with the OTP error body: OTP1001 when no code came, OTP1002 when it was wrong.
    private static void otpNeeded(HttpExchange ex, JsonObject a, String otp) throws IOException {
        JsonObject e = new JsonObject();
        e.addProperty("code", otp.isEmpty() ? "OTP1001" : "OTP1002");
        e.addProperty("message", otp.isEmpty() ? "Enter the code we sent to your email." : "That code is not right.");
        e.add("email", a.get("email"));
        e.addProperty("requiresOTPValidation", true);
        StandInServer.send(ex, 428, e);
    }

    static boolean passwordValid(String p) {
        return p.length() >= 8 && p.matches(".*\\d.*") && p.matches(".*[A-Z].*") && p.matches(".*[a-z].*");
    }

    static String decode(String base64) {
        try {
            return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static void fail(HttpExchange ex, int status, String code, String message) throws IOException {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        StandInServer.send(ex, status, e);
    }
}
