// Stand-in for the Adobe Mobile SDK's MobileCore (not served by any registry here): tracks nothing, sends nothing.
package com.adobe.marketing.mobile;

import java.util.Map;

public final class MobileCore {
    private MobileCore() {}

    public static void trackState(String state, Map<String, String> contextData) { }

    public static void trackAction(String action, Map<String, String> contextData) { }
}
