// Stand-in for the IBM Worklight client's ChallengeHandler (not served by any registry here): answers to a challenge are dropped, as no server asks.
package com.worklight.wlclient.api.challengehandler;

import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import java.util.Map;

public abstract class ChallengeHandler {
    private final String realm;

    protected ChallengeHandler(String realm) { this.realm = realm; }

    public String getRealm() { return realm; }

    public abstract boolean isCustomResponse(WLResponse response);

    public abstract void handleChallenge(WLResponse response);

    public abstract void onSuccess(WLResponse response);

    public abstract void onFailure(WLFailResponse response);

    protected void submitSuccess(WLResponse response) { }

    protected void submitFailure(WLResponse response) { }

    protected void submitLoginForm(String url, Map<String, String> params, Map<String, String> headers, int timeout, String method) { }
}
