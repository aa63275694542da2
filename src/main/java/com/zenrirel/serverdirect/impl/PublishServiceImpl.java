/*
 * Queues tracking requests in an offline event store and sends them to a server at a fixed
 * interval. The create factory builds a SQLite-backed store, a checker that combines a
 * connectivity check with a user-ID check, and a ServerConnection, with the checker and the
 * connection sharing one scheduled thread pool. It then posts the first UpdateTask on a Handler.
 * publish only saves the request. Each UpdateTask run first asks the checker whether it may
 * publish; if so, it drains the store, refreshes the device-id fields, hands each request to the
 * connection and reschedules itself. A request goes back into the store when building its
 * connection throws IOException, or through LoggingCallback.onError when the send fails.
 */
package com.zenrirel.serverdirect.impl;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zenrirel.serverdirect.PublishService;
import com.zenrirel.serverdirect.ServerDirectCallback;
import com.zenrirel.serverdirect.ServerDirectRequest;
import com.zenrirel.serverdirect.ServerDirectResponse;
import com.zenrirel.serverdirect.api.StandardField;
import com.zenrirel.serverdirect.storage.OfflineEventStore;
import com.zenrirel.serverdirect.storage.SQLiteEventDAO;
import com.zenrirel.util.AndroidConnectivityChecker;
import com.zenrirel.util.MultiPublishableChecker;
import com.zenrirel.util.PublishableChecker;
import com.zenrirel.util.SignalLogger;
import com.zenrirel.util.SystemClock;
import com.zenrirel.util.UserIDChecker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class PublishServiceImpl implements PublishService {
    /**
     * May be null; UpdateTask then leaves every device-id value null and rewrites nothing.
     */
    private final Context context;
    private final OfflineEventStore eventStore;
    private final PublishableChecker connectivityChecker;
    private final Handler handler;
    private final ServerConnection connection;
    /**
     * Delay before the first run and between the end of one run and the start of the next, because
     * each run reposts itself in its finally block.
     */
    private final long dispatchIntervalInMillis;
    private final ServerDirectCallback callback;

    /**
     * This will return a fully configured service whose dispatch task is already scheduled.
     * @param context - the Android Context, used to configure and build the event store, the
     *                  checkers and the ServerConnection class.
     * @param endpoint - the url to which the request should be sent.  This will be appended with
     *                   "?site=SITE_ID"
     * @param dispatchIntervalInMillis - the amount of milliseconds between each dispatch run.
     * @param eventExpiration - the amount of time events should be persisted prior to being
     *                          considered expired.
     * @param maxDbRows - the maximum number of events kept in the event store.
     * @param gaidCacheExpiration - passed to the UserIDChecker for the Google Advertising Id
     */
    public static PublishService create(final Context context,
                                        final String endpoint,
                                        final long dispatchIntervalInMillis,
                                        final long eventExpiration,
                                        final long maxDbRows,
                                        final long gaidCacheExpiration) {
        // Built first so that the same store instance goes to both the service and its
        // LoggingCallback.
        final OfflineEventStore eventStore = SQLiteEventDAO.create(context, eventExpiration, maxDbRows);

        // The system http.agent property is used when it is non-empty; otherwise the WebView
        // default user agent is used. Both get the same library suffix.
        final String existingAgent = System.getProperty("http.agent");
        String userAgent;
        if (!TextUtils.isEmpty(existingAgent)) {
            userAgent = existingAgent + " ZenriRelAndroid/1.5.3";
        } else {
            userAgent = new WebView(context).getSettings().getUserAgentString() + " ZenriRelAndroid/1.5.3";
        }
        SignalLogger.d("Signal", "Endpoint: " + endpoint);
        // One pool of core size 1 runs the UserIDChecker's work and every SendTask.
        final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        final PublishableChecker checker = new MultiPublishableChecker(
                new AndroidConnectivityChecker(context),
                new UserIDChecker(context,
                        new SystemClock(),
                        executor,
                        gaidCacheExpiration));
        // ANDROID_ID can be null, in which case ServerConnection sends no X-Device-Id header.
        final String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final ServerConnection connection = new ServerConnection(executor, endpoint, deviceId, userAgent);

        // new Handler() binds to the calling thread's Looper, so create must run on a thread that
        // has one, and every UpdateTask runs on that thread.
        return new PublishServiceImpl(context,
                eventStore,
                checker,
                new Handler(),
                connection,
                dispatchIntervalInMillis,
                new LoggingCallback(eventStore))
                .startTask();
    }

    /**
     * Only create calls startTask, so an instance built directly with this constructor never
     * dispatches on its own.
     */
    PublishServiceImpl(final Context context,
                       final OfflineEventStore store,
                       final PublishableChecker checker,
                       final Handler handler,
                       final ServerConnection connection,
                       final long dispatchIntervalInMillis,
                       final ServerDirectCallback callback) {
        this.context = context;
        eventStore = store;
        connectivityChecker = checker;
        this.handler = handler;
        this.connection = connection;
        this.callback = callback;
        this.dispatchIntervalInMillis = dispatchIntervalInMillis;
    }

    private PublishService startTask() {
        // Schedules the first run; returning this lets create chain the call.
        handler.postDelayed(new UpdateTask(), dispatchIntervalInMillis);
        return this;
    }

    @Override
    public void publish(final ServerDirectRequest request) {
        SignalLogger.df("Signal", "Publishing request: %s", request);
        // Sending happens on a later UpdateTask run, not here.
        eventStore.save(request);
    }

    class UpdateTask implements Runnable {
        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            try {
                com.zenrirel.util.SignalLogger.v("PublishServiceImpl.UpdateTask.run()");
                // The early return still passes through finally, so the task is rescheduled and
                // stored events wait for a later run.
                if (!connectivityChecker.canPublish()) {
                    return;
                }
                // Request fields that are rewritten to this device's current values before
                // sending.
                final StandardField[] modifiable = {
                        StandardField.DeviceId,
                        StandardField.DeviceIdMD5,
                        StandardField.DeviceIdSHA1,
                        StandardField.DeviceIdSHA256};
                final String[] keys = new String[modifiable.length];
                final String[] values = new String[modifiable.length];
                if (context != null) {
                    for (int i = 0; i < modifiable.length; i++) {
                        keys[i] = modifiable[i].name();
                        values[i] = modifiable[i].getValue(context);
                    }
                }

                for (ServerDirectRequest req : eventStore.findAndClear()) {
                    boolean changed = false;
                    // Copied because the request's map may be read-only; ServerDirectRequestImpl
                    // wraps its data in an unmodifiable view.
                    Map<String, String> data = new HashMap<>(req.getData());
                    for (int i = 0; i < modifiable.length; i++) {
                        // A field is overwritten only when it is already present and differs. For
                        // example, a saved request with an outdated DeviceIdMD5 gets the current
                        // hash, while a request lacking that key gets no key added.
                        if (values[i] != null
                                && data.containsKey(keys[i])
                                && !data.get(keys[i]).equals(values[i])) {
                            changed = true;
                            data.put(keys[i], values[i]);
                        }
                    }
                    if (changed) {
                        // Rebuilt with the original occurred time, so the X-BT-Timestamp header
                        // still reports when the event happened.
                        req = new ServerDirectRequestImpl(req.getEvent(), 
                                data, req.getSiteId(), req.getOccurred());
                    }
                    try {
                        // send only opens the connection here and queues the transfer. IOException
                        // comes from opening; transfer failures arrive later through
                        // callback.onError.
                        connection.send(req, callback);
                    } catch (IOException e) {
                        eventStore.save(req);
                    }
                }
            } catch (Throwable t) {
                // Catching Throwable keeps the periodic loop alive after any failure in a run.
                SignalLogger.e("Signal", "Task Failure", t);
            } finally {
                handler.postDelayed(this, dispatchIntervalInMillis);
            }
        }
    }

    /**
     * Logs responses and saves failed requests back into the store so a later UpdateTask run
     * retries them.
     */
    static class LoggingCallback implements ServerDirectCallback {
        private final OfflineEventStore eventStore;

        public LoggingCallback(final OfflineEventStore eventStore) {
            this.eventStore = eventStore;
        }

        @Override
        public void onComplete(final ServerDirectResponse resp) {
            SignalLogger.df("Signal", "Response received: %s", resp);
        }

        @Override
        public void onError(final Exception e, final ServerDirectRequest request) {
            SignalLogger.d("Signal", "Error occurred", e);
            // Runs on the executor thread that performed the send.
            eventStore.save(request);
        }
    }
}
