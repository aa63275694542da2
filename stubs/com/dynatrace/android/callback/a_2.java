// Stand-in for the Dynatrace agent's instrumentation callbacks a_2 (not served by any registry here): each connection hook does the connection's own call and records nothing.
package com.dynatrace.android.callback;

import android.app.Application;
import android.view.View;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class a_2 {
    private a_2() {}

    /** Application start hook. */
    public static void u(Application application) { }

    /** Click enter hook. */
    public static void s(View view) { }

    /** Click exit hook. */
    public static void t() { }

    /** Connection opened hook. */
    public static void H(URLConnection connection) { }

    /** connect() */
    public static void a(URLConnection connection) throws IOException { connection.connect(); }

    /** getOutputStream() */
    public static OutputStream n(URLConnection connection) throws IOException { return connection.getOutputStream(); }

    /** getResponseCode() */
    public static int q(HttpURLConnection connection) throws IOException { return connection.getResponseCode(); }

    /** getInputStream() */
    public static InputStream k(URLConnection connection) throws IOException { return connection.getInputStream(); }

    /** getErrorStream() */
    public static InputStream f(HttpURLConnection connection) { return connection.getErrorStream(); }

    /** getHeaderFieldKey(int) */
    public static String i(URLConnection connection, int index) { return connection.getHeaderFieldKey(index); }

    /** getHeaderField(int) */
    public static String g(URLConnection connection, int index) { return connection.getHeaderField(index); }
}
