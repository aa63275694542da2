// Stand-in for the IBM Worklight client's WLRequestListener (not served by any registry here).
package com.worklight.wlclient;

import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;

public interface WLRequestListener {
    void onSuccess(WLResponse response);

    void onFailure(WLFailResponse response);
}
