/*
 * Performs HTTPS GET, POST, PUT and DELETE requests through HttpsURLConnection and packs each
 * outcome into a NetworkResponse instead of throwing. Each public method opens a connection and
 * sets its method. It then applies timeouts and headers through setCommonProperties before
 * anything connects, writes a body for POST and PUT, and records the status code and message.
 * Finally it hands the response stream to readStream for the payload. Any exception on that path
 * is stored on the response, so callers must check it alongside the code, and a connection that
 * was opened is disconnected in finally.
 */
package com.melvivex.wallet.android;

import android.util.Log;

import com.melvivex.wallet.interfaces.NetworkInterface;
import com.melvivex.wallet.model.response.internal.NetworkResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class NetworkImplementation implements NetworkInterface {

    private static final String LOG_TAG = "Wallet-Network";
    private static final String CERTIFICATE_TYPE = "X.509";
    /**
     * Number of chars decoded per read in readStream, not bytes.
     */
    private static final int BUFFER_SIZE = 1024;

    public NetworkImplementation() {

    }

    /**
     * Only requests an X.509 CertificateFactory and logs a CertificateException; neither the
     * connection nor the certificate stream passed in is read.
     */
    private void handleSSLCertificates(HttpsURLConnection urlConnection, InputStream certificateFile) {

        try {
            // create certificate factory instance for specified type
            CertificateFactory.getInstance(CERTIFICATE_TYPE);
        }
        catch(CertificateException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Must run before getOutputStream or getResponseCode, because request properties and timeouts
     * cannot be changed once the connection is made.
     */
    private void setCommonProperties(HttpsURLConnection urlConnection, Map<String,String> properties, int connectTimeoutInMilliseconds, int readTimeoutInMilliseconds ) {
        Log.d(LOG_TAG, "setHeaders() START");

        // A timeout of zero or below is not applied, so the connection keeps its own default; for
        // example, passing 0 and 5000 sets only the read timeout.
        if(connectTimeoutInMilliseconds > 0) {
            urlConnection.setConnectTimeout(connectTimeoutInMilliseconds);
        }
        if(readTimeoutInMilliseconds > 0) {
            urlConnection.setReadTimeout(readTimeoutInMilliseconds);
        }
        // A null map sends no extra headers, and null entries are skipped. setRequestProperty
        // replaces any value already set for the same key.
        if (properties != null) {
            for (Map.Entry<String, String> eachEntry : properties.entrySet()) {
                if (eachEntry != null) {
                    urlConnection.setRequestProperty(eachEntry.getKey(), eachEntry.getValue());
                }
            }
        }
        Log.d(LOG_TAG, "setHeaders() END");
    }

    /**
     * Decodes in 1024-char chunks until the end of the stream, then closes it. A null stream gives
     * an empty string. On IOException the text read so far is returned.
     */
    private String readStream(InputStream inputStream) {
        Log.d(LOG_TAG,"readStream() START");

        StringBuilder response = new StringBuilder();

        if(inputStream != null) {
            char[] buf = new char[BUFFER_SIZE];
            InputStreamReader reader = new InputStreamReader(inputStream);
            int readBytes;
            try {
                // Only readBytes chars are appended, because a read can fill the buffer partly.
                // For example, 2500 chars arriving in full reads give 1024, 1024 and then 452.
                while ((readBytes = reader.read(buf)) != -1) {
                    response.append(buf, 0, readBytes);
                }
                // Reached only after end of stream (-1), so the text is complete when the stream
                // is closed here.
                inputStream.close();
            }
            catch (IOException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }
        Log.d(LOG_TAG,"readStream() END");
        return response.toString();
    }

    @Override
    public NetworkResponse get(String getUrl, Map<String, String> properties, int connectTimeoutInMilliseconds, int readTimeoutInMilliseconds) {
        Log.d(LOG_TAG, "get() START");
        NetworkResponse networkResponse = new NetworkResponse();

        HttpsURLConnection httpsURLConnection= null;
        try {

            // A malformed URL throws here, so the connection stays null and finally skips
            // disconnect.
            URL url = new URL(getUrl);
            httpsURLConnection = (HttpsURLConnection)url.openConnection();
            setCommonProperties(httpsURLConnection,properties,connectTimeoutInMilliseconds, readTimeoutInMilliseconds);

            // getResponseCode sends the request if it has not been sent, so everything that
            // configures the request has to come before this line.
            int httpResponseCode = httpsURLConnection.getResponseCode();
            String httpResponseMessage = httpsURLConnection.getResponseMessage();
            Log.d(LOG_TAG, "httpResponseCode = " + httpResponseCode);
            Log.d(LOG_TAG, "httpResponseMessage = " + httpResponseMessage);

            networkResponse.setHttpResponseCode(httpResponseCode);
            networkResponse.setHttpResponseMessage(httpResponseMessage);

            // For error statuses such as 404 or 500, getInputStream throws. The response then
            // carries the code and message set above plus the exception, but no payload.
            InputStream inputStream =new BufferedInputStream(httpsURLConnection.getInputStream());
            if(inputStream != null) {
                String payload = readStream(inputStream);
                networkResponse.setPayload(payload);
                Log.d(LOG_TAG, "payload = " + payload);
            }

        }
        catch(Exception e) {
            Log.e(LOG_TAG,e.getMessage(),e);
            // The exception is stored rather than rethrown, so the caller always gets a
            // NetworkResponse back.
            networkResponse.setException(e);
        }
        finally {
            Log.d(LOG_TAG, "finally");
            if (httpsURLConnection != null) {
                // disconnect releases the connection after success and after failure alike.
                httpsURLConnection.disconnect();
            }
        }
        Log.d(LOG_TAG, "get() END");
        return networkResponse;
    }

    @Override
    public NetworkResponse post(String postUrl,Map<String, String> properties, String body, int connectTimeoutInMilliseconds, int readTimeoutInMilliseconds) {
        Log.d(LOG_TAG, "post() START");
        NetworkResponse networkResponse = new NetworkResponse();

        HttpsURLConnection httpsURLConnection= null;
        try {

            URL url = new URL(postUrl);
            httpsURLConnection = (HttpsURLConnection)url.openConnection();
            // No method is set explicitly. With doOutput true on a default GET connection,
            // HttpURLConnection switches to POST when getOutputStream is called.
            httpsURLConnection.setDoOutput(true);

            setCommonProperties(httpsURLConnection,properties, connectTimeoutInMilliseconds, readTimeoutInMilliseconds);

            OutputStream outputStream = new BufferedOutputStream(httpsURLConnection.getOutputStream());
            // getBytes uses the platform default charset. A null body throws NullPointerException
            // here, which ends up on the response. Content-Type comes only from the properties
            // map.
            outputStream.write(body.getBytes());
            outputStream.flush();
            // The body is flushed and closed before the status is read, so the whole request has
            // been written when getResponseCode is called.
            outputStream.close();

            int httpResponseCode = httpsURLConnection.getResponseCode();
            String httpResponseMessage = httpsURLConnection.getResponseMessage();
            Log.d(LOG_TAG, "httpResponseCode = " + httpResponseCode);
            Log.d(LOG_TAG, "httpResponseMessage = " + httpResponseMessage);

            networkResponse.setHttpResponseCode(httpResponseCode);
            networkResponse.setHttpResponseMessage(httpResponseMessage);

            // As in get, an error status makes this throw after the code and message are already
            // stored.
            InputStream inputStream =new BufferedInputStream(httpsURLConnection.getInputStream());
            if(inputStream != null) {
                String payload = readStream(inputStream);
                networkResponse.setPayload(payload);
                Log.d(LOG_TAG, "payload = " + payload);
            }

        }
        catch(Exception e) {
            Log.e(LOG_TAG,e.getMessage(),e);
            networkResponse.setException(e);
        }
        finally {
            Log.d(LOG_TAG, "finally");
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
        Log.d(LOG_TAG, "post() END");
        return networkResponse;
    }

    @Override
    public NetworkResponse put(String putUrl, Map<String, String> properties, String body, int connectTimeoutInMilliseconds, int readTimeoutInMilliseconds) {
        Log.d(LOG_TAG, "put() START");
        NetworkResponse networkResponse = new NetworkResponse();

        HttpsURLConnection httpsURLConnection= null;
        try {

            URL url = new URL(putUrl);
            httpsURLConnection = (HttpsURLConnection)url.openConnection();

            httpsURLConnection.setDoOutput(true);
            // setRequestMethod must be called before the connection is made, which is why it comes
            // ahead of setCommonProperties and getOutputStream.
            httpsURLConnection.setRequestMethod("PUT");

            setCommonProperties(httpsURLConnection,properties, connectTimeoutInMilliseconds, readTimeoutInMilliseconds);

            OutputStream outputStream = new BufferedOutputStream(httpsURLConnection.getOutputStream());
            // Same encoding and null-body behaviour as in post.
            outputStream.write(body.getBytes());
            outputStream.flush();
            outputStream.close();

            int httpResponseCode = httpsURLConnection.getResponseCode();
            String httpResponseMessage = httpsURLConnection.getResponseMessage();
            Log.d(LOG_TAG, "httpResponseCode = " + httpResponseCode);
            Log.d(LOG_TAG, "httpResponseMessage = " + httpResponseMessage);

            networkResponse.setHttpResponseCode(httpResponseCode);
            networkResponse.setHttpResponseMessage(httpResponseMessage);

            // An error status makes getInputStream throw, leaving the payload unset and the
            // exception recorded.
            InputStream inputStream =new BufferedInputStream(httpsURLConnection.getInputStream());
            if(inputStream != null) {
                String payload = readStream(inputStream);
                networkResponse.setPayload(payload);
                Log.d(LOG_TAG, "payload = " + payload);
            }

        }
        catch(Exception e) {
            Log.e(LOG_TAG,e.getMessage(),e);
            networkResponse.setException(e);
        }
        finally {
            Log.d(LOG_TAG, "finally");
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
        Log.d(LOG_TAG, "put() END");
        return networkResponse;
    }

    @Override
    public NetworkResponse delete(String deleteUrl, Map<String, String> properties, int connectTimeoutInMilliseconds, int readTimeoutInMilliseconds) {
        Log.d(LOG_TAG, "delete() START");
        NetworkResponse networkResponse = new NetworkResponse();

        HttpsURLConnection httpsURLConnection= null;
        try {

            URL url = new URL(deleteUrl);
            httpsURLConnection = (HttpsURLConnection)url.openConnection();

            // DELETE sends no body, so doOutput is left unset and the request goes out at
            // getResponseCode.
            httpsURLConnection.setRequestMethod("DELETE");

            setCommonProperties(httpsURLConnection,properties, connectTimeoutInMilliseconds, readTimeoutInMilliseconds);

            int httpResponseCode = httpsURLConnection.getResponseCode();
            String httpResponseMessage = httpsURLConnection.getResponseMessage();
            Log.d(LOG_TAG, "httpResponseCode = " + httpResponseCode);
            Log.d(LOG_TAG, "httpResponseMessage = " + httpResponseMessage);

            networkResponse.setHttpResponseCode(httpResponseCode);
            networkResponse.setHttpResponseMessage(httpResponseMessage);

            // A successful delete with an empty body gives an empty-string payload from
            // readStream, while an error status throws here as in the other methods.
            InputStream inputStream =new BufferedInputStream(httpsURLConnection.getInputStream());
            if(inputStream != null) {
                String payload = readStream(inputStream);
                networkResponse.setPayload(payload);
                Log.d(LOG_TAG, "payload = " + payload);
            }

        }
        catch(Exception e) {
            Log.e(LOG_TAG,e.getMessage(),e);
            networkResponse.setException(e);
        }
        finally {
            Log.d(LOG_TAG, "finally");
            // The connection is null here only when the URL could not be parsed or opened.
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
        Log.d(LOG_TAG, "delete() END");
        return networkResponse;
    }
}
