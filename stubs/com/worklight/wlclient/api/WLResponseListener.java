// Stand-in for the IBM Worklight client's WLResponseListener (not served by any registry here).
package com.worklight.wlclient.api;

public interface WLResponseListener {
    void onSuccess(WLResponse response);

    void onFailure(WLFailResponse response);
}
