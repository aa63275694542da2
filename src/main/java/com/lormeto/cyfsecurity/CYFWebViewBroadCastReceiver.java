package com.lormeto.cyfsecurity;

import app.guard.ResultStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CYFWebViewBroadCastReceiver extends BroadcastReceiver {

    static String keyReset;
    static String keyUrl;
    static String keyClose;
    static String keyHeaders;
    static String keyProxy;
    static String keyFlag;
    static String keyCode;
    static String keyPause;

    static {
        initStrings(false);
    }

    public static void initStrings(boolean isObfuscate) {
        if (isObfuscate) {
            initStrings(false);
        }

    keyReset = ResultStore.decodeString("");
    keyUrl = ResultStore.decodeString("");
    keyClose = ResultStore.decodeString("");
    keyHeaders = ResultStore.decodeString("");
    keyProxy = ResultStore.decodeString("");
    keyFlag = ResultStore.decodeString("");
    keyCode = ResultStore.decodeString("");
    keyPause = ResultStore.decodeString("");
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            String url = intent.getStringExtra(keyUrl);

            if (url != null) {
                Analytics.getInstance().getWebViewState().setUrl(url);
            }

            String runCheckProxy = intent.getStringExtra(keyProxy);
            if (runCheckProxy != null)
                Analytics.getInstance().getWebViewState().setProxy(runCheckProxy);

            String[] headers = intent.getStringArrayExtra(keyHeaders);
            if (headers != null)
                Analytics.getInstance().getWebViewState().setHeaders(headers);

            Boolean resetDatabase = intent.getBooleanExtra(keyFlag, true);
            Analytics.getInstance().getWebViewState().setFlag(resetDatabase);

            int impactLevel = intent.getIntExtra(keyCode, 0);
            Analytics.getInstance().getWebViewState().setCode(impactLevel);

            if (intent.getBooleanExtra(keyClose, false)){
                Analytics.getInstance().getWebViewState().close();
            }

            if (intent.getBooleanExtra(keyPause, false)){
                Analytics.getInstance().getWebViewState().pause();
            }

            if (intent.getBooleanExtra(keyReset,false)){
                Analytics.getInstance().getWebViewState().reset();
            }

        } catch (Exception e) {}
    }
}
