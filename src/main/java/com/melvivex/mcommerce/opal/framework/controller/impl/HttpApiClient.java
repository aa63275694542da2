/*
 * All four public verbs go through call, which starts a new thread for each request to run send.
 * send builds the URL, opens the connection, sets the headers, writes the body, reads the answer
 * and reports to the shared listener. The listener is therefore invoked on that worker thread, and
 * concurrent calls may answer in any order.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain HTTP calls for the hybrid pages' native HTTP plugin: the URL with its query parameters,
 * the given headers and, for POST and PUT, the JSON body. Each call runs on its own thread; a 2xx
 * answer goes to onSuccessResult (status, body text, headers), anything else to onFailureResult.
 */
public class HttpApiClient {

    /**
     * Shared by every call, so it may be invoked from several worker threads at once.
     */
    private final HttpResponseListener listener;

    public HttpApiClient(HttpResponseListener listener) {
        this.listener = listener;
    }

    public void get(String url, Map<String, String> headers, Map<String, String> queryParams) {
        call("GET", url, headers, queryParams, null);
    }

    public void delete(String url, Map<String, String> headers, Map<String, String> queryParams) {
        call("DELETE", url, headers, queryParams, null);
    }

    public void post(String url, Map<String, String> headers, Map<String, String> queryParams, JSONObject body) {
        call("POST", url, headers, queryParams, body);
    }

    public void put(String url, Map<String, String> headers, Map<String, String> queryParams, JSONObject body) {
        call("PUT", url, headers, queryParams, body);
    }

    private void call(final String method, final String url, final Map<String, String> headers,
                      final Map<String, String> queryParams, final JSONObject body) {
        // One unpooled thread per request, with no way to cancel it; the callbacks run here, off
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(method, url, headers, queryParams, body);
            }
        }, "HttpApiClient").start();
    }

    private void send(String method, String url, Map<String, String> headers, Map<String, String> queryParams,
                      JSONObject body) {
        HttpURLConnection connection = null;
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            if (queryParams != null) {
                for (Map.Entry<String, String> param : queryParams.entrySet()) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
            connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                // Set before getOutputStream connects, since request properties cannot change
                // after that; a Content-Type the caller supplied is kept.
                if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", "application/json");
                }
                // Closing the stream finishes the body before the response code is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // getInputStream throws for 4xx and 5xx, so those read the error stream, which may be
            // null and then reads as "".
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = read(in);
            // Statuses outside 200–299 but below 400, such as 304, are read from the input stream
            // and still reported as failures.
            if (status >= 200 && status < 300) {
                Map<String, String> answerHeaders = new HashMap<>();
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    // HttpURLConnection lists the status line under a null key, which is skipped;
                    // a header with several values keeps only its first.
                    if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                        answerHeaders.put(header.getKey(), header.getValue().get(0));
                    }
                }
                listener.onSuccessResult(status, text, answerHeaders, method);
            } else {
                listener.onFailureResult(status, text, method);
            }
        } catch (IOException | RuntimeException e) {
            // Local failures such as a malformed URL or a dropped connection are reported as
            // status 500 with the exception's message, which may be null, so they look like a
            // server 500.
            listener.onFailureResult(500, e.getMessage(), method);
        } finally {
            if (connection != null) {
                // Runs only after the listener has returned.
                connection.disconnect();
            }
        }
    }

    /**
     * Always decodes as UTF-8, whatever charset the answer declares.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
