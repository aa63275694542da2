/*
 * Builds an Apache HttpClient whose HTTPS trust decisions come from a BKS key store read as a
 * class-loader resource. Plain http goes to port 80 through the default socket factory, and https
 * goes to port 443 through FsrSSLSocketFactory, which takes its sockets from a TLS SSLContext
 * initialised with FsrTrustManager. That trust manager passes every check to the platform default
 * trust manager built from the same key store. A missing resource or any caught setup exception
 * yields null instead of a client.
 */
package com.pelvedor.tracker.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class HttpClientUtil {
    /*Creates an HttpClient whose HTTPS connections are verified against the bundled key store*/
    public static HttpClient getHttpClient(ClassLoader classLoader) {
        try {
            KeyStore localTrustStore = KeyStore.getInstance("BKS");
            InputStream bksFile = classLoader.getResourceAsStream("fsrStore.bks");
            // Without the resource no client is built and control falls through to return null.
            if (bksFile != null) {
                // Reads the stream with the built-in store password; a wrong password or a corrupt
                // file raises IOException, which is handled below.
                localTrustStore.load(bksFile, "1ForeSee".toCharArray());
                SSLSocketFactory sslSocketFactory = new FsrSSLSocketFactory(localTrustStore);
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

                HttpParams params = new BasicHttpParams();

                // ThreadSafeClientConnManager pools connections so the returned client can be
                // shared between threads.
                ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
                // load has already consumed the stream, so closing it here leaves the loaded store
                // intact.
                bksFile.close();
                return new DefaultHttpClient(cm, params);
            }
        } catch (KeyStoreException e) {
            e.printStackTrace();
            Log.e("ForeSee Trigger Code", e.getMessage(), e);
        } catch (CertificateException e) {
            e.printStackTrace();
            Log.e("ForeSee Trigger Code", e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.e("ForeSee Trigger Code", e.getMessage(), e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("ForeSee Trigger Code", e.getMessage(), e);
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
            Log.e("ForeSee Trigger Code", e.getMessage(), e);
        } catch (KeyManagementException e) {
            e.printStackTrace();
            Log.e("ForeSee Trigger Code", e.getMessage(), e);
        }

        // Reached when the resource is absent or one of the listed exceptions was logged; callers
        // must handle a null client.
        return null;
    }

    //Custom Socket Factory whose sockets use the trust manager built from the given key store
    private static class FsrSSLSocketFactory extends SSLSocketFactory {

        /**
         * The field initialiser runs before the constructor body, so the context exists when init
         * is called; a missing TLS provider surfaces as the constructor's
         * NoSuchAlgorithmException.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public FsrSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            // The superclass is also given the store, but the two overrides below take their
            // sockets from sslContext rather than from the superclass.
            super(truststore);

            TrustManager falseTrustManager = new FsrTrustManager(truststore);

            // Only the trust manager is supplied; the null key managers and null random source
            // fall back to the installed provider defaults.
            sslContext.init(null, new TrustManager[] { falseTrustManager }, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            // Layers TLS over an already connected socket; autoClose decides whether closing the
            // TLS socket also closes the underlying one.
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected socket, which the connection manager connects later.
            return sslContext.getSocketFactory().createSocket();
        }
    }

    // Trust Manager for ForeSee, delegating to the default trust manager initialised with the key store.
    private static class FsrTrustManager implements X509TrustManager {
        private X509TrustManager standardTrustManager = null;

        FsrTrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {
            // Uses the platform's default trust algorithm, with the given key store as the source
            // of trusted certificates.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

            factory.init(keystore);

            // Takes the first manager the factory returns and casts it to X509TrustManager.
            this.standardTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            standardTrustManager.checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            // An untrusted server chain makes the delegate throw CertificateException, which
            // propagates and fails the handshake.
            standardTrustManager.checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Reports the issuers the delegate accepts, which come from the key store.
            X509Certificate[] cert = standardTrustManager.getAcceptedIssuers();
            return cert;
        }
    }

}
