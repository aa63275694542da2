// Stand-in helper: how the outside SDKs' stand-ins in stubs/ hand what they build to the stand-in server's collector
// (standin.server.CollectorRoutes). The address is a setting: the system property standin.collector (the server sets
// it to its own /collect when it starts); without it nothing is sent.
package standin.collector;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Collector {

    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "standin-collector");
        t.setDaemon(true);
        return t;
    });

    private Collector() {}

    /** Posts body (JSON text) to {collector}/{sdk}/{path} off the caller's thread. */
    public static void send(String sdk, String path, String body) {
        String base = System.getProperty("standin.collector");
        if (base == null) return;
        SENDER.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + sdk + "/" + path).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                c.getResponseCode();
                c.disconnect();
            } catch (Exception ignored) {
                // the collector is gone (the server stopped): what was built is dropped, as an SDK offline would
            }
        });
    }
}
