// Stand-in for the LandaLio behaviour-collector SDK's web collector script (com.landalio.android; not served by any registry here): no script, so nothing is injected or collected in web pages.
package com.landalio.android;

public final class WebSupportInjectJS {
    private WebSupportInjectJS() {}

    /** The escaped script to inject: empty. */
    public static final String ESCAPED_JS_CONTENT = "";
}
