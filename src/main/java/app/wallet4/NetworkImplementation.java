/*
 * HTTPS client behind NetworkInterface that sends GET, POST, PUT and DELETE requests and returns
 * each outcome as a NetworkResponse instead of throwing. Each request method opens its own
 * connection, passes every connection step through Callback, and calls setHeaders to apply
 * optional keystore-based trust, positive timeouts and caller headers before connecting. The
 * methods write an optional body, record the status code and message, and read the chosen response
 * stream into a string through readStream. A caught exception is stored in the response, and the
 * finally block disconnects the connection once it exists.
 */
package app.wallet4;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.log.LogFacade;
import walletapi.NetworkInterface;

import com.dynatrace.android.callback.Callback;
import com.melvivex.wallet.model.response.internal.NetworkResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class NetworkImplementation implements NetworkInterface {

    /**
     * Used only by createSslContext to open the raw keystore resource.
     */
    private final Context context;
    /**
     * A null or empty password, like a resource id of 0, makes setHeaders leave the connection's
     * default trust in place.
     */
    private final String sslKeyStorePassword;
    private final int sslKeyStoreId;

    public NetworkImplementation(Context context) {
        // Passing a null password and a resource id of 0 means requests made through this
        // constructor never install the custom keystore trust.
        this(context, null, 0);
    }

    public NetworkImplementation(Context context, String sslKeyStorePassword, int sslKeyStoreId) {
        Log.d("Wallet-Network", "NetworkImplementation() START");
        this.context = context;
        this.sslKeyStoreId = sslKeyStoreId;
        this.sslKeyStorePassword = sslKeyStorePassword;
        Log.d("Wallet-Network", "NetworkImplementation() END");
    }

    // Builds a TLS context trusting the certificates of the BKS keystore in the raw resource.
    private SSLContext createSslContext() {
        SSLContext sslContext;

        // The try-with-resources closes the raw resource stream whether or not loading succeeds.
        try (InputStream keyStoreInputStream = context.getResources().openRawResource(sslKeyStoreId)) {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // toCharArray needs a non-null password. setHeaders only calls this method after
            // checking that the password is non-empty.
            keyStore.load(keyStoreInputStream, sslKeyStorePassword.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init(keyStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. A null random source leaves
            // the default in use. Only the trust managers built from the keystore are supplied.
            sslContext.init(null, trustManagers, null);
        } catch (KeyStoreException | NoSuchAlgorithmException | IOException |
                KeyManagementException | CertificateException e) {
            sslContext = null;
        }
        return sslContext;
    }

    private String readStream(InputStream is) {
        LogFacade.debug("Wallet-Network", "readStream() START");
        int r;
        StringBuilder rawString = new StringBuilder();
        if (is != null) {

            // Decodes in 1024-char chunks until -1 and closes the stream. A null stream gives an
            // empty string, and an IOException is logged with the text read so far returned.
            char[] b = new char[1024];
            // The reader decodes with the platform default charset.
            InputStreamReader reader = new InputStreamReader(is);
            try {
                while ((r = reader.read(b)) != -1) {
                    // Only the r chars filled by this read are appended, so a final read of 300
                    // chars appends 300, not 1024.
                    rawString.append(b, 0, r);
                }
                is.close();
            } catch (IOException e) {
                Log.e("Wallet-Network", e.getMessage(), e);
            }
        }
        LogFacade.debug("Wallet-Network", "readStream() END");
        return rawString.toString();
    }

    public boolean hasKeystorePassword() {
        // Also true for an empty password, which setHeaders treats as no keystore, so this does
        // not show whether the custom trust will be used.
        return (sslKeyStorePassword != null);
    }

    private void setHeaders(HttpsURLConnection con, Map<String, String> headers, int connectionTimeout, int readTimeout) {
        LogFacade.debug("Wallet-Network", "setHeaders() START");

        // Both an effective password and a resource id are required. Either one alone leaves the
        // default socket factory.
        if (!(TextUtils.isEmpty(sslKeyStorePassword)) && (sslKeyStoreId != 0)) {
            con.setSSLSocketFactory(createSslContext().getSocketFactory());
        }

        // Zero or negative timeouts are ignored, so the connection keeps its own defaults.
        if (connectionTimeout > 0) {
            con.setConnectTimeout(connectionTimeout);
        }
        if (readTimeout > 0) {
            con.setReadTimeout(readTimeout);
        }

        // A null map sends no extra headers. A later setRequestProperty call for the same key
        // replaces the earlier value.
        if (headers != null) {
            for (Map.Entry<String, String> p : headers.entrySet()) {
                if (p != null) {
                    con.setRequestProperty(p.getKey(), p.getValue());
                }
            }
        }
        LogFacade.debug("Wallet-Network", "setHeaders() END");
    }

    @Override
    public NetworkResponse post(String url, Map<String, String> headers, String input, int connectionTimeout, int readTimeout) {
        LogFacade.debug("Wallet-Network", "post() START");
        NetworkResponse response = new NetworkResponse();

        HttpURLConnection con = null;
        try {
            URLConnection urlConnection = new URL(url).openConnection();
            Callback.openConnection(urlConnection);
            // A URL that does not open an HTTPS connection, such as plain http, throws
            // ClassCastException here, which ends up in the response.
            HttpsURLConnection httpsC = (HttpsURLConnection) urlConnection;
            con = httpsC;

            // No request method is set. With output enabled, HttpURLConnection switches its
            // default GET to POST when the output stream is requested.
            httpsC.setDoOutput(true);

            // Headers, timeouts and the socket factory must be set before getOutputStream
            // connects, or the connection rejects them.
            setHeaders(httpsC, headers, connectionTimeout, readTimeout);

            OutputStream out = new BufferedOutputStream(Callback.getOutputStream(con));
            // The body is encoded with the default charset. A null input throws
            // NullPointerException, which is caught and stored.
            out.write(input.getBytes());

            out.flush();
            out.close();
            // Reading the code completes the exchange. Code and message are stored before the
            // body, so they survive a later failure while reading.
            int httpResponseCode = Callback.getResponseCode(con);
            String httpResponseMessage = Callback.getResponseMessage(con);

            LogFacade.debug("Wallet-Network", "httpResponseCode = " + httpResponseCode);
            LogFacade.debug("Wallet-Network", "httpResponseMessage = " + httpResponseMessage);
            response.setHttpResponseCode(httpResponseCode);
            response.setHttpResponseMessage(httpResponseMessage);

            InputStream is;
            // Only a 400 reads the error stream. For example, a 404 goes to getInputStream, which
            // throws, so the response holds code 404, its message and the exception but no
            // payload.
            if (httpResponseCode == 400) {
                is = new BufferedInputStream(Callback.getErrorStream(con));
            } else {
                is = new BufferedInputStream(Callback.getInputStream(con));
            }
            String payload = readStream(is);
            response.setPayload(payload);
            LogFacade.debug("Wallet-Network", "payload = " + payload);
        } catch (Exception e) {
            Log.e("Wallet-Network", e.getMessage(), e);
            response.setException(e);
        } finally {
            // Disconnecting releases the socket. By this point readStream has already closed the
            // body stream on the normal path.
            LogFacade.debug("Wallet-Network", "finally");
            if (con != null) {
                con.disconnect();
            }
        }
        LogFacade.debug("Wallet-Network", "post() END");
        return response;
    }


    @Override
    public NetworkResponse get(String url, Map<String, String> headers, int connectionTimeout, int readTimeout) {
        LogFacade.debug("Wallet-Network", "get() START");
        NetworkResponse response = new NetworkResponse();
        HttpURLConnection con = null;
        try {
            URLConnection urlConnection = new URL(url).openConnection();
            Callback.openConnection(urlConnection);
            HttpsURLConnection httpsC = (HttpsURLConnection) urlConnection;
            con = httpsC;
            // GET sends no body, so output is never enabled.
            setHeaders(httpsC, headers, connectionTimeout, readTimeout);

            int httpResponseCode = Callback.getResponseCode(con);
            String httpResponseMessage = Callback.getResponseMessage(con);

            LogFacade.debug("Wallet-Network", "httpResponseCode = " + httpResponseCode);
            LogFacade.debug("Wallet-Network", "httpResponseMessage = " + httpResponseMessage);
            response.setHttpResponseCode(httpResponseCode);
            response.setHttpResponseMessage(httpResponseMessage);

            // Every status reads the input stream, so any code from 400 upward throws here and
            // leaves the payload unset while the code and message stay recorded.
            InputStream is = new BufferedInputStream(Callback.getInputStream(con));
            String payload = readStream(is);
            response.setPayload(payload);
            LogFacade.debug("Wallet-Network", "payload = " + payload);
        } catch (Exception e) {
            Log.e("Wallet-Network", e.getMessage(), e);
            response.setException(e);
        } finally {
            LogFacade.debug("Wallet-Network", "finally");
            if (con != null) {
                con.disconnect();
            }
        }
        LogFacade.debug("Wallet-Network", "get() END");
        return response;
    }


    @Override
    public NetworkResponse put(String url, Map<String, String> headers, String input, int connectionTimeout, int readTimeout) {
        LogFacade.debug("Wallet-Network", "put() START");

        HttpURLConnection con = null;
        NetworkResponse response = new NetworkResponse();

        try {

            URLConnection urlConnection = new URL(url).openConnection();
            Callback.openConnection(urlConnection);
            HttpsURLConnection httpsC = (HttpsURLConnection) urlConnection;
            con = httpsC;

            httpsC.setDoOutput(true);
            // The method must be set before setHeaders and getOutputStream, because it cannot be
            // changed once connected.
            httpsC.setRequestMethod("PUT");
            setHeaders(httpsC, headers, connectionTimeout, readTimeout);

            OutputStream out = new BufferedOutputStream(Callback.getOutputStream(con));
            out.write(input.getBytes());

            out.flush();
            out.close();

            int httpResponseCode = Callback.getResponseCode(con);
            String httpResponseMessage = Callback.getResponseMessage(con);

            LogFacade.debug("Wallet-Network", "httpResponseCode = " + httpResponseCode);
            LogFacade.debug("Wallet-Network", "httpResponseMessage = " + httpResponseMessage);
            response.setHttpResponseCode(httpResponseCode);
            response.setHttpResponseMessage(httpResponseMessage);

            InputStream is;

            // Unlike post and delete, only 200 reads the normal stream. Every other code,
            // successful or not, reads the unbuffered error stream.
            if (httpResponseCode == 200) {
                is = new BufferedInputStream(Callback.getInputStream(con));
            } else {
                is = Callback.getErrorStream(con);
            }

            // getErrorStream returns null when the response is not an error, so a 201 or 204
            // leaves the payload unset and sets no exception.
            if (is != null) {
                String payload = readStream(is);
                response.setPayload(payload);
                LogFacade.debug("Wallet-Network", "payload = " + payload);
            }

        } catch (Exception e) {
            // PUT failures are logged through LogFacade.error, while the other methods log with
            // Log.e directly.
            LogFacade.error("Wallet-Network", e.getMessage(), e);
            response.setException(e);
        } finally {
            LogFacade.debug("Wallet-Network", "finally");
            if (con != null) {
                con.disconnect();
            }
        }

        LogFacade.debug("Wallet-Network", "put() END");
        return response;
    }


    @Override
    public NetworkResponse delete(String url, Map<String, String> headers, String input, int connectionTimeout, int readTimeout) {
        LogFacade.debug("Wallet-Network", "delete() START");

        HttpURLConnection con = null;
        NetworkResponse response = new NetworkResponse();

        try {
            URLConnection urlConnection = new URL(url).openConnection();
            Callback.openConnection(urlConnection);
            HttpsURLConnection httpsC = (HttpsURLConnection) urlConnection;
            con = httpsC;

            // Output is enabled so that a body can be sent with DELETE, which HttpURLConnection
            // otherwise has no reason to write.
            httpsC.setDoOutput(true);
            httpsC.setRequestMethod("DELETE");

            setHeaders(httpsC, headers, connectionTimeout, readTimeout);

            OutputStream out = new BufferedOutputStream(Callback.getOutputStream(con));
            out.write(input.getBytes());

            out.flush();
            out.close();

            int httpResponseCode = Callback.getResponseCode(con);
            String httpResponseMessage = Callback.getResponseMessage(con);

            LogFacade.debug("Wallet-Network", "httpResponseCode = " + httpResponseCode);
            LogFacade.debug("Wallet-Network", "httpResponseMessage = " + httpResponseMessage);
            response.setHttpResponseCode(httpResponseCode);
            response.setHttpResponseMessage(httpResponseMessage);

            InputStream is;

            // The stream choice matches post: a 400 body comes from the error stream, and other
            // failure codes throw from getInputStream.
            if (httpResponseCode == 400) {
                is = new BufferedInputStream(Callback.getErrorStream(con));
            } else {
                is = new BufferedInputStream(Callback.getInputStream(con));
            }

            String payload = readStream(is);
            response.setPayload(payload);
            LogFacade.debug("Wallet-Network", "payload = " + payload);
        } catch (Exception e) {
            Log.e("Wallet-Network", e.getMessage(), e);
            response.setException(e);
        } finally {
            LogFacade.debug("Wallet-Network", "finally");
            // The finally block runs on success and after a caught exception, so a connection
            // opened before a failure is still disconnected.
            if (con != null) {
                con.disconnect();
            }
        }

        LogFacade.debug("Wallet-Network", "delete() END");
        return response;
    }
}
