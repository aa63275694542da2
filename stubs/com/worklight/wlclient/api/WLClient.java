// Stand-in for the IBM Worklight client's WLClient (not served by any registry here): contacts no server; login and logout fail quietly with an empty response.
package com.worklight.wlclient.api;

import android.content.Context;
import com.worklight.wlclient.WLRequestListener;
import com.worklight.wlclient.api.challengehandler.ChallengeHandler;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WLClient {
    private static volatile WLClient instance;

    private final Context context;
    private final WLPush push = new WLPush();
    private final Map<String, ChallengeHandler> challengeHandlers = new ConcurrentHashMap<>();

    private WLClient(Context context) { this.context = context; }

    public static synchronized WLClient createInstance(Context context) {
        if (instance == null) instance = new WLClient(context == null ? null : context.getApplicationContext());
        return instance;
    }

    /** Null until {@link #createInstance} has run. */
    public static WLClient getInstance() { return instance; }

    public WLPush getPush() { return push; }

    public void registerChallengeHandler(ChallengeHandler handler) {
        if (handler != null) challengeHandlers.put(handler.getRealm(), handler);
    }

    public void login(String realm, WLRequestListener listener) {
        if (listener != null) listener.onFailure(new WLFailResponse(-1, "", "unavailable"));
    }

    public void logout(String realm, WLRequestListener listener) {
        if (listener != null) listener.onFailure(new WLFailResponse(-1, "", "unavailable"));
    }
}
