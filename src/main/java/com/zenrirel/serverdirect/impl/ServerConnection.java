/*
 * Sends one request as an HTTP call to the endpoint, with the site id in the query string. send
 * opens and configures the HttpURLConnection on the caller's thread, then queues a SendTask on the
 * executor. The SendTask writes any form-encoded data, reads the response and reports to the
 * callback. Failures while opening surface as IOException from send; failures during the transfer
 * go to the callback's onError.
 */
package com.zenrirel.serverdirect.impl;

import com.zenrirel.serverdirect.ServerDirectCallback;
import com.zenrirel.serverdirect.ServerDirectRequest;
import com.zenrirel.serverdirect.ServerDirectResponse;
import com.zenrirel.util.Encoder;
import com.zenrirel.util.SignalLogger;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

/**
 * Low level class to make a connection.  Using this class will create it's own HttpURLConnection class and then send the payload.  As with
 * all Android connections, it should not be used on the UI thread.
 */
public class ServerConnection {
    private final ExecutorService executor;
    private final String endpoint;
    /**
     * Null means the X-Device-Id header is left out.
     */
    private final @Nullable String deviceId;
    private final String userAgent;

    public ServerConnection(final ExecutorService executor, final String endpoint, final
    @Nullable String deviceId, String userAgent) {
        this.executor = executor;
        this.endpoint = endpoint;
        this.deviceId = deviceId;
        this.userAgent = userAgent;
    }

    public void send(final ServerDirectRequest request, final ServerDirectCallback callback) throws IOException {
        // buildConnection runs before submit, so a bad URL or an open failure throws to the caller
        // and nothing is queued.
        executor.submit(new SendTask(buildConnection(request), callback, request));
    }

    HttpURLConnection buildConnection(final ServerDirectRequest request) throws IOException {
        final URL url = buildURL(request.getSiteId());
        final HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        if (deviceId != null) {
            urlConn.setRequestProperty("X-Device-Id", deviceId);
        }
        // Zero is treated as no timestamp, and the header is omitted.
        if (request.getOccurred() != 0) {
            urlConn.setRequestProperty("X-BT-Timestamp", String.valueOf(request.getOccurred()));
        }
        // we are using the Referer here not as an HTML referrer, but as the event name
        urlConn.setRequestProperty("Referer", request.getEvent());
        urlConn.setRequestProperty("User-Agent", userAgent);
        urlConn.setUseCaches(false);

        return urlConn;
    }

    URL buildURL(final String siteId) throws IOException {
        // The site id is appended as given. For example, endpoint E and site "abc" give
        // "E?site=abc".
        return new URL(endpoint + "?site=" + siteId);
    }

    static class SendTask implements Runnable {
        final HttpURLConnection connection;
        private final ServerDirectCallback callback;
        private final ServerDirectRequest request;

        public SendTask(final HttpURLConnection connection, final ServerDirectCallback callback, final ServerDirectRequest request) {
            this.connection = connection;
            this.callback = callback;
            this.request = request;
        }

        @Override
        public String toString() {
            return "SendTask: " + request.toString();
        }

        @Override
        public void run() {
            SignalLogger.df("Signal", "Sending request %s ", request);
            try {
                final Map<String, String> data = request.getData();
                // With no data, no body is written and the connection keeps HttpURLConnection's
                // default GET. With data, setDoOutput makes it a POST.
                if (data.size() == 0) {
                    SignalLogger.df("Signal", "Calling ZenriRel: referer: %s, url: %s", request.getEvent(), connection.getURL());
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    final String payload = Encoder.encodeParameters(data);
                    SignalLogger.df("Signal", "Calling ZenriRel: referer: %s, url: %s, fields: %d, payload: %d", request.getEvent(), connection.getURL(), data.size(), payload.length());
                    connection.setDoOutput(true);
                    // Must be set before getOutputStream is called; the length used is
                    // payload.length().
                    connection.setFixedLengthStreamingMode(payload.length());

                    final BufferedOutputStream bos = new BufferedOutputStream(connection.getOutputStream());
                    final PrintWriter writer = new PrintWriter(bos);
                    writer.write(payload);
                    writer.flush();
                    writer.close();
                }

                // Reading the headers completes the exchange. A missing count header yields 0.
                final ServerDirectResponse resp = new ServerDirectResponseImpl(
                        connection.getHeaderFieldInt("X-BT-Fired-Tag-Count", 0),
                        connection.getHeaderFieldInt("X-BT-Matched-Page-Count", 0),
                        connection.getResponseMessage());
                callback.onComplete(resp);
            } catch (final Exception e){
                callback.onError(e, request);
            } catch (final Throwable t) {
                SignalLogger.e("Signal", "Failed to send message", t);
            } finally {
                // Runs on every path, including after a failure, so the connection is always
                // released.
                connection.disconnect();
            }
        }
    }
}
