// Stand-in for the Adobe Mobile SDK's Identity (not served by any registry here): no visitor ids exist, so the URL variables are empty.
package com.adobe.marketing.mobile;

public final class Identity {
    private Identity() {}

    public static void getUrlVariables(AdobeCallback<String> callback) {
        if (callback != null) callback.call("");
    }
}
