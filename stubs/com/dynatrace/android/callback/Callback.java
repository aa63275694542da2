// Stand-in for the Dynatrace agent's instrumentation Callback (not served by any registry here): each connection hook does the connection's own call and records nothing.
package com.dynatrace.android.callback;

import android.view.View;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class Callback {
    private Callback() {}

    /**
     * Empty in this stub, while the Dynatrace agent uses this hook and onClick_EXIT to monitor a
     * click as a user action.
     */
    public static void onClick_ENTER(View view) { }

    public static void onClick_EXIT() { }

    public static void onItemSelected_ENTER(View view, int position) { }

    public static void onItemSelected_EXIT() { }

    public static void openConnection(URLConnection connection) { }

    public static OutputStream getOutputStream(URLConnection connection) throws IOException { return connection.getOutputStream(); }

    public static InputStream getInputStream(URLConnection connection) throws IOException { return connection.getInputStream(); }

    public static InputStream getErrorStream(HttpURLConnection connection) { return connection.getErrorStream(); }

    public static int getResponseCode(HttpURLConnection connection) throws IOException { return connection.getResponseCode(); }

    public static String getResponseMessage(HttpURLConnection connection) throws IOException { return connection.getResponseMessage(); }
}
