// Stand-in for the IBM Worklight client's WLOnReadyToSubscribeListener (not served by any registry here).
package com.worklight.wlclient.api;

public interface WLOnReadyToSubscribeListener {
    void onReadyToSubscribe();
}
