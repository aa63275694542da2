/*
 * Makes HTTPS GET and POST requests that may only proceed once the server's leaf certificate
 * matches pinned hashes, and reports every outcome through one shared response-code holder.
 * executeGet or executePost calls openConnection, which resolves proxies, tries each one in turn,
 * applies timeouts, the method and the accumulated headers, then runs checkCertificates, which in
 * turn uses checkPublicKeyPin and checkCertificatePin. A connection that passes becomes the active
 * one, which getInputStream, getHost, getUrlString and disconnect then read. Failures are turned
 * into codes by mapExceptionToResponse. Headers must be added before the request call to take
 * effect, and the response-code holder is overwritten by each request rather than reset.
 */
package app.hexcodec;

import android.os.Build;

import com.dynatrace.android.callback.a_2;
import com.lexisnexisrisk.threatmetrix.TMXProfilingConnectionsInterface;
import com.lexisnexisrisk.threatmetrix.tmxprofilingconnections.SOhtar;
import com.lexisnexisrisk.threatmetrix.tmxprofilingconnections.TMXProfilingConnections;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Each instance carries its own pin arrays, timeout, headers and response-code holder, and keeps
 * at most one active connection, replaced by each successful request.
 */
public class PinnedConnection {

    /**
     * Message and method strings shared by every instance; the static initializer fills them
     * through initStrings before any instance or method can use them.
     */
    static String unexpectedConnectionSuffix;
    static String hostMismatchSuffix;
    static String ioErrorSuffix;
    static String emptyCertificateListMessage;
    static String encodingErrorTag;
    static String urlErrorPrefix;
    static String postErrorMessage;
    static String getErrorPrefix;
    static String proxyFailedMessage;
    static String proxyConnectFailedPrefix;
    static String requestFailedPrefix;
    static String noProxySelectorMessage;
    static String getMethod;
    static String noCertificatesMessage;
    static String urlErrorTag;
    static String unpinnedCertPrefix;
    static String unexpectedConnectionPrefix;
    static String publicKeyLogPrefix;
    static String postMethod;
    static String sslUnverifiedMessage;
    static String securityErrorTag;
    static String hostMismatchPrefix;
    static String schemePrefix;
    static String defaultSchemePrefix;
    static String nullEncodingLabel;
    static String noProxyLabel;
    static String proxyPrefix;

    private static final String logTag;
    /**
     * Fixed once when the class loads; when false, socketFactory stays null and connections keep
     * the platform's default SSL socket factory.
     */
    private static final boolean useCustomSocketFactory;
    /**
     * Accumulates across addRequestHeaders calls and is applied to every connection attempt of
     * every later request.
     */
    private final Map<String, String> requestHeaders;
    private final int timeoutMillis;
    private final PinnedSocketFactory socketFactory;
    /**
     * Starts at -2 and is overwritten by pin checks, response reads and exception mapping; it is
     * never reset between requests.
     */
    private final TMXProfilingConnectionsInterface.TMXHttpResponseCode responseCode;
    /**
     * Hashes compared against the whole encoded leaf certificate in checkCertificatePin; null
     * skips that check.
     */
    private byte[][] pinnedCertHashes;
    /**
     * Hashes compared against the leaf's encoded public key in checkPublicKeyPin, which runs
     * before the certificate-hash check; null skips it.
     */
    private byte[][] backupCertHashes;
    /**
     * Set only after openConnection returns a connection; disconnect does not clear it, so getHost
     * and getUrlString keep reporting the last connected URL.
     */
    private URL connectedUrl;
    private HttpsURLConnection activeConnection;

    static {
        // initStrings must run first, because every message and method string used later comes
        // from it.
        initStrings(false);
        logTag = AppLogger.buildTag(PinnedConnection.class);
        // The custom socket factory is only used up to a key-derived SDK level
        useCustomSocketFactory = Build.VERSION.SDK_INT <= (AppLogger.LogStub.encodedLimit >>> 8 & 0xff ^ 0x8c);
    }

    /**
     * Each string comes from SOhtar.QIcdkv with an empty first argument and a numeric second
     * argument, many of them derived by masking and XOR against AppLogger.LogStub.encodedLimit.
     */
    static void initStrings(boolean flag) {
        unexpectedConnectionSuffix = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit & 0xffff ^ 0x9dba);
        hostMismatchSuffix = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit & 0xffff ^ 0x9d8c);
        ioErrorSuffix = SOhtar.QIcdkv("", AppLogger.LogStub.encodedLimit & 0xffff ^ 0x9d62);
        emptyCertificateListMessage = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit & 0xffff ^ 0x9d69);
        encodingErrorTag = SOhtar.QIcdkv("",
                0);
        urlErrorPrefix = SOhtar.QIcdkv("",
                36);
        postErrorMessage = SOhtar.QIcdkv("", 68);
        getErrorPrefix = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit & 0xffff ^ 0x9fb7);
        proxyFailedMessage = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit & 0xffff ^ 0x9f8f);
        proxyConnectFailedPrefix = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit >>> 16 & 0xffff ^ 0x63f1);
        requestFailedPrefix = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit & 0xffff ^ 0x9f3f);
        noProxySelectorMessage = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit >>> 16 & 0xffff ^ 0x624e);
        getMethod = SOhtar.QIcdkv("", AppLogger.LogStub.encodedLimit >>> 16 & 0xffff ^ 0x6273);
        noCertificatesMessage = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit >>> 16 & 0xffff ^ 0x6270);
        urlErrorTag = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit >>> 16 & 0xffff ^ 0x621d);
        unpinnedCertPrefix = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit >>> 16 & 0xffff ^ 0x620c);
        unexpectedConnectionPrefix = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit & 0xffff ^ 0x9e9d);
        publicKeyLogPrefix = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit >>> 16 & 0xffff ^ 0x62c5);
        postMethod = SOhtar.QIcdkv("", AppLogger.LogStub.encodedLimit & 0xffff ^ 0x9e23);
        sslUnverifiedMessage = SOhtar.QIcdkv("", 460);
        securityErrorTag = SOhtar.QIcdkv("",
                AppLogger.LogStub.encodedLimit & 0xffff ^ 0x9e38);
        hostMismatchPrefix = SOhtar.QIcdkv("", 513);
        schemePrefix = SOhtar.QIcdkv("", 520);
        defaultSchemePrefix = SOhtar.QIcdkv("", 524);
        nullEncodingLabel = SOhtar.QIcdkv("", AppLogger.LogStub.encodedLimit & 0xffff ^ 0x9dff);
        noProxyLabel = SOhtar.QIcdkv("", 543);
        proxyPrefix = SOhtar.QIcdkv("", AppLogger.LogStub.encodedLimit >>> 16 & 0xffff ^ 0x616a);
    }

    /**
     * Passing null for both arrays turns pinning off, so checkCertificates accepts any chain with
     * 200; an empty array does not turn it off.
     */
    public PinnedConnection(byte[][] pinnedCerts, byte[][] backupCerts, int timeoutMs) {
        requestHeaders = new HashMap<>();
        // -2 marks "no result yet", which mapExceptionToResponse replaces with -1 rather than
        // keeping.
        responseCode = new TMXProfilingConnectionsInterface.TMXHttpResponseCode(-2);
        this.pinnedCertHashes = pinnedCerts;
        this.backupCertHashes = backupCerts;
        this.timeoutMillis = timeoutMs;
        this.connectedUrl = null;
        this.activeConnection = null;
        // One factory per instance, shared by every proxy attempt this instance makes.
        this.socketFactory = useCustomSocketFactory
                ? new PinnedSocketFactory()
                : null;
    }

    /**
     * Walks the cause chain of {@code thrown} and reports whether any cause is an instance of {@code target}.
     */
    private static boolean hasCauseOfType(Throwable thrown, Class<?> target) {
        // The search starts at the cause, not at thrown itself, so thrown's own type is never
        // tested; a null cause ends the walk at once with false.
        Throwable cursor = thrown.getCause();
        while (cursor != null) {
            if (target.isInstance(cursor)) { return true; }
            cursor = cursor.getCause();
        }
        return false;
    }

    /**
     * Translates SSL/TLS and connection-level exceptions into the corresponding TMX HTTP response codes.
     */
    private void mapExceptionToResponse(Exception thrown) {
        // Branches are checked in a fixed order and the first match wins: certificate-related
        // causes, then the exception's own type, and last the code already stored. A stored
        // specific code survives an unmatched exception. For example, if one proxy failed its pin
        // check and the next threw a plain IOException, the pin-failure code stays, while a stored
        // 200 or -2 becomes -1.
        if (thrown.getCause() instanceof CertificateException) {
            if (hasCauseOfType(thrown.getCause(), CertificateNotYetValidException.class)) {
                responseCode.setHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca06010);
            } else if (hasCauseOfType(thrown.getCause(), CertificateExpiredException.class)) {
                responseCode.setHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca06011);
            } else if (hasCauseOfType(thrown.getCause(), CertificateEncodingException.class)) {
                // -8 is the same value checkCertificatePin returns when the certificate cannot be
                // encoded.
                responseCode.setHttpResponseCode(-8);
            } else {
                responseCode.setHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca0601f);
            }
        } else if (thrown.getCause() instanceof CertPathBuilderException) {
            responseCode.setHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca06012);
        } else if (thrown.getCause() instanceof CertPathValidatorException) {
            responseCode.setHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca06015);
        } else if (thrown.getCause() instanceof CertStoreException) {
            responseCode.setHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca06014);
        } else if (thrown.getCause() instanceof CRLException) {
            responseCode.setHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca06017);
        } else if (thrown instanceof SSLPeerUnverifiedException) {
            responseCode.setHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca0601d);
        } else if (thrown instanceof UnknownHostException) {
            responseCode.setHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca0601b);
        } else if (thrown instanceof SocketTimeoutException) {
            responseCode.setHttpResponseCode(-4);
        } else if (responseCode.getHttpResponseCode() == -2 || responseCode.getHttpResponseCode() == 200) {
            // Neither "not set yet" nor the pin check's 200 is an error code worth keeping
            responseCode.setHttpResponseCode(-1);
        }
    }

    /**
     * Creates and configures an HTTPS connection to the given URL, performing certificate validation
     * and optionally sending a POST body.
     */
    private HttpsURLConnection openConnection(String urlString, byte[] requestBody, boolean isPost) {
        // Returns a configured connection whose pin check passed, or null with responseCode
        // holding the reason; for POST the body has already been written by the time it returns.
        String resolvedUrl = urlString;
        // Prepend the default scheme prefix when the URL does not start with the expected one
        if (HexDigestUtil.isNonEmpty(urlString) && !urlString.startsWith(schemePrefix.intern())) {
            // For example, a URL without schemePrefix gets defaultSchemePrefix in front; a null or
            // empty URL is passed on unchanged.
            resolvedUrl = defaultSchemePrefix.intern() + urlString;
        }

        // Resolve proxy list from the platform's default ProxySelector
        URL url;
        List<Proxy> proxies;
        try {
            url = new URL(resolvedUrl);
            ProxySelector selector = ProxySelector.getDefault();
            // With no default selector, a single direct attempt is made, so the proxy loop gets
            // exactly one entry.
            if (selector == null) {
                AppLogger.LogStub.trace(logTag, noProxySelectorMessage.intern());
                proxies = new ArrayList<>(1);
                proxies.add(Proxy.NO_PROXY);
            } else {
                proxies = selector.select(new URI(resolvedUrl));
            }
        } catch (MalformedURLException | URISyntaxException e) {
            // Parse failures and a SecurityException end the request with -1 before any connection
            // is attempted.
            AppLogger.error(logTag, urlErrorTag.intern(), e);
            responseCode.setHttpResponseCode(-1);
            return null;
        } catch (SecurityException e) {
            AppLogger.error(logTag, securityErrorTag.intern(), e);
            responseCode.setHttpResponseCode(-1);
            return null;
        }

        // Attempt a connection through each proxy in turn; return on the first success
        HttpsURLConnection connection = null;
        // Holds the first IOException, SecurityException or IllegalArgumentException seen; later
        // ones are dropped once it is set.
        Exception lastException = null;
        for (Proxy proxy : proxies) {
            // Set only once the connection is fully configured, so the finally block disconnects
            // configured attempts but not connections skipped earlier.
            HttpURLConnection attempt = null;
            boolean succeeded = false;
            try {
                URLConnection rawConnection = url.openConnection(proxy);
                a_2.H(rawConnection);
                if (!(rawConnection instanceof HttpsURLConnection)) {
                    AppLogger.LogStub.info(logTag, unexpectedConnectionPrefix.intern() + rawConnection.getClass().getName() + unexpectedConnectionSuffix.intern());
                    // Skipped connections are not disconnected, because attempt is still null at
                    // this point.
                    continue;
                }

                // Apply the custom socket factory when one was created
                if (socketFactory != null) {
                    ((HttpsURLConnection) rawConnection).setSSLSocketFactory(socketFactory);
                }
                connection = (HttpsURLConnection) rawConnection;
                // The same timeout bounds both connecting and each read.
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                connection.setInstanceFollowRedirects(true);
                connection.setUseCaches(false);
                connection.setDoInput(true);

                // Apply POST or GET method
                if (isPost) {
                    connection.setRequestMethod(postMethod.intern());
                    connection.setDoOutput(true);
                } else {
                    connection.setRequestMethod(getMethod);
                    connection.setDoOutput(false);
                }

                // Apply any accumulated request headers
                for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                a_2.a(connection);
                attempt = connection;

                // Validate the server certificate chain
                List<Certificate> certs = Arrays.asList(connection.getServerCertificates());
                // The pin result is stored before it is tested, so a failing value stays in
                // responseCode if no later proxy succeeds.
                responseCode.setHttpResponseCode(checkCertificates(certs != null, certs, connection.getURL()));

                if (responseCode.getHttpResponseCode() == 200) {
                    // Write POST body before the caller reads the response
                    if (isPost && requestBody != null) {
                        // The body is written only after the pin check returned 200, so it is
                        // never sent to a server whose certificate failed; a POST with a null body
                        // sends nothing.
                        OutputStream os = a_2.n(connection);
                        os.write(requestBody);
                        os.flush();
                        os.close();
                    }
                    // succeeded keeps the finally block from disconnecting the connection handed
                    // to the caller.
                    succeeded = true;
                    return connection;
                }

                // Certificate validation failed; the connection is closed below and the next proxy is tried
            } catch (SSLPeerUnverifiedException e) {
                // This catch must come before IOException, its superclass. Unlike other I/O
                // failures, it ends the whole proxy loop at once instead of trying the next proxy.
                AppLogger.error(logTag, sslUnverifiedMessage, e);
                mapExceptionToResponse(e);
                return null;
            } catch (IOException e) {
                // Only the first failure is kept, and later it decides the mapped code.
                if (lastException == null) lastException = e;
            } catch (SecurityException e) {
                AppLogger.LogStub.info(logTag, proxyFailedMessage + proxy.toString());
                if (lastException == null) lastException = e;
            } catch (IllegalArgumentException e) {
                AppLogger.LogStub.info(logTag, proxyConnectFailedPrefix + (proxy != null ? proxyPrefix + proxy.toString() : noProxyLabel));
                if (lastException == null) lastException = e;
            } finally {
                // Close a connected attempt unless it is handed back to the caller
                if (!succeeded && attempt != null) {
                    // Runs on pin failure, on caught exceptions and on the continue path, but only
                    // for attempts that reached configuration.
                    attempt.disconnect();
                }
            }
        }

        // No proxy produced a usable connection — map the first error and return null
        if (lastException != null) {
            // If every attempt failed its pin check or was skipped as non-HTTPS, lastException
            // stays null and the stored code is left as it is.
            AppLogger.error(logTag, urlErrorPrefix + urlString, lastException);
            mapExceptionToResponse(lastException);
        }
        return null;
    }

    /**
     * Compares the hash of the encoded {@code cert} against all pinned certificate hashes.
     */
    private int checkCertificatePin(Certificate cert) {
        byte[] certHash;
        try {
            // Hash the DER-encoded certificate
            certHash = HexDigestUtil.digest(cert.getEncoded());
        } catch (CertificateEncodingException e) {
            AppLogger.errorFormatted(logTag, encodingErrorTag, e.toString());
            // A certificate that cannot be encoded is reported as -8 rather than as a pin
            // mismatch.
            return -8;
        }

        // A null digest counts as no match; each pinned entry is compared byte by byte.
        if (certHash != null && containsHash(pinnedCertHashes, certHash)) return 200;

        // Logs the mismatching hash in hex, or nullEncodingLabel when the digest was null, before
        // returning the failure code.
        AppLogger.error(logTag, new StringBuilder().append(unpinnedCertPrefix).append(certHash == null ? nullEncodingLabel : HexDigestUtil.toHexString(certHash)).toString());
        return AppLogger.LogStub.encodedLimit ^ 0x9ca0601c;
    }

    private static boolean containsHash(byte[][] hashList, byte[] target) {
        // A null target, a null list or an empty list all give false, so an empty pin array
        // rejects every certificate.
        if (target == null || hashList == null || hashList.length == 0) return false;
        // Arrays.equals compares contents, and a null entry never equals a non-null target.
        for (byte[] entry : hashList) { if (Arrays.equals(target, entry)) return true; }
        return false;
    }

    /**
     * Validates the server certificate chain against the configured pins: the leaf certificate is
     * checked by public key hash first and, if that fails, by certificate hash.
     */
    private int checkCertificates(boolean exists, List<Certificate> certs, URL url) {
        // No pinning configured — accept any certificate
        if (pinnedCertHashes == null && backupCertHashes == null) {
            // Only when both arrays are null; an empty array still counts as configured.
            return 200;
        }
        if (!exists) {
            AppLogger.error(logTag, noCertificatesMessage);
            return AppLogger.LogStub.encodedLimit ^ 0x9ca0601c;
        }
        if (certs == null || certs.isEmpty()) {
            AppLogger.error(logTag, emptyCertificateListMessage);
            return AppLogger.LogStub.encodedLimit ^ 0x9ca0601c;
        }
        // Example: if TMXProfilingConnections.JauJTj holds a host and the URL's host differs from
        // it (case ignored), the chain is accepted without any pin check; if either value is
        // empty, pinning applies to every host.
        String host = url.getHost();
        // Pinning only applies to the configured host
        if (HexDigestUtil.isNonEmpty(TMXProfilingConnections.JauJTj) && HexDigestUtil.isNonEmpty(host) && !host.equalsIgnoreCase(TMXProfilingConnections.JauJTj)) {
            AppLogger.LogStub.trace(logTag, hostMismatchPrefix + host + hostMismatchSuffix);
            return 200;
        }
        // Only the first certificate in the chain is checked; the rest is ignored.
        Certificate leaf = certs.get(0);
        // Starts at the failure value. At least one array is non-null here, so at least one of the
        // checks below always runs.
        int pinResult = AppLogger.LogStub.encodedLimit ^ 0x9ca0601c;
        if (backupCertHashes != null) {
            pinResult = checkPublicKeyPin(leaf);
        }
        // A public-key match skips the certificate check; otherwise the certificate hash decides
        // the result.
        if (pinResult != 200 && pinnedCertHashes != null) {
            pinResult = checkCertificatePin(leaf);
        }
        return pinResult;
    }

    /**
     * Compares the hash of the certificate's encoded public key against all pinned public key hashes.
     */
    private int checkPublicKeyPin(Certificate cert) {
        // The digest covers only the leaf's encoded public key; a null digest is treated as a
        // mismatch.
        byte[] certHash = HexDigestUtil.digest(cert.getPublicKey().getEncoded());
        if (certHash != null && containsHash(backupCertHashes, certHash)) return 200;

        AppLogger.error(logTag, new StringBuilder().append(publicKeyLogPrefix).append(certHash == null ? nullEncodingLabel : HexDigestUtil.toHexString(certHash)).toString());
        return AppLogger.LogStub.encodedLimit ^ 0x9ca0601c;
    }

    /**
     * Performs an HTTP GET with no request body and returns the HTTP status code.
     */
    int executeGet(String urlString) {
        // On success the connection becomes active, and the value read from it is both stored and
        // returned; the connection stays open for getInputStream until disconnect.
        HttpsURLConnection connection = openConnection(urlString, null, false);
        if (connection != null) {
            connectedUrl = connection.getURL();
            activeConnection = connection;
            try {
                int response = a_2.q(connection);
                responseCode.setHttpResponseCode(response);
                return response;
            } catch (IOException e) {
                // At this point the stored code is still the pin check's 200, so a plain
                // IOException maps to -1 unless a more specific type matches; activeConnection
                // stays set.
                AppLogger.error(logTag, getErrorPrefix.intern() + urlString + ioErrorSuffix.intern(), e);
                mapExceptionToResponse(e);
            }
        } else {
            // openConnection has already stored the reason, so the code returned below is that
            // value.
            AppLogger.error(logTag, requestFailedPrefix.intern() + urlString);
        }
        return responseCode.getHttpResponseCode();
    }

    String getHost() {
        // Null until a request has produced a connection.
        if (connectedUrl == null) return null;
        return connectedUrl.getHost();
    }

    void disconnect() {
        // Further calls do nothing; connectedUrl is kept.
        if (activeConnection == null) return;
        activeConnection.disconnect();
        activeConnection = null;
    }

    void addRequestHeaders(Map<String, String> headers) {
        // Affects only requests made after this call.
        requestHeaders.putAll(headers);
    }

    TMXProfilingConnectionsInterface.TMXHttpResponseCode getResponseCode() {
        // Returns the live holder, so later requests on this instance change what a caller holding
        // it sees.
        return responseCode;
    }

    String getUrlString() {
        if (connectedUrl == null) return null;
        return connectedUrl.toString();
    }

    InputStream getInputStream() throws IOException {
        // Null before any successful request and after disconnect.
        if (activeConnection == null) return null;
        return a_2.k(activeConnection);
    }

    /**
     * Opens a connection, sends the body and reads the HTTP status code.
     */
    int executePost(String urlString, byte[] body) {
        // Same flow as executeGet, except that the body was already written inside openConnection
        // and a failed open is not logged here.
        HttpsURLConnection connection = openConnection(urlString, body, true);
        if (connection != null) {
            connectedUrl = connection.getURL();
            activeConnection = connection;
            try {
                int response = a_2.q(connection);
                responseCode.setHttpResponseCode(response);
                return response;
            } catch (IOException e) {
                AppLogger.error(logTag, postErrorMessage.intern(), e);
                mapExceptionToResponse(e);
            }
        }
        return responseCode.getHttpResponseCode();
    }
}
