/*
 * Sends an Apache-style HttpUriRequest over HttpURLConnection and turns a 2xx JSON answer into a
 * caller-chosen class with Gson. The request's method, headers and any entity body are copied onto
 * the connection, the status code is checked, and an opened connection is disconnected in a
 * finally block. I/O and runtime failures are logged rather than thrown. When nothing usable was
 * read, the caller gets an empty instance of the result class instead of null where possible.
 */
package com.melvivex.mcommerce.opal.wallet.rest.responses;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A Model object for an API response
 */
public class Response {

    private static JoinPoint.StaticPart openConnectionJoinPoint = null;
    private static JoinPoint.StaticPart getResponseCodeJoinPoint = null;
    private static JoinPoint.StaticPart getResponseMessageJoinPoint = null;
    private static JoinPoint.StaticPart getInputStreamJoinPoint = null;
    private static final String TAG;
    private HttpsURLConnection connection = null;

    static {
        initJoinPoints();
        TAG = Response.class.getSimpleName();
    }

    // Builds the static join points for the woven connection calls
    private static void initJoinPoints() {
        Factory factory = new Factory("Response.java", Response.class);
        openConnectionJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "openConnection", "java.net.URL", "", "", "java.io.IOException",
                "java.net.URLConnection"), 144);
        getResponseCodeJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getResponseCode", "javax.net.ssl.HttpsURLConnection", "", "",
                "java.io.IOException", "int"), 170);
        getResponseMessageJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getResponseMessage", "javax.net.ssl.HttpsURLConnection", "", "",
                "java.io.IOException", "java.lang.String"), 171);
        getInputStreamJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getInputStream", "javax.net.ssl.HttpsURLConnection", "", "",
                "java.io.IOException", "java.io.InputStream"), 221);
    }

    public enum Status {
        OK, ERROR, UNKNOWN
    }

    public enum ErrorType {
        HTTP_ERROR, API_ERROR, CONNECTION_ERROR, AUTHENTICATION_ERROR, PARSE_ERROR, NOT_FOUND, BAD_REQUEST
    }

    /**
     * Sends the request (its method, headers and body, plus any extra headers) and reads a 2xx
     * answer into responseClass with Gson. When there is no readable answer the caller gets an
     * empty responseClass instance (null only if it can't be made), so it can still set its
     * request type.
     */
    public static <T> T executeRequest(HttpUriRequest request, Class<T> responseClass, Map<String, String> headers) {
        T result = null;
        HttpURLConnection urlConnection = null;
        try {
            // The URI is parsed again as a java.net.URL. A malformed URL, or a scheme whose
            // connection is not an HttpURLConnection, ends in the catch below rather than
            // escaping.
            urlConnection = (HttpURLConnection) new URL(request.getURI().toString()).openConnection();
            urlConnection.setRequestMethod(request.getMethod());
            for (Header header : request.getAllHeaders()) {
                urlConnection.setRequestProperty(header.getName(), header.getValue());
            }
            // These are applied after the request's own headers, and setRequestProperty replaces
            // values. A key that appears in both places therefore takes the value from this map.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    urlConnection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Only entity-enclosing requests such as POST or PUT carry a body. Every other request
            // is sent without one.
            HttpEntity entity = request instanceof HttpEntityEnclosingRequest
                    ? ((HttpEntityEnclosingRequest) request).getEntity() : null;
            if (entity != null) {
                // Both setDoOutput and the Content-Type header must be set before getOutputStream,
                // because request headers can no longer be changed once the connection has
                // started.
                urlConnection.setDoOutput(true);
                if (entity.getContentType() != null) {
                    urlConnection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                // The stream is closed before getResponseCode, so the whole body is written before
                // the status is read.
                try (OutputStream out = urlConnection.getOutputStream()) {
                    entity.writeTo(out);
                }
            }
            int code = urlConnection.getResponseCode();
            // An empty 2xx body, such as a 204 response, makes Gson return null from the reader,
            // so it also falls through to the empty-instance fallback below.
            if (code >= 200 && code < 300) {
                try (Reader reader = new InputStreamReader(urlConnection.getInputStream(), StandardCharsets.UTF_8)) {
                    result = new Gson().fromJson(reader, responseClass);
                }
            } else {
                Log.w(TAG, request.getMethod() + " " + request.getURI() + " answered " + code);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, request.getMethod() + " " + request.getURI() + " failed", e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // The fallback needs a no-argument constructor. A missing, inaccessible or abstract one is
        // logged, and in that case null is returned.
        if (result == null) {
            try {
                result = responseClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "no empty " + responseClass.getSimpleName(), e);
            }
        }
        return result;
    }

}
