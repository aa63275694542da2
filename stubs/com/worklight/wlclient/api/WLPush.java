// Stand-in for the IBM Worklight client's WLPush (not served by any registry here): keeps its listeners; no MobileFirst server, so push is not supported.
package com.worklight.wlclient.api;

public class WLPush {
    private WLOnReadyToSubscribeListener readyListener;
    private WLNotificationListener notificationListener;

    WLPush() {}

    public void setOnReadyToSubscribeListener(WLOnReadyToSubscribeListener listener) { readyListener = listener; }

    public void setWLNotificationListener(WLNotificationListener listener) { notificationListener = listener; }

    public boolean isPushSupported() { return false; }
}
