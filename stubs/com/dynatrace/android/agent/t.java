// Stand-in for the Dynatrace agent's entry point t (not served by any registry here): keeps the configuration and user tag, which DTXAction reads when it sends an action.
package com.dynatrace.android.agent;

import android.webkit.WebView;
import com.dynatrace.android.agent.conf.Configuration;

public final class t {
    private static volatile Configuration configuration;
    private static volatile String userTag;

    private t() {}

    /** Starts the agent with the configuration. */
    public static void a(Configuration config) { configuration = config; }

    /** Tags the current user. */
    public static void f(String user) { userTag = user; }

    /** Instruments a WebView; nothing is injected. */
    public static void g(WebView webView) { }

    static Configuration configuration() { return configuration; }

    static String userTag() { return userTag; }
}
