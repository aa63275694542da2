// Stand-in for the IBM Worklight client's WLNotificationListener (not served by any registry here).
package com.worklight.wlclient.api;

public interface WLNotificationListener {
    void onMessage(String props, String payload);
}
