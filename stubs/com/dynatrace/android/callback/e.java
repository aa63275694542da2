// Stand-in for the Dynatrace agent's Apache HttpClient instrumentation callbacks e (not served by any registry here): each hook does the request's own call and records nothing.
package com.dynatrace.android.callback;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;

public final class e {
    private e() {}

    /** Request created hook. */
    public static void e(HttpUriRequest request) { }

    /** execute(request) */
    public static HttpResponse b(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
