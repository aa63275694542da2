// Stand-in server part: the endpoints of wallet, offers, rewards and the store card (see StandInServer).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The wallet service lives at the config's walletandLoyaltyBaseURL and its client speaks HTTPS only, so
 * this part runs a second, HTTPS server on loopback (a self-signed certificate made at first start
 * and trusted by this JVM's default HTTPS connections) and points walletandLoyaltyBaseURL at it.
 * Data: wallet-data.json beside this file: members (email, profileId, masterToken, walletId, items)
 * and the issued items a member may add by code (with a PIN for store cash and gift cards).
 * <ul>
 * <li>POST / with {email, profileId}: the member's wallet {walletId, walletItems}.</li>
 * <li>POST / with {id|code, type, pin, wallet}: adds an issued item to the member's wallet; 400 with
 * {code, message} for an unknown code, a wrong PIN, a type that does not match or an item already held.</li>
 * <li>DELETE / with {id, type}: removes the item from the member's wallet (404 when it holds none).</li>
 * <li>POST /wallet/v3/walletitems: the member's wallet, as POST / (the read with the numbers in full).</li>
 * <li>A member with a "remedy" (the cards to verify with): the wallet read (POST /) answers WALLET8000 with that
 * challenge until the v3 read, which the app sends once the member has verified a card.</li>
 * <li>POST /wallet/v2/items/lookup {id} and /wallet/v1/items/lookup/giftcard {id, pin}: an issued item by code.</li>
 * <li>GET /wallet/v1/getMelvivexCashInfo: the member's active store cash, its total and earliest expiry.</li>
 * </ul>
 * On the app's backend (the main server): POST /v1/account/rewards/tracker, the rewards mini tracker of the
 * member signed in on the session or named by the request's profile id (401 for a guest); GET
 * /v1/kccm/cobrand/summary, the same member's store-card accounts (the members' storeCards: status,
 * balances, due date; none: an empty list; 401 for a guest).
 * Beauty-partner rewards (beautyAccounts: email, name, points and the code its email gets): POST
 * /v1/account/sephora/linkaccount {email} (400 with the member's first and last name when no account has that
 * email), PUT /v1/account/sephora/validateotp {email, uniqueCode} links the account asked for, PUT
 * /v1/account/sephora/register {email, firstName, lastName, birthDay, birthMonth} opens one linked to the member.
 * The wallet's member is the one signed in on the request's X-SESSIONID (AccountRoutes), or whose email, wallet
 * id, profile id or master token the request carries (body, X-PROFILEID or master_token header).
 */
public final class WalletRoutes implements Routes {

    private static final String PASS = "standin";
    private static WalletRoutes current;
    private static HttpsServer https;
    private JsonArray members;
    private JsonArray issued;
    private JsonArray beautyAccounts;
    private JsonArray inStoreLoyaltyIds;
    private JsonObject enrolledTracker;

    @Override
    public void reset() throws IOException {
        JsonObject d = StandInServer.loadJson("stubs/standin/server/wallet-data.json");
        synchronized (this) {
            members = d.getAsJsonArray("members");
            issued = d.getAsJsonArray("issued");
            beautyAccounts = d.getAsJsonArray("beautyAccounts");
            inStoreLoyaltyIds = d.getAsJsonArray("inStoreLoyaltyIds");
            enrolledTracker = d.getAsJsonObject("enrolledTracker");
        }
        current = this;
        StandInServer.data.getAsJsonObject("clientConfig").addProperty("walletandLoyaltyBaseURL", startHttps() + "/");
    }

    // The HTTPS server (kept for the JVM's life, so the URL the app read once stays valid); returns its base URL.
    private synchronized String startHttps() throws IOException {
        if (https == null) {
            try {
                SSLContext ssl = sslContext();
                https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", ex -> {
                    String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
                    if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
                    if (Boolean.getBoolean("standin.log")) System.out.println("standin-wallet: " + ex.getRequestMethod() + " " + path);
                    try {
                        if (!handleWallet(ex.getRequestMethod(), path, ex)) {
                            StandInServer.send(ex, 404, StandInServer.error("NOT_FOUND", "No wallet stand-in endpoint for " + path));
                        }
                    } catch (RuntimeException e) {
                        StandInServer.send(ex, 400, StandInServer.error("BAD_REQUEST", String.valueOf(e.getMessage())));
                    }
                });
                // started from a daemon thread, so its dispatcher thread is a daemon too: it never keeps the JVM alive
                Thread starter = new Thread(https::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException("wallet stand-in could not start", e);
            }
        }
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    // A key pair and self-signed certificate for 127.0.0.1 (keytool of this JDK), used to serve and to trust.
    private static SSLContext sslContext() throws Exception {
        File store = File.createTempFile("standin-wallet", ".p12");
        store.delete();
        store.deleteOnExit();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, PASS.toCharArray());
        X509Certificate mine = (X509Certificate) ks.getCertificate("standin");
        // trusts exactly this certificate (the JDK's own TLS classes do not start under Robolectric,
        // so Robolectric's Conscrypt does the TLS on both sides)
        TrustManager trust = new X509TrustManager() {
            @Override public void checkClientTrusted(X509Certificate[] chain, String authType) {}
            @Override public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (chain == null || chain.length == 0 || !chain[0].equals(mine)) throw new CertificateException("not the stand-in");
            }
            @Override public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[] {mine}; }
        };
        SSLContext ssl;
        try {
            ssl = SSLContext.getInstance("TLS", (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null));
        } catch (ClassNotFoundException e) {
            ssl = SSLContext.getInstance("TLS");
        }
        ssl.init(kmf.getKeyManagers(), new TrustManager[] {trust}, null);
        return ssl;
    }

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        if ("GET".equals(method) && path.equals("/v1/kccm/cobrand/summary")) {
            // the store-card accounts of the member signed in on the session (or named by X-PROFILEID)
            JsonObject member = member(new JsonObject(), ex);
            if (member == null) {
                StandInServer.send(ex, 401, fail("ACC_UNAUTHORIZED", "Please sign in."));
            } else {
                synchronized (member) {
                    StandInServer.send(ex, 200, member.has("storeCards") ? member.getAsJsonArray("storeCards") : new JsonArray());
                }
            }
            return true;
        }
        if (path.startsWith("/v1/account/sephora/")) return beauty(method, path, session, ex);
        if (path.startsWith("/api/loyalty/v1/loyalty")) return loyalty(method, path, session, ex);
        if (!("POST".equals(method) && path.equals("/v1/account/rewards/tracker"))) return false;
        // the rewards mini tracker of the member signed in on the session, or whose profile id the request names
        JsonObject body = StandInServer.readBody(ex);
        JsonObject member = memberByEmail(AccountRoutes.signedInEmail(session));
        if (member == null) member = member(body.has("payload") ? body.getAsJsonObject("payload") : body, ex);
        if (member == null) {
            StandInServer.send(ex, 401, StandInServer.error("ACC_UNAUTHORIZED", "Please sign in."));
        } else {
            synchronized (member) {
                StandInServer.send(ex, 200, member.getAsJsonObject("tracker"));
            }
        }
        return true;
    }

    // Rewards enrolment of the member signed in on the session, one without a rewards id. POST /api/loyalty/v1/loyalty
    // {address {postalCode}, phone} opens a rewards account under the next rewards id (no postal code of 5 digits or
    // ZIP+4: 400 LOYALTY1001); POST /api/loyalty/v1/loyalty/link {loyaltyId} links a rewards id signed up for in a store
    // (inStoreLoyaltyIds, held by no account; else 400 LOYALTY1002). A member who has one gets 400 LOYALTY1003. The
    // account then holds the id, and its rewards tracker starts as enrolledTracker.
    private boolean loyalty(String method, String path, String session, HttpExchange ex) throws IOException {
        boolean link = path.equals("/api/loyalty/v1/loyalty/link");
        if (!"POST".equals(method) || !(link || path.equals("/api/loyalty/v1/loyalty"))) return false;
        JsonObject body = StandInServer.readBody(ex);
        // the member signed in on the session, or on the gateway session its access token is (the app's sign-in keeps
        // that session as the member's token)
        JsonObject a = AccountRoutes.member(session);
        String token = ex.getRequestHeaders().getFirst("access_token");
        if (a == null && token != null) a = AccountRoutes.member(token);
        if (a == null) {
            AccountRoutes.fail(ex, 401, "ACC_UNAUTHORIZED", "Please sign in.");
            return true;
        }
        synchronized (this) {
            String id;
            if (str(a, "loyaltyId") != null && !str(a, "loyaltyId").isEmpty()) {
                AccountRoutes.fail(ex, 400, "LOYALTY1003", "This account already has a rewards ID.");
                return true;
            }
            if (link) {
                id = str(body, "loyaltyId");
                if (id == null || !inStoreLoyaltyIds.contains(new com.google.gson.JsonPrimitive(id)) || loyaltyHolder(id) != null) {
                    AccountRoutes.fail(ex, 400, "LOYALTY1002", "We can't find that rewards ID.");
                    return true;
                }
            } else {
                JsonObject address = body.has("address") && body.get("address").isJsonObject() ? body.getAsJsonObject("address") : new JsonObject();
                String zip = str(address, "postalCode");
                if (zip == null || !zip.trim().matches("\\d{5}(-?\\d{4})?")) {
                    AccountRoutes.fail(ex, 400, "LOYALTY1001", "Please enter a valid ZIP code.");
                    return true;
                }
                long last = 0;
                for (JsonObject other : AccountRoutes.accounts.values()) {
                    String held = str(other, "loyaltyId");
                    if (held != null && held.matches("\\d+")) last = Math.max(last, Long.parseLong(held));
                }
                for (JsonElement e : inStoreLoyaltyIds) last = Math.max(last, e.getAsLong());
                id = String.valueOf(last + 1);
            }
            synchronized (a) {
                a.addProperty("loyaltyId", id);
            }
            JsonObject wallet = memberByEmail(a.get("email").getAsString());
            if (wallet != null) {
                synchronized (wallet) {
                    wallet.add("tracker", enrolledTracker.deepCopy());
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("loyaltyId", id);
            r.addProperty("linked", link);
            if (link) r.addProperty("profileLinkedLoyaltyId", id);
            StandInServer.send(ex, 200, r);
        }
        return true;
    }

    // the account holding a rewards id, null when none does
    private static JsonObject loyaltyHolder(String id) {
        for (JsonObject other : AccountRoutes.accounts.values()) {
            if (id.equals(str(other, "loyaltyId"))) return other;
        }
        return null;
    }

    // The beauty-partner rewards account of the member signed in on the session (or named by X-PROFILEID):
    // link asks for the account by email and sends it a code, validateotp links it with that code,
    // register opens a new account linked to the member.
    private boolean beauty(String method, String path, String session, HttpExchange ex) throws IOException {
        String op = method + " " + path.substring("/v1/account/sephora/".length());
        if (!op.equals("POST linkaccount") && !op.equals("PUT validateotp") && !op.equals("PUT register")) return false;
        JsonObject body = StandInServer.readBody(ex);
        JsonObject member = memberByEmail(AccountRoutes.signedInEmail(session));
        if (member == null) member = member(new JsonObject(), ex);
        if (member == null) {
            StandInServer.send(ex, 401, fail("ACC_UNAUTHORIZED", "Please sign in."));
            return true;
        }
        String email = str(body, "email");
        synchronized (this) {
            JsonObject account = beautyAccount(email);
            if (op.equals("POST linkaccount")) {
                if (account == null) {
                    // no such account: the answer names the member, for the form that opens one
                    JsonObject a = AccountRoutes.account(member.get("email").getAsString());
                    JsonObject e = fail("SEPHORA1008", "There is no beauty rewards account for " + email + ".");
                    e.add("firstName", a == null ? null : a.get("firstName"));
                    e.add("lastName", a == null ? null : a.get("lastName"));
                    e.addProperty("email", email);
                    StandInServer.send(ex, 400, e);
                } else if (linkedElsewhere(account, member)) {
                    StandInServer.send(ex, 400, fail("SEPHORA1015", "That beauty rewards account is linked to another member."));
                } else {
                    member.addProperty("beautyPending", account.get("email").getAsString());
                    StandInServer.send(ex, 200, StandInServer.wrap("email", account.get("email")));
                }
            } else if (op.equals("PUT validateotp")) {
                if (account == null || !member.has("beautyPending") || !member.get("beautyPending").getAsString().equalsIgnoreCase(email)
                        || !account.get("otp").getAsString().equals(str(body, "uniqueCode"))) {
                    StandInServer.send(ex, 400, fail("SEPHORA1007", "That code is not right. Check it and try again."));
                } else {
                    member.remove("beautyPending");
                    member.add("beautyAccount", account.get("email"));
                    StandInServer.send(ex, 200, new JsonObject());
                }
            } else if (account != null || email == null || str(body, "firstName") == null || str(body, "lastName") == null) {
                StandInServer.send(ex, 400, fail(account != null ? "SEPHORA1013" : "SEPHORA1014",
                        account != null ? "There is already a beauty rewards account for " + email + "." : "Name and email are required."));
            } else {
                JsonObject created = new JsonObject();
                for (String k : new String[] {"email", "firstName", "lastName", "birthDay", "birthMonth"}) created.add(k, body.get(k));
                created.addProperty("points", 0);
                beautyAccounts.add(created);
                member.addProperty("beautyAccount", email);
                StandInServer.send(ex, 200, StandInServer.wrap("message", new com.google.gson.JsonPrimitive("Your beauty rewards account is open.")));
            }
        }
        return true;
    }

    private JsonObject beautyAccount(String email) {
        for (JsonElement e : beautyAccounts) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(String.valueOf(email))) return e.getAsJsonObject();
        }
        return null;
    }

    private boolean linkedElsewhere(JsonObject account, JsonObject member) {
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            if (m != member && m.has("beautyAccount") && m.get("beautyAccount").getAsString().equalsIgnoreCase(account.get("email").getAsString())) return true;
        }
        return false;
    }

    /** The email of the beauty rewards account linked to a member now (for tests); null when none. */
    public static String beautyAccountOf(String email) {
        JsonObject m = current == null ? null : current.memberByEmail(email);
        if (m == null) return null;
        synchronized (current) {
            return m.has("beautyAccount") ? m.get("beautyAccount").getAsString() : null;
        }
    }

    private boolean handleWallet(String method, String path, HttpExchange ex) throws IOException {
        // the app writes this path after a base URL that ends in "/": "//wallet…" reads as a host, so the whole target is matched
        if ("GET".equals(method) && ex.getRequestURI().toString().replaceAll("/+", "/").trim().equals("/wallet/v1/getMelvivexCashInfo")) {
            activeCash(ex);
            return true;
        }
        if ("POST".equals(method) && (path.equals("/wallet/v2/items/lookup") || path.equals("/wallet/v1/items/lookup/giftcard"))) {
            lookup(ex, StandInServer.readBody(ex));
            return true;
        }
        boolean read = "POST".equals(method) && path.equals("/wallet/v3/walletitems");
        if (!"/".equals(path) && !read) return false;
        JsonObject body = StandInServer.readBody(ex);
        JsonObject member = member(body, ex);
        if (member == null) {
            StandInServer.send(ex, 401, StandInServer.error("NOT_SIGNED_IN", "No member for this request"));
            return true;
        }
        synchronized (member) {
            if ("POST".equals(method) && askRemedy(member, read, body, ex)) return true;
            JsonArray items = member.getAsJsonArray("items");
            if (read || "POST".equals(method) && !body.has("wallet")) {
                JsonObject wallet = new JsonObject();
                wallet.add("walletId", member.get("walletId"));
                wallet.add("walletItems", items);
                // the v3 read says its outcome in the body and gives the numbers in full (plain), not masked
                if (read) {
                    wallet.addProperty("success", true);
                    wallet.addProperty("isPlain", true);
                }
                StandInServer.send(ex, 200, wallet);
            } else if ("POST".equals(method)) {
                addItem(ex, body, items);
            } else if ("DELETE".equals(method)) {
                String id = str(body, "id");
                JsonObject held = held(items, id);
                if (held == null) {
                    StandInServer.send(ex, 404, fail("ITEM_NOT_IN_WALLET", "The wallet holds no item " + id));
                } else {
                    items.remove(held);
                    StandInServer.send(ex, 200, new JsonObject());
                }
            } else {
                return false;
            }
        }
        return true;
    }

    // The identity remedy the backend asks of a member (the member's "remedy": the cards the member may verify with):
    // the wallet read answers WALLET8000 with that challenge until the member has verified a card. The app sends no
    // card number back (the one typed stays on the device); what it sends once a card is verified is the decrypted
    // (v3) read, and that read ends the remedy.
    private boolean askRemedy(JsonObject member, boolean read, JsonObject body, HttpExchange ex) throws IOException {
        if (!member.has("remedy") || !read && body.has("wallet")) return false;
        if (read) {
            member.remove("remedy");
            return false;
        }
        JsonArray errors = new JsonArray();
        errors.add(fail("WALLET8000", "Verify a card on your account to keep using your wallet."));
        JsonObject answer = StandInServer.wrap("errors", errors);
        answer.add("remedyChallenge", StandInServer.wrap("paymentTypes", member.getAsJsonObject("remedy").get("paymentTypes")));
        StandInServer.send(ex, 200, answer);
        return true;
    }

    // The member's active store cash (member by the access_token session, else as member()): its total, the earliest
    // end date of the cash (MM/dd/yyyy) and the amount ending then, as {itemTypeTotals}; 401 for no member.
    private void activeCash(HttpExchange ex) throws IOException {
        JsonObject member = memberByEmail(AccountRoutes.signedInEmail(ex.getRequestHeaders().getFirst("access_token")));
        if (member == null) member = member(new JsonObject(), ex);
        if (member == null) {
            StandInServer.send(ex, 401, fail("NOT_SIGNED_IN", "No member for this request"));
            return;
        }
        java.math.BigDecimal total = java.math.BigDecimal.ZERO, expiring = java.math.BigDecimal.ZERO;
        String earliest = null, today = java.time.LocalDate.now().toString();
        synchronized (member) {
            for (JsonElement e : member.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                String end = str(i, "effectiveEndDate");
                if (!"cash".equals(kind(str(i, "typeOfWalletItem"))) || !"AVAILABLE".equals(str(i, "status")) || end == null || end.compareTo(today) < 0) continue;
                java.math.BigDecimal value = new java.math.BigDecimal(str(i, "value"));
                total = total.add(value);
                if (earliest == null || end.compareTo(earliest) < 0) {
                    earliest = end;
                    expiring = value;
                } else if (end.equals(earliest)) {
                    expiring = expiring.add(value);
                }
            }
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("totalActiveMelvivexCash", total.setScale(2).toPlainString());
        totals.addProperty("kcEarliestExpiryDate", earliest == null ? "" : earliest.substring(5, 7) + "/" + earliest.substring(8) + "/" + earliest.substring(0, 4));
        totals.addProperty("kcEarliestTotalExpiringValue", expiring.setScale(2).toPlainString());
        StandInServer.send(ex, 200, StandInServer.wrap("itemTypeTotals", totals));
    }

    // An issued item by its code (a gift card with its PIN, whose balance it shows), as {currentItems:[item]};
    // 400 {code, message} for an unknown code or a wrong PIN.
    private void lookup(HttpExchange ex, JsonObject body) throws IOException {
        JsonObject found = issuedItem(str(body, "id"));
        if (found == null) {
            StandInServer.send(ex, 400, fail("ITEM_NOT_FOUND", "We couldn't find that number. Check it and try again."));
        } else if (found.has("pin") && body.has("pin") && !found.get("pin").getAsString().equals(str(body, "pin"))) {
            StandInServer.send(ex, 400, fail("INVALID_PIN", "The PIN does not match"));
        } else {
            JsonObject item = found.getAsJsonObject("item").deepCopy();
            item.add("id", found.get("code"));
            JsonArray list = new JsonArray();
            list.add(item);
            StandInServer.send(ex, 200, StandInServer.wrap("currentItems", list));
        }
    }

    private synchronized JsonObject issuedItem(String code) {
        for (JsonElement e : issued) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(String.valueOf(code))) return e.getAsJsonObject();
        }
        return null;
    }

    // Adds the issued item named by the body's code (letters) or id (digits), checking its type and PIN.
    private void addItem(HttpExchange ex, JsonObject body, JsonArray items) throws IOException {
        String code = str(body, "code") != null ? str(body, "code") : str(body, "id");
        JsonObject found = issuedItem(code);
        if (found == null) {
            StandInServer.send(ex, 400, fail("ITEM_NOT_FOUND", "We couldn't find that number. Check it and try again."));
            return;
        }
        JsonObject item = found.getAsJsonObject("item").deepCopy();
        String type = str(body, "type");
        if (type != null && !kind(type).equals(kind(item.get("typeOfWalletItem").getAsString()))) {
            StandInServer.send(ex, 400, fail("TYPE_MISMATCH", "That number is not a " + type.toLowerCase()));
            return;
        }
        if (found.has("pin") && !found.get("pin").getAsString().equals(str(body, "pin"))) {
            StandInServer.send(ex, 400, fail("INVALID_PIN", "The PIN does not match"));
            return;
        }
        String id = found.get("code").getAsString();
        if (held(items, id) != null) {
            StandInServer.send(ex, 400, fail("ITEM_ALREADY_IN_WALLET", "That item is already in your wallet"));
            return;
        }
        item.addProperty("id", id);
        if (item.get("typeOfWalletItem").getAsString().equals("giftcard")) item.addProperty("giftCardNum", id);
        items.add(item);
        StandInServer.send(ex, 200, item);
    }

    // The member whose email, profile id or master token the request carries.
    private synchronized JsonObject member(JsonObject body, HttpExchange ex) {
        JsonObject wallet = body.has("wallet") && body.get("wallet").isJsonObject() ? body.getAsJsonObject("wallet") : new JsonObject();
        String[][] keys = {
            {"email", AccountRoutes.signedInEmail(ex.getRequestHeaders().getFirst("X-SESSIONID"))}, {"email", str(body, "email")}, {"walletId", str(body, "walletId")}, {"profileId", str(body, "profileId")}, {"profileId", str(wallet, "profileId")},
            {"profileId", ex.getRequestHeaders().getFirst("X-PROFILEID")}, {"masterToken", ex.getRequestHeaders().getFirst("master_token")}
        };
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            for (String[] k : keys) {
                if (k[1] != null && m.has(k[0]) && m.get(k[0]).getAsString().equalsIgnoreCase(k[1])) return m;
            }
        }
        return null;
    }

    /** The ids of the items a member's wallet holds now (for tests); empty for an unknown email. */
    public static List<String> walletItemIds(String email) {
        List<String> ids = new ArrayList<>();
        JsonObject m = current == null ? null : current.memberByEmail(email);
        if (m != null) {
            synchronized (m) {
                for (JsonElement e : m.getAsJsonArray("items")) ids.add(str(e.getAsJsonObject(), "id"));
            }
        }
        return ids;
    }

    /** A copy of the rewards tracker of a member's wallet (CartRoutes: a pilot's purchase earnings); null without one. */
    static JsonObject tracker(String email) {
        JsonObject m = current == null ? null : current.memberByEmail(email);
        if (m == null) return null;
        synchronized (m) {
            return m.has("tracker") ? m.getAsJsonObject("tracker").deepCopy() : null;
        }
    }

    private synchronized JsonObject memberByEmail(String email) {
        for (JsonElement e : members) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(String.valueOf(email))) return e.getAsJsonObject();
        }
        return null;
    }

    // offer, giftcard, or store cash (the app names store cash by more than one type)
    private static String kind(String type) {
        String t = type.toLowerCase();
        return t.equals("offer") || t.equals("giftcard") ? t : "cash";
    }

    private static JsonObject held(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    // The wallet client reads a failed call's body as one error {code, message}.
    private static JsonObject fail(String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        return e;
    }
}
