// Stand-in server part: the collector that the analytics, telemetry and fraud SDKs' stand-ins (and the app's own
// senders whose URLs the client config points here) send to; it records what arrives so a test can read it.
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Any request under /collect/{sdk}/... is recorded (sdk, method, rest of the path, query, body as text) and
 * answered 200 {"received": n}. The records live until the server's next start.
 */
public final class CollectorRoutes implements Routes {

    /** One request that reached the collector. */
    public static final class Record {
        public final String sdk, method, path, query, body;

        Record(String sdk, String method, String path, String query, String body) {
            this.sdk = sdk; this.method = method; this.path = path; this.query = query; this.body = body;
        }

        @Override
        public String toString() { return sdk + " " + method + " " + path + (query != null ? "?" + query : "") + " " + body; }
    }

    static final List<Record> records = new CopyOnWriteArrayList<>();

    @Override
    public void reset() {
        records.clear();
    }

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        if (!path.startsWith("/collect/")) return false;
        String rest = path.substring("/collect/".length());
        int slash = rest.indexOf('/');
        String sdk = slash < 0 ? rest : rest.substring(0, slash);
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        records.add(new Record(sdk, method, slash < 0 ? "" : rest.substring(slash), ex.getRequestURI().getRawQuery(), body));
        JsonObject answer = new JsonObject();
        answer.addProperty("received", records.size());
        StandInServer.send(ex, 200, answer);
        return true;
    }

    /**
     * What a server endpoint passes on from a request it got to a fraud or scoring service (the named fields of its body
     * that are present), recorded under that service's name as if it had been sent to it.
     */
    static void passOn(String sdk, String path, JsonObject body, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) if (body.has(f)) out.add(f, body.get(f));
        records.add(new Record(sdk, "POST", path, null, out.toString()));
    }

    /** What reached the collector for this sdk so far, oldest first. */
    public static List<Record> received(String sdk) {
        List<Record> out = new ArrayList<>();
        for (Record r : records) if (r.sdk.equals(sdk)) out.add(r);
        return out;
    }
}
